package app.database.playinggame

import androidx.paging.DataSource
import com.valvavel.samuraisudoku.database.FavoriteGame
import com.valvavel.samuraisudoku.database.Game

/** The queries are in GameDaoImpl; the bodies here run on top of them. */
interface GameDao {
    fun saveGame(game: Game)
    fun findByGridAndType(grid: String, type: Int): Game?
    fun findRandomUnfinishedGame(level: String, type: Int): Game?
    fun insertAll(games: List<Game>)
    fun clearSeconds()
    fun clearFavorites()
    fun clearNotes()
    fun countByType(type: Int): Int
    fun countByTypes(types: List<Int>): Int
    fun countFinished(): Int
    fun getLevelCounts(type: Int): List<LevelCount>
    fun getLevelStatsList(type: Int): List<GameStats>
    fun getStatsForType(type: Int): GameStats?
    fun getFavoriteGames(): DataSource.Factory<Int, FavoriteGame>
    fun getRandomUnplayedGame(): Game?

    /** The game of this grid under the first type (1 classic, 2 X, 3 killer, 4 jigsaw) that holds it. */
    fun findGame(grid: String): Game = (1..4).firstNotNullOf { findByGridAndType(grid, it) }

    fun getGame(grid: String): Game = findGame(grid)

    fun loadGame(grid: String): Game = findGame(grid)

    fun updateResult(game: Game, star: Int?, seconds: Long?, dateFinished: String?): Game {
        game.star = star
        game.seconds = seconds
        game.dateFinished = dateFinished
        saveGame(game)
        return game
    }

    /** A new favourite gets the time it was marked, which orders getFavoriteGames. */
    fun toggleFavorite(game: Game): Game {
        if (game.favorite == null) {
            game.favorite = 1
            game.lastFavorite = System.currentTimeMillis()
        } else {
            game.favorite = null
        }
        saveGame(game)
        return game
    }

    fun updateNote(game: Game, note: String?): Game {
        game.note = note
        saveGame(game)
        return game
    }
}
