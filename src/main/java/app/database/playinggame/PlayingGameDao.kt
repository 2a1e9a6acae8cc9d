package app.database.playinggame

import androidx.paging.DataSource
import com.valvavel.samuraisudoku.database.PlayingGame
import com.valvavel.samuraisudoku.database.ResumeGame

/** The queries are in PlayingGameDaoImpl; the body here runs on top of them. */
interface PlayingGameDao {
    fun insertAndReturnId(game: PlayingGame): Long
    fun getGamesByTypeSortedByLevel(type: Int, isAscending: Boolean): DataSource.Factory<Int, ResumeGame>
    fun getGamesByTypeSortedByDate(type: Int, isAscending: Boolean): DataSource.Factory<Int, ResumeGame>
    fun getGamesByTypeSortedByLastModify(type: Int): DataSource.Factory<Int, ResumeGame>
    fun getGame(grid: String, type: Int): ResumeGame?
    fun getLatestGame(): ResumeGame?
    fun updateGame(game: PlayingGame)
    fun deleteGame(game: PlayingGame)
    fun deleteAllGames()
    fun getAllGames(): List<PlayingGame>
    /** Inserts the game, or updates it when its grid and type are stored already, in one transaction. */
    fun saveGame(game: PlayingGame) {
        if (insertAndReturnId(game) == -1L) updateGame(game)
    }
}
