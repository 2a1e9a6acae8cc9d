/*
 * Adapts LogicSolver.applyUniqueRectangleOnMutableBoard to the mutable-board step type by fixing
 * peers, the caller's units and the step callback at construction; each invoke forwards the board
 * with these and SudokuUnits.boxUnits, so no unit list is passed per call.
 */
package com.valvavel.sudokusolver

import sudoku.SudokuUnits

private class StandardUniqueRectangleStep(private val peers: Peers,
                                 private val units: List<List<String>>,
                                 private val step: (MutableMap<String, String>,
                                                    List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // Combines caller-supplied units with the fixed SudokuUnits.boxUnits; peers fills both
        // peer parameters of applyUniqueRectangleOnMutableBoard.
        return LogicSolver.applyUniqueRectangleOnMutableBoard(board, peers, peers, units,
                SudokuUnits.boxUnits, step)
    }

}
