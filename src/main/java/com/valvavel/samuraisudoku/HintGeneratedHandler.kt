/*
 * Runs once a hint step has been computed. It hides the progress bar, re-enables the more-hint
 * button and hands the step strategy, which may be null, to the game fragment. It then turns
 * candidates on unless the step is a single candidate, switches the board to mode 1 if it is not
 * already there, clears the selection and value, and redraws the board.
 */
package com.valvavel.samuraisudoku

import android.view.View
import android.widget.ProgressBar
import com.valvavel.samuraisudoku.view.SudokuBoardView
import com.valvavel.sudokusolver.StepStrategy

internal class HintGeneratedHandler(private val progressBar: ProgressBar,
                                    private val buttonMoreHint: View,
                                    private val gameFragment: GameFragment,
                                    private val stepStrategy: StepStrategy?,
                                    private val sudokuBoardView: SudokuBoardView,
                                    private val activity: MainActivityBase) : (MainActivityBase) -> Unit {

    override fun invoke(it: MainActivityBase) {
        progressBar.visibility = View.GONE
        buttonMoreHint.isEnabled = true
        gameFragment.stepStrategy = stepStrategy
        // A null strategy or a null techniqueLevel makes the comparison false, so candidates are
        // also turned on in that case.
        if (!(stepStrategy?.techniqueLevel?.first == "single candidate")) {
            gameFragment.setViewCandidateChecked(true)
        }
        if (!sudokuBoardView.isMode1()) {
            activity.switchToMode1()
        }
        sudokuBoardView.clearSelectionAndValue()
        sudokuBoardView.invalidate()
    }

}
