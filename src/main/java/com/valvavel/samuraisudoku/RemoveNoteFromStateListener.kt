/*
 * Handles a note being removed on the board view by editing the view's internal board entry for
 * that cell.
 */
package com.valvavel.samuraisudoku

import com.valvavel.samuraisudoku.view.SudokuBoardView
import com.valvavel.sudokusolver.SearchSolver
import android.helpers.LogHelper
import sudoku.rowColToPos

class RemoveNoteFromStateListener(val fragment: GameFragment) : SudokuBoardView.RemoveNoteListener {
    override fun onRemoveNote(row: Int, col: Int, value: Char) {
        val pos = rowColToPos(row, col)
        // If the internal board is null, nothing happens.
        fragment.sudokuBoardView.internalBoard?.apply {
            // A value that is not the cell's solution is dropped from the cell's notes
            if (fragment.sudokuBoardView.getSolutionValueAt(pos) != value) {
                // The !! assumes the cell already has an entry. Removing the digit turns "357"
                // minus '5' into "37", and a digit that is not present leaves the string
                // unchanged.
                val orig = get(pos)!!
                val new = orig.replace(value.toString(), "")
                this[pos] = new
                // Logs the whole internal board, rendered by SearchSolver, after the edit.
                LogHelper.error("@setRemoveNoteFromStateListener\n", SearchSolver.render(fragment.sudokuBoardView.internalBoard!!), false)
            } else {
                // A note equal to the cell's solution value is kept and only logged.
                LogHelper.error("@setRemoveNoteFromStateListener", "remove error note", false)
            }

        }
    }
}
