package com.valvavel.sudokusolver

import sudoku.SudokuUnits

class KillerUnitForcingChainFunction(
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The unit forcing chain receives box units, as the cell forcing chain does, rather than
        // SearchSolver.unitList().
        return KillerLogicSolver.applyUnitForcingChainOnCopy(
            board,
            peers,
            SudokuUnits.boxUnits,
            callback
        )
    }
}
