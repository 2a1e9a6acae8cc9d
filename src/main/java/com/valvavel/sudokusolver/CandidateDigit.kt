/*
 * Reads a position's first candidate character and parses it as an int digit, with "0" given as
 * the lookup fallback.
 */
package com.valvavel.sudokusolver

import app.calc.getOrElseValue
import app.calc.parseDigit

internal class CandidateDigit(private val candidates: Map<String, String>) : (String) -> Int {
    override fun invoke(pos: String): Int = candidates.getOrElseValue(pos, "0")[0].parseDigit()
}
