package com.valvavel.sudokusolver

import app.calc.getOrElseValue

/**
 * Duplicate cells collapse in the set, and an unknown cage gives two empty lists.
 */
internal class CageSplitByCells(
    private val cellsByCage: Map<Char, List<String>>,
    private val extraCells: List<String>
) : (Char) -> Triple<Char, List<String>, List<String>> {
    // Splits the cage's cells into those among the given cells and the rest
    override fun invoke(c: Char): Triple<Char, List<String>, List<String>> =
        cellsByCage.getOrElseValue(c, emptyList()).toSet().let { Triple(c, (it intersect extraCells).toList(), (it - extraCells).toList()) }
}
