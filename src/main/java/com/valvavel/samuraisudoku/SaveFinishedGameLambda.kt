/*
 * Background work after a solved board. It merges the new result into the stored game record and
 * saves it. It then counts finished games and deletes any in-progress copy of this game. Last, it
 * posts ShowFinishMessageLambda to the UI thread with the count. Every database call here runs off
 * the UI thread.
 */
package com.valvavel.samuraisudoku

import android.helpers.LogHelper
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import kotlin.math.max
import kotlin.math.min

internal class SaveFinishedGameLambda(
        private val fragment: GameFragment ,
        private val activity: MainActivityBase,
        private val dateFinished: String,
        private val seconds: Long,
        private val stars: Int,
        private val text: CharSequence,
        private val rating: String
) : (AnkoAsyncContext<GameFinishBoardListener>) -> Unit {

    override fun invoke(holder: AnkoAsyncContext<GameFinishBoardListener>) {

        LogHelper.debug(
                "tag",
                fragment.tag.toString(),
                false
        )

        val game = fragment.game.getGame(activity.database.getGameDao())
        game.dateFinished = dateFinished
        // Keeps the best time: a null stored time counts as Long.MAX_VALUE, so a first finish
        // takes the new value, and stored 300 with new 250 gives 250.
        game.seconds = min(seconds, game.seconds ?: Long.MAX_VALUE)
        // Keeps the highest star count, with no stored value counted as 0.
        game.star = max(stars, game.star ?: 0)
        LogHelper.debug("game to save", game.toString(), false)
        activity.database.getGameDao().saveGame(game)

        // Counted after saveGame, so the record just written is already stored when the count
        // runs.
        val finishedCount = activity.database.getGameDao().countFinished()

        val playingGame = fragment.game.getResumeGame(activity.database.getPlayingGameDao())
        if (playingGame != null) {
            LogHelper.error("onGameFinishListener", "delete playing game", false)
            activity.database.getPlayingGameDao().deleteGame(playingGame.toPlayingGame())
        }

        holder.uiThread(
                ShowFinishMessageLambda(
                        activity,
                        seconds,
                        text,
                        rating,
                        fragment,
                        finishedCount
                )
        )

    }
}
