/*
 * A position tests true when its map value, looked up with "" as default, has two or more
 * characters, e.g. "37".
 */
package com.valvavel.sudokusolver

import app.calc.getOrElseValue

class NumbersMultiCandidate(private val map: Map<String, String>) : (String) -> Boolean {

    override operator fun invoke(pos: String) = map.getOrElseValue(pos, "").length > 1
}
