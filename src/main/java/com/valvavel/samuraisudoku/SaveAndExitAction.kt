/*
 * Saves the current game and leaves the game screen. invoke saves the game and computes the score
 * factor on the calling thread. It then posts the toast, fragment removal, game info reset, screen
 * setup and scale update through the weak holder's uiThread.
 */
package com.valvavel.samuraisudoku

import android.widget.Toast
import com.valvavel.androidcommonlibrary.FragmentOperation
import org.jetbrains.anko.uiThread
import concurrent.WeakHolder

class SaveAndExitAction(val fragment: GameFragment, val activity: MainActivityBase) :
    (WeakHolder<MainActivityBase>) -> Unit {
    override fun invoke(holder: WeakHolder<MainActivityBase>) {
        val currentGame = fragment.createPlayingGame()
        // With no current game, nothing is saved and the score factor is computed from 0 seconds.
        if (currentGame != null) activity.database.getPlayingGameDao().saveGame(currentGame)
        val scoreFactor = activity.getScoreFactor(currentGame?.seconds ?: 0L)
        holder.uiThread {
            Toast.makeText(activity, R.string.notification_exit_directly, Toast.LENGTH_SHORT).show()
            FragmentOperation.removeCurrentFragment(activity, fragment, activity.tagStack)
            activity.clearGameInfo()
            activity.setupFullScreenAndFab()
            activity.setScale(scoreFactor)
            // The playing game list is restored only when the fragment carries the
            // playing-game-detail tag.
            if (fragment.tag == activity.getString(R.string.tag_playing_game_detail)) {
                activity.restorePlayingGame()
            }
        }
    }
}
