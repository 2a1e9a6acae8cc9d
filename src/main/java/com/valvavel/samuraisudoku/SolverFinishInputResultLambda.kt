/*
 * Turns a solution count into feedback on the UI thread: zero gives a short no-answer toast, one
 * asks the activity to show the single solution, and larger counts give centred toasts.
 */
package com.valvavel.samuraisudoku

import android.view.Gravity
import android.widget.Toast

internal class SolverFinishInputResultLambda(
        private val solutionsCount: Int,
        private val activity: MainActivityBase
) : (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) {

            with(activity) {
                // 0 and 1 have their own branches. `2 until 99` covers 2 through 98, so a count of
                // 5 shows the count message. 99, any larger value and any negative count fall to
                // the too-many message.
                when (solutionsCount) {

                    0 -> {

                        Toast.makeText(
                                this,
                                R.string.notification_sudoku_no_answer,
                                Toast.LENGTH_SHORT
                        ).show()
                    }

                    1 -> activity.showSingleSolution()

                    in 2 until 99 -> {

                        // format_solution_count gets three arguments: the multiple-answers text,
                        // the answer-count label and the number itself, such as 5.
                        Toast.makeText(
                                this,
                                getString(
                                        R.string.format_solution_count,
                                        getString(R.string.notification_sudoku_multiple_answers),
                                        getString(R.string.notification_answer_count),
                                        solutionsCount
                                ),
                                Toast.LENGTH_SHORT
                        ).apply {

                            show(); setGravity(Gravity.CENTER, 0, 0)
                        }
                    }

                    else -> {

                        Toast.makeText(
                                this,
                                R.string.notification_sudoku_too_many_answer,
                                Toast.LENGTH_SHORT
                        ).apply {
                            show()
                            setGravity(Gravity.CENTER, 0, 0)
                        }
                    }

                }

            }
    }

}
