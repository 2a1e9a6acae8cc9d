/*
 * Background check of an entered puzzle. It takes the board's string, falling back as noted below
 * when the board is null, and counts its solutions with SearchSolver. It then posts the count to
 * SolverFinishInputResultLambda on the UI thread.
 */
package com.valvavel.samuraisudoku

import com.valvavel.samuraisudoku.view.SudokuBoardView
import com.valvavel.sudokusolver.SearchSolver
import android.helpers.ResourceHelper
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SolverFinishInputLambda(
        private val boardView: SudokuBoardView ,
        private val activity: MainActivityBase
) : (AnkoAsyncContext<MainActivityBase>) -> Unit {

    override fun invoke(holder: AnkoAsyncContext<MainActivityBase>) {

        // An empty board is checked as a string of dots
        val boardString = boardView.board?.boardString ?:
            ".".repeat(ResourceHelper.readInteger(activity.baseContext, R.integer.board_input_length))

        // The count is passed on unchanged; the result lambda picks the message.
        val solutionCount = SearchSolver.countGridSolutions(boardString)

        holder.uiThread(SolverFinishInputResultLambda(solutionCount, activity))

    }
}
