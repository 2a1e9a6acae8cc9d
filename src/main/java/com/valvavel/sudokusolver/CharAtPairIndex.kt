/*
 * Returns the character of chars at the index derived from the position's row and column.
 */
package com.valvavel.sudokusolver

import sudoku.pairToIndex
import sudoku.toRowCol

internal class CharAtPairIndex(private val chars: String) : (String) -> Any {
    override fun invoke(pos: String): Any = chars[pos.toRowCol().pairToIndex()]
}
