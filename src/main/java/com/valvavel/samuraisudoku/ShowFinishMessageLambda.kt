/*
 * On the UI thread, shows a toast with the finish time text and rating. It then calls the
 * activity's sleepAndBack with a score factor from the seconds. The flag it passes is true only
 * when isBoardComplete is false and the last constructor value is at least selectedIndex.
 */
package com.valvavel.samuraisudoku

import android.widget.Toast

internal class ShowFinishMessageLambda(
        private val activity: MainActivityBase,
        private val seconds: Long,
        private val text: CharSequence,
        private val rating: String,
        private val fragment: GameFragment ,
        private val stars: Int
) : (GameFinishBoardListener) -> Unit {

    override fun invoke(it: GameFinishBoardListener) =
            with(activity) {

                val score = getScoreFactor(seconds)

                Toast.makeText(
                        this,
                        getString(R.string.format_finish_message, text, rating),
                        Toast.LENGTH_LONG
                ).show()

                sleepAndBack(
                        fragment,
                        score,
                        !isBoardComplete && stars >=
                                selectedIndex
                )
            }
}
