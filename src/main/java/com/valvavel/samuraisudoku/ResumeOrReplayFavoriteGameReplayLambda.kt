/*
 * Runs on the UI thread and launches the captured game at its own stored level into the
 * favorite-game container; the activity argument is not used.
 */
package com.valvavel.samuraisudoku

import com.valvavel.samuraisudoku.database.Game

internal class ResumeOrReplayFavoriteGameReplayLambda(
    private val activity: MainActivityBase,
    private val game: Game,
    private val title: String
) : (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) =
        activity.launchGame(game, game.level, title, R.id.container_favorite_game)
}
