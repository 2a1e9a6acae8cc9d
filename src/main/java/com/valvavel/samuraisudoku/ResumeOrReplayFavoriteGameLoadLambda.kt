/*
 * Background step for opening a favorite. A null isPlaying sends it to the stored game table to
 * replay the game. Otherwise it loads the in-progress game from the playing-game table to resume
 * it. The database read runs here, and only the launch lambda is posted to the UI thread.
 */
package com.valvavel.samuraisudoku

import com.valvavel.samuraisudoku.database.FavoriteGame
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ResumeOrReplayFavoriteGameLoadLambda(
        private val favorite: FavoriteGame,
        private val activity: MainActivityBase,
        private val title: String
) : (AnkoAsyncContext<MainActivityBase>) -> Unit {

    override fun invoke(holder: AnkoAsyncContext<MainActivityBase>) {
            if (favorite.isPlaying == null) {
                val game = activity.database.getGameDao().findByGridAndType(favorite.grid, favorite.type)!!

                holder.uiThread(ResumeOrReplayFavoriteGameReplayLambda(activity, game, title))

            } else {

                val resumeGame =
                        activity.database.getPlayingGameDao().getGame(favorite.grid, favorite.type)!!

                holder.uiThread(ResumeOrReplayFavoriteGameResumeLambda(activity, resumeGame, title))
            }
    }
}
