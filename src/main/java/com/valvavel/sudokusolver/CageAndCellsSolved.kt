package com.valvavel.sudokusolver

import app.calc.getOrElseValue

/**
 * An unknown cage counts as empty, so only the extra cells are checked. Empty input yields true.
 */
internal class CageAndCellsSolved(
    private val cellsByCage: Map<Char, List<String>>,
    private val extraCells: List<String>,
    private val cellValues: Map<String, String>
) : (Char) -> Boolean {
    // True when every cell of the cage plus the extra cells is already solved
    override fun invoke(c: Char) = (cellsByCage.getOrElseValue(c, emptyList()) + extraCells).all { cellValues.getOrElseValue(it, "").length == 1 }
}
