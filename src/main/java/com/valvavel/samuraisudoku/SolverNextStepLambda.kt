/*
 * Computes one solver step for the board and reports it through a weakly held activity. A found
 * step updates the fragment's board state, the hint colors and its counter off the UI thread, then
 * hides the progress bar and shows the step on the UI thread. Without a step, it only hides
 * progress and redraws.
 */
package com.valvavel.samuraisudoku

import android.widget.ProgressBar
import com.valvavel.samuraisudoku.view.SudokuBoardView
import com.valvavel.sudokusolver.LogicSolver
import concurrent.WeakHolder
import org.jetbrains.anko.uiThread

class SolverNextStepLambda(
    private val view: SudokuBoardView,
    private val fragment: SolverFragment,
    private val bar: ProgressBar,
    private val base: MainActivityBase,
) : (WeakHolder<MainActivityBase>) -> Unit {
    override fun invoke(holder: WeakHolder<MainActivityBase>) {
        val res = view.nextStepStrategy(view.isXMode)
        if (res != null) {
            fragment.boardState = res.first
            // A found step must carry non-null hint data, or the !! throws.
            view.setHintsColor(LogicSolver.getHintColors(res.second!!))
            fragment.shurikenCount++
            holder.uiThread { hideProgressAndShowStep(bar, fragment, res, base, view, it) }
        } else {
            holder.uiThread { hideProgressAndRedraw(bar, view, it) }
        }
    }
}
