/*
 * Runs on the UI thread and passes the saved in-progress game and title to the activity's resume
 * path, targeting the favorite-game container; its own argument is unused.
 */
package com.valvavel.samuraisudoku

import com.valvavel.samuraisudoku.database.ResumeGame

internal class ResumeOrReplayFavoriteGameResumeLambda(
        private val activity: MainActivityBase,
        private val resumeGame: ResumeGame,
        private val title: String
) : (MainActivityBase) -> Unit {

    override fun invoke(
            it: MainActivityBase
    ) =
            activity.relayResumeGame(
                    resumeGame,
                    title,
                    R.id.container_favorite_game
            )
}
