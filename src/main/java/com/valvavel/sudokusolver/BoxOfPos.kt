/*
 * Maps a position string to its box through sudoku's posToBox function.
 */
package com.valvavel.sudokusolver

import sudoku.posToBox

internal object BoxOfPos : (String) -> Any {
    override fun invoke(pos: String): Any = posToBox(pos)
}
