package app.database.playinggame

/** Games of one level, finished or not. */
data class LevelCount(val level: String, val count: Int)
