/*
 * Wraps a lambda as the remove-note listener and passes row, column and digit straight to it.
 */
package com.valvavel.samuraisudoku.view

class RemoveNoteListenerAdapter(private val action: (Int, Int, Char) -> Unit) :
    SudokuBoardView.RemoveNoteListener {
    override fun onRemoveNote(row: Int, col: Int, number: Char) {
        action(row, col, number)
    }
}
