/*
 * Runs LogicSolver.applyFinnedSwordfishOnMutableBoard on a mutable board, binding the peers and
 * step callback and supplying SudokuUnits.boxUnits on each call.
 */
package com.valvavel.sudokusolver

import sudoku.SudokuUnits

private class StandardFinnedSwordfishStep(private val peers: Peers,
                              private val step: (MutableMap<String, String>,
                                                 List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // The box units are fixed here rather than taken from the caller, unlike
        // StandardHiddenPairsStep.
        return LogicSolver.applyFinnedSwordfishOnMutableBoard(board, peers,
                SudokuUnits.boxUnits, step)
    }

}
