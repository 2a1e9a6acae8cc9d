/*
 * Predicate that keeps a clue only when isValidPos accepts its cell.
 */
package com.valvavel.sudokusolver

import sudoku.isValidPos

internal object ClueAtValidPos : (Pair<String, HintValue>) -> Boolean {
    override fun invoke(clue: Pair<String, HintValue>) = isValidPos(clue.first)
}
