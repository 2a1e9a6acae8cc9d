package com.valvavel.sudokusolver

import sudoku.SudokuUnits

class LogicStepHelpFunction48(
    private val groups: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The pair search receives box units, as the triple step does, rather than
        // SearchSolver.unitList().
        return KillerLogicSolver.applyUnitForcingChainOnCopy(
            board,
            groups,
            SudokuUnits.boxUnits,
            callback
        )
    }
}
