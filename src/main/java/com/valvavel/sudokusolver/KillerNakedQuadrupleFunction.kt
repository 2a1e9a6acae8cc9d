/*
 * Adapts KillerLogicSolver.findNakedQuadrupleOnCopy to a board-only function: the cell groups and
 * eliminate callback are fixed at construction, and both unit lists are read on every call.
 */
package com.valvavel.sudokusolver

import sudoku.SudokuUnits

internal class KillerNakedQuadrupleFunction(
    private val cellGroups: Map<String, List<String>>,
    private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit,
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override fun invoke(candidates: Map<String, String>) = KillerLogicSolver.findNakedQuadrupleOnCopy(
        candidates, cellGroups, SearchSolver.unitList, SudokuUnits.boxUnits, eliminate,
    )
}
