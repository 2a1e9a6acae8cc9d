/*
 * Clears every error mark on the board view once all errors match the board, then unregisters
 * itself from the view.
 */
package com.valvavel.samuraisudoku

import android.view.View
import com.valvavel.samuraisudoku.view.SudokuBoardView
import android.helpers.LogHelper

class ClearAllErrorsListener(val boardView: SudokuBoardView) : SudokuBoardView.OnBoardClearAllErrorsListener{
    override fun onBoardClearAllErrors(view: View) {
        // While any error does not match yet, nothing changes and the listener stays registered.
        if (boardView.allErrorsMatchBoard()) {
            boardView.run {
                LogHelper.error("clear listener", "clear error listener", false)
                this.errors = setOf()
                this.clearBoardClearAllErrorsListener()
            }
        }
    }
}
