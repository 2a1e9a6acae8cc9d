/*
 * UI-thread step after the solver finds a next step. It hides the progress bar and has the
 * fragment show the StepStrategy from the pair's second value. It then disables and dims the
 * next-step button and redraws the board.
 */
package com.valvavel.samuraisudoku

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.valvavel.samuraisudoku.view.SudokuBoardView
import com.valvavel.sudokusolver.StepStrategy

internal class SolverNextStepHideAndShowLambda(
        private val progressBar: ProgressBar,
        private val fragment: SolverFragment,
        private val pair: Pair<Map<String, String>, StepStrategy>,
        private val activity: MainActivityBase,
        private val boardView: SudokuBoardView
) : (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) =
        with(activity) {

            progressBar.visibility = View.GONE

            // Only the strategy half of the pair is passed on to the fragment.
            fragment.showStrategy(pair.second)

            activity.findViewById<Button>(R.id.button_solver_next_step)
                    .apply {
                        isEnabled = false
                        // At 0.3 alpha the disabled button appears dimmed.
                        alpha = 0.3f
                    }

            boardView.invalidate()
        }
}
