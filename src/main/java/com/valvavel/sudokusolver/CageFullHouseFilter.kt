/*
 * Passes a unit only when its mapped candidate string has two or more characters.
 */
package com.valvavel.sudokusolver

import app.calc.getOrElseValue

internal class CageFullHouseFilter(private val candidates: Map<String, String>) : (String) -> Boolean {
    override fun invoke(unit: String): Boolean = candidates.getOrElseValue(unit, "").length >= 2
}
