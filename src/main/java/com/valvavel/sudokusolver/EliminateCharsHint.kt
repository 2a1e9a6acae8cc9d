/*
 * Hints a cell with those given chars its candidates still hold: "1247" with 2, 5, 7 gives 2 and
 * 7.
 */
package com.valvavel.sudokusolver

import app.calc.getOrElseValue

internal class EliminateCharsHint(
    private val board: Map<String, String>,
    private val chars: List<Char>
) : (String) -> Pair<String, HintValue> {
    override fun invoke(pos: String) = KillerLogicSolver.buildCellHint(board, pos, board.getOrElseValue(pos, "").toList().intersect(chars))
}
