/*
 * Starts a new game from the game passed in, guarded by the same two checks as the other new-game
 * actions: uninitialized data or a null game each show a toast instead. When a game exists, a
 * fresh game fragment is pushed onto the activity's tag stack. A callback then restarts the timer,
 * shows the localized level name, resets board state, records the game's level, restores the game
 * into the fragment, resets the layout and applies full-screen and fab setup.
 */
package com.valvavel.samuraisudoku

import android.widget.TextView
import android.widget.Toast
import com.valvavel.androidcommonlibrary.FragmentOperation
import com.valvavel.androidcommonlibrary.customview.PausableChronometer
import com.valvavel.samuraisudoku.database.Game
import app.ui.LevelLocalizer

class NewGameXAction(
    private val initialized: Int,
    private val base: MainActivityBase,
    private val game: Game?): (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) {
        when {
            initialized == 0 -> {
                val toast = Toast.makeText(base, R.string.notification_game_data_not_initialize, Toast.LENGTH_SHORT)
                toast.show()
            }
            // A null game means no unsolved puzzle of this kind is left, so this uses the "all x
            // puzzles solved" message.
            game == null -> {
                val toast = Toast.makeText(
                    base, R.string.notification_all_x_puzzle_solved,
                    Toast.LENGTH_SHORT
                )
                toast.show()
            }
            else -> {
                val fragment = GameFragment(GameOrResumeGame.GameType(game), false)
                // When the activity has no parent tag mapped for the game tag, an empty string is
                // passed as the parent tag.
                FragmentOperation.pushFragment(
                    base,
                    fragment,
                    base.fragmentContainer.id,
                    base.getString(R.string.tag_game),
                    base.tag2ParentTag[base.getString(R.string.tag_game)] ?: "",
                    base.tagStack
                ) {
                    // The views are looked up on the activity by id, so they must exist there when
                    // this callback runs.
                    val gameTimer = base.findViewById<PausableChronometer>(R.id.game_timer)
                    gameTimer.restartAt()
                    base.findViewById<TextView>(R.id.game_level)
                        .text = LevelLocalizer.getLevelName(base, game.level)
                    base.resetBoardState()
                    base.updateLevel(game.level)
                    // The fragment's game is restored only after the board state and level have
                    // been reset.
                    fragment.restoreGame()
                    base.resetLayout()
                    base.setupFullScreenAndFab()
                    null
                }
            }
        }
    }
}
