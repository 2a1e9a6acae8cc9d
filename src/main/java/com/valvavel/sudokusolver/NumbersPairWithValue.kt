/*
 * Maps a position to the pair (its map value, the position), with "" as the lookup default.
 */
package com.valvavel.sudokusolver

import app.calc.getOrElseValue

class NumbersPairWithValue(private val map: Map<String, String>) : (String) -> Pair<String, String> {

    override operator fun invoke(it: String) = map.getOrElseValue(it, "") to it
}
