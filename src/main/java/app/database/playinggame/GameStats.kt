package app.database.playinggame

/** Finished games of one level, or of all levels with level "all"; times in seconds. */
data class GameStats(val level: String, val count: Int, val minSeconds: Int, val avgSeconds: Int, val maxSeconds: Int)
