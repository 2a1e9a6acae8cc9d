/*
 * Puts a stored puzzle record and a saved in-progress record behind one sealed type, so callers
 * read the board, display strings, type flags and progress without checking which record is held.
 * GameType builds its board from the stored grid, or an empty board for type 3, and never has
 * resume data. ResumeGameType rebuilds the board from its encoded cells and finds its source
 * puzzle through the DAO by grid and type. updateProgress writes favorite and note into the
 * wrapped record in place and does not save them.
 */
package com.valvavel.samuraisudoku

import com.valvavel.samuraisudoku.database.Game
import com.valvavel.samuraisudoku.database.ResumeGame
import com.valvavel.samuraisudoku.model.Board
import com.valvavel.samuraisudoku.model.Cell
import app.database.playinggame.GameDao
import app.database.playinggame.PlayingGameDao
import java.io.Serializable

/**
 * Either a stored puzzle or a saved in-progress one, so callers read the board, names and type
 * the same way for both. It is Serializable, so Game and ResumeGame must be serializable too.
 */
sealed class GameOrResumeGame: Serializable {
    /**
     * GameType returns its own record without touching the DAO, while ResumeGameType queries the
     * DAO for it.
     */
    abstract fun getGame(gameDao: GameDao): Game
    /**
     * Null is the answer for a plain puzzle, which has no saved progress.
     */
    abstract fun getResumeGame(playingGameDao: PlayingGameDao): ResumeGame?

    data class GameType(val game: Game): GameOrResumeGame() {
        // a game with type 3 starts from an empty board
        override val board: Board
            get() = when (type == 3) {
                true -> Board()
                false -> Board(game.grid)
            }

        override val title: String
            get() = game.grid

        override fun hasResumeData(): Boolean {
            return false
        }

        override val name: String
            get() = game.grid

        override val subtitle: String?
            get() = game.note

        override fun getGame(gameDao: GameDao): Game {
            return game
        }

        override val type: Int
            get() = game.type

        // Changes the wrapped Game object itself, so any other holder of that same Game sees the
        // new values.
        override fun updateProgress(favorite: Int?, note: String?) {
            game.favorite = favorite
            game.note = note
        }

        override fun getResumeGame(playingGameDao: PlayingGameDao): ResumeGame? {
            return null;

        }
    }

    data class ResumeGameType(val resumeGame: ResumeGame): GameOrResumeGame() {
        /**
         * The cells are decoded again on every read, so each access returns a new Board.
         */
        override val board: Board
            get() = Board(Cell.decodeList(resumeGame.cellsJson))

        override val title: String
            get() = resumeGame.grid

        override fun hasResumeData(): Boolean {
            return true
        }

        override val name: String
            get() = resumeGame.grid

        override val subtitle: String?
            get() = resumeGame.note

        override fun getGame(gameDao: GameDao): Game {
            // The !! throws a NullPointerException when no stored game matches this grid and type.
            return gameDao.findByGridAndType(resumeGame.grid, resumeGame.type)!!
        }

        override fun getResumeGame(playingGameDao: PlayingGameDao): ResumeGame {
            return resumeGame
        }

        override val type: Int
            get() = resumeGame.type

        override fun updateProgress(favorite: Int?, note: String?) {
            resumeGame.favorite = favorite
            resumeGame.note = note
        }

    }

    /**
     * These properties are read the same way for both record kinds.
     */
    abstract val board: Board
    abstract val title: String
    abstract val name: String
    abstract val subtitle: String?
    val isJigsaw: Boolean
        get() = type == 4
    /**
     * Type 3 is also what makes GameType start from an empty board.
     */
    val isKiller: Boolean
        get() = type == 3
    /**
     * Each flag compares type to a different value, so at most one of isX, isKiller and isJigsaw
     * is true.
     */
    val isX: Boolean
        get() = type == 2
    abstract val type: Int
    abstract fun hasResumeData(): Boolean
    abstract fun updateProgress(favorite: Int?, note: String?)
}
