/*
 * Returns the first character of a position string as Any.
 */
package com.valvavel.sudokusolver

internal object FirstCharOfPos : (String) -> Any {
    override fun invoke(pos: String): Any = pos[0]
}
