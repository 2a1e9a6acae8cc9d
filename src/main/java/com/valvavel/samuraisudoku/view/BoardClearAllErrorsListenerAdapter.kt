/*
 * Wraps a lambda as the board's clear-all-errors listener and passes the view straight to it.
 */
package com.valvavel.samuraisudoku.view

import android.view.View

class BoardClearAllErrorsListenerAdapter(private val action: (View) -> Unit) :
    SudokuBoardView.OnBoardClearAllErrorsListener {
    override fun onBoardClearAllErrors(view: View) {
        action(view)
    }
}
