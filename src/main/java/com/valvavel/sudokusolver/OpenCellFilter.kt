/*
 * True when a cell's value, looked up with an empty fallback, has two or more characters.
 */
package com.valvavel.sudokusolver

import app.calc.getOrElseValue

internal class OpenCellFilter(private val cellValues: Map<String, String>) : (String) -> Boolean {
    override fun invoke(cell: String) = cellValues.getOrElseValue(cell, "").length >= 2
}
