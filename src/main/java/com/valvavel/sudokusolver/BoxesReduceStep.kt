package com.valvavel.sudokusolver

import sudoku.SudokuUnits

private class BoxesReduceStep(private val peers: Peers,
                              private val step: (MutableMap<String, String>,
                                                 List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // Takes the same arguments as BoxesSearchStep, but delegates to applyCandidateLineOnMutableBoard instead
        // of applyFinnedSwordfishOnMutableBoard.
        return LogicSolver.applyCandidateLineOnMutableBoard(board, peers,
                SudokuUnits.boxUnits, step)
    }

}
