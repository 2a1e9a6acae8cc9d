package com.valvavel.sudokusolver

import sudoku.SudokuUnits

internal class KillerNakedPairFunction(
    private val cellGroups: Map<String, List<String>>,
    private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit,
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    /**
     * Takes the same unit lists as KillerNakedQuadrupleFunction; only the solver method called differs.
     */
    override fun invoke(candidates: Map<String, String>) = KillerLogicSolver.findNakedPairOnCopy(
        candidates, cellGroups, SearchSolver.unitList, SudokuUnits.boxUnits, eliminate,
    )
}
