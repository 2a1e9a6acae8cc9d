/*
 * Wraps a lambda as the board-finished listener and passes the view straight to it.
 */
package com.valvavel.samuraisudoku.view

import android.view.View

class BoardFinishedListenerAdapter(private val action: (View) -> Unit) :
    SudokuBoardView.OnBoardFinishedListener {
    override fun onBoardFinished(view: View) {
        action(view)
    }
}
