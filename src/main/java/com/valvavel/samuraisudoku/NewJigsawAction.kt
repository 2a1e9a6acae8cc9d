/*
 * Starts a new jigsaw game. If data is uninitialized or no game is available, it shows a toast
 * instead. Otherwise it pushes a fresh game fragment and, in the push callback, restarts the
 * timer, labels the level, resets board state and restores the game. The level label is built from
 * `game.level`, while `updateLevel` receives the separate `level` string from the constructor, so
 * the two can differ if the caller passes different values.
 */
package com.valvavel.samuraisudoku

import android.widget.TextView
import android.widget.Toast
import com.valvavel.androidcommonlibrary.FragmentOperation
import com.valvavel.androidcommonlibrary.customview.PausableChronometer
import com.valvavel.samuraisudoku.database.Game
import app.ui.LevelLocalizer

class NewJigsawAction(
    private val initialized: Int,
    private val base: MainActivityBase,
    private val game: Game?,
    private val level: String
): (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) {
        when {
            // This check comes first, so uninitialized data shows its toast even when `game` is
            // also null.
            initialized == 0 -> {
                val toast = Toast.makeText(base, R.string.notification_game_data_not_initialize, Toast.LENGTH_SHORT)
                toast.show()
            }
            game == null -> {
                val toast = Toast.makeText(
                    base, R.string.notification_all_puzzle_solved,
                    Toast.LENGTH_SHORT
                )
                toast.show()
            }
            else -> {
                val fragment = GameFragment(GameOrResumeGame.GameType(game), false)
                // A missing parent-tag mapping for the game tag falls back to an empty string.
                FragmentOperation.pushFragment(
                    base,
                    fragment,
                    base.fragmentContainer.id,
                    base.getString(R.string.tag_game),
                    base.tag2ParentTag[base.getString(R.string.tag_game)] ?: "",
                    base.tagStack
                ) {
                    // The views are found on the activity by id, so they must be present when this
                    // callback runs.
                    val gameTimer = base.findViewById<PausableChronometer>(R.id.game_timer)
                    gameTimer.restartAt()
                    base.findViewById<TextView>(R.id.game_level)
                        .text = LevelLocalizer.getLevelName(base, game.level)
                    base.resetBoardState()
                    base.updateLevel(level)
                    fragment.restoreGame()
                    // Here full-screen and fab setup runs before the layout reset.
                    base.setupFullScreenAndFab()
                    base.resetLayout()
                    null
                }
            }
        }
    }
}
