/*
 * Acts as a function of a board that empties the conflicts of the constructor's view and redraws
 * it.
 */
package com.valvavel.samuraisudoku.view

class ClearConflictsAction(private val view: SudokuBoardView) : (SudokuBoardView) -> Unit {
    override fun invoke(p1: SudokuBoardView) {
        clearConflicts(p1)
    }

    /**
     * Works on the stored view; the board passed in is not used.
     */
    fun clearConflicts(board: SudokuBoardView) {
        view.conflicts = emptyList()
        view.invalidate()
    }
}
