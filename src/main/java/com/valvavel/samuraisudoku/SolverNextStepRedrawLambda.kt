/*
 * UI-thread step that hides the progress bar and redraws the board, with no strategy shown and no
 * change to the next-step button.
 */
package com.valvavel.samuraisudoku

import android.view.View
import android.widget.ProgressBar
import com.valvavel.samuraisudoku.view.SudokuBoardView

internal class SolverNextStepRedrawLambda(
        private val progressBar: ProgressBar,
        private val boardView: SudokuBoardView
) : (MainActivityBase) -> Unit  {

    override fun invoke(it: MainActivityBase) {

            progressBar.visibility = View.GONE
            boardView.invalidate()
    }

}
