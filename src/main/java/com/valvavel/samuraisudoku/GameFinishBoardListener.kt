/*
 * Runs when the board view reports a finished board. It checks the board for conflicts. On success
 * it stops the timer, derives a star count and rating text, and saves the game in the background
 * through SaveFinishedGameLambda. On failure it shows an error toast, colours each conflicting
 * cell as an error and clears the selection.
 */
package com.valvavel.samuraisudoku

import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.valvavel.androidcommonlibrary.customview.PausableChronometer
import com.valvavel.samuraisudoku.view.SudokuBoardView
import com.valvavel.sudokusolver.HintColor
import org.jetbrains.anko.doAsync
import sudoku.rowColToPos
import app.calc.formatNow
import app.calc.parseTimeToSeconds

internal class GameFinishBoardListener(
    private val boardView: SudokuBoardView ,
    private val fragment: GameFragment ,
    private val chronometer: PausableChronometer,
    private val activity: MainActivityBase,
    private val level: String
) : SudokuBoardView.OnBoardFinishedListener {

    override fun onBoardFinished(view: View) =
        with ( boardView.board !! ) {

            // Runs on the board through `with`, using the unit list from the fragment's board
            // view; conflicts is read only in the failing branch.
            val ( isSolved, conflicts ) = findConflicts(fragment.sudokuBoardView.unitList)

            if ( isSolved ) {

                // Stopped first, so the text read on the next lines no longer advances.
                chronometer.stop()

                val text = chronometer.text
                val seconds = parseTimeToSeconds(chronometer.text.toString())
                // Stars come from the level, the elapsed seconds and the fragment's logical hint
                // count; 1 and 2 get their own strings, and any other value gets the three-star
                // string.
                val stars = activity.getLevelForScore(level, seconds, fragment.logicalHintCount)
                val now = formatNow(activity.dateFormatter)

                val rating = when (stars) {

                    1 -> activity.getString(R.string.rating_1_star)

                    2 -> activity.getString(R.string.rating_2_star)

                    else -> activity.getString(R.string.rating_3_star)
                }

                // doAsync is called on the listener, so the task receives the
                // AnkoAsyncContext<GameFinishBoardListener> that SaveFinishedGameLambda expects.
                this@GameFinishBoardListener.doAsync(
                    task = SaveFinishedGameLambda(
                            fragment ,
                            activity ,
                            now ,
                            seconds ,
                            stars ,
                            text ,
                            rating
                    )
                )

                Unit
            }
            else {

                Toast.makeText ( activity , R.string.notification_sudoku_has_error, Toast.LENGTH_LONG ).apply {

                    show()

                    setGravity( Gravity.CENTER , 0 , - 300 )
                }

                // Mark every conflicting cell as an error hint
                boardView.setHintsColor(
                    conflicts!!.map {
                        rowColToPos(it.row, it.col) to HintColor.Error
                    }
                )

                boardView.clearSelectionAndValue()
                boardView.invalidate()
            }
        }
}
