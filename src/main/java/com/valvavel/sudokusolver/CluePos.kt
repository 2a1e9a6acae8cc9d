/*
 * Takes the cell position, the first element, out of a clue pair.
 */
package com.valvavel.sudokusolver

internal object CluePos : (Pair<String, HintValue>) -> String {
    override fun invoke(clue: Pair<String, HintValue>) = clue.first
}
