/*
 * Starts a new game when game data is ready and a puzzle is available; otherwise it shows a toast
 * saying the data is not initialized or every puzzle is solved.
 */
package com.valvavel.samuraisudoku

import android.widget.Toast
import com.valvavel.samuraisudoku.database.Game

class NewGameAction(
    private val initialized: Int,
    private val base: MainActivityBase,
    private val game: Game?,
    private val gameKey: String): (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) {
        when {
            // The checks run in order, so the uninitialized toast wins even when `game` is also
            // null. Any nonzero `initialized` value counts as ready.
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
                // Launching is handed to the activity, which gets the game tag and the fragment
                // container's id.
                base.launchGame(game, gameKey, base.getString(R.string.tag_game), base.fragmentContainer.id)
            }
        }
    }
}
