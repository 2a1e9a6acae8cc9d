/*
 * Wraps LogicSolver.applyCandidateLineOnMutableBoard as a one-argument step on a mutable board,
 * fixing peers, the step callback and SudokuUnits.boxUnits when the object is built, and returns
 * the solver's nullable board and strategy pair untouched.
 */
package com.valvavel.sudokusolver

import sudoku.SudokuUnits

private class StandardCandidateLineStep(private val peers: Peers,
                              private val step: (MutableMap<String, String>,
                                                 List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // Takes the same arguments as StandardFinnedSwordfishStep, but delegates to applyCandidateLineOnMutableBoard instead
        // of applyFinnedSwordfishOnMutableBoard.
        return LogicSolver.applyCandidateLineOnMutableBoard(board, peers,
                SudokuUnits.boxUnits, step)
    }

}
