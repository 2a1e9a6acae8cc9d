package com.valvavel.sudokusolver

import sudoku.SudokuUnits

class KillerCellForcingChainFunction(
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The cell forcing chain receives only box units, not the SearchSolver.unitList() that the
        // hidden quadruples and digit forcing chain steps are given.
        return KillerLogicSolver.applyCellForcingChainOnCopy(
            board,
            peers,
            SudokuUnits.boxUnits,
            callback
        )
    }
}
