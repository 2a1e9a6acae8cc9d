/*
 * True when a cell's candidate string shares at least one char with the given list.
 */
package com.valvavel.sudokusolver

import app.calc.getOrElseValue

internal class HoldsAnyOf(
    private val board: Map<String, String>,
    private val chars: List<Char>
) : (String) -> Boolean {
    override fun invoke(pos: String) = board.getOrElseValue(pos, "").toList().intersect(chars).isNotEmpty()
}
