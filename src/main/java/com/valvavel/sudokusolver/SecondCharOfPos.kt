/*
 * Returns the second character of a position string as Any.
 */
package com.valvavel.sudokusolver

internal object SecondCharOfPos : (String) -> Any {
    override fun invoke(pos: String): Any = pos[1]
}
