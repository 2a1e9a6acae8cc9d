/*
 * Wraps a lambda as the number-static listener and passes the view straight to it.
 */
package com.valvavel.samuraisudoku.view

import android.view.View

class NumberStaticListenerAdapter(private val action: (View) -> Unit) :
    SudokuBoardView.NumberStaticListener {
    override fun onNumberStatic(view: View) {
        action(view)
    }
}
