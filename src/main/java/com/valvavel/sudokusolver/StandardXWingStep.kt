/*
 * Wraps LogicSolver.findXWing as a mutable-board step, fixing the peers and callback and supplying
 * SudokuUnits.boxUnits on every call.
 */
package com.valvavel.sudokusolver

import sudoku.SudokuUnits

private class StandardXWingStep(private val peers: Peers,
                            private val step: (MutableMap<String, String>,
                                               List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // Unlike StandardHiddenPairsStep, no caller units are taken; SudokuUnits.boxUnits is the
        // only unit list passed.
        return LogicSolver.findXWing(board, peers, SudokuUnits.boxUnits, step)
    }
}
