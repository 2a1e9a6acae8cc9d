/*
 * Passes a position only when its candidate string is exactly one character long.
 */
package com.valvavel.sudokusolver

import app.calc.getOrElseValue

internal class CandidateSingleValue(private val candidates: Map<String, String>) : (String) -> Boolean {
    override fun invoke(pos: String): Boolean = candidates.getOrElseValue(pos, "").length == 1
}
