/*
 * Adapts LogicSolver.applyCellForcingChainOnMutableBoard to the mutable-board step type: peers,
 * units and the step callback are stored once, and each invoke forwards the board with them and
 * returns the nullable pair exactly as the solver gives it.
 */
package com.valvavel.sudokusolver

/**
 * Units come from the constructor, unlike the box steps, which always use SudokuUnits.boxUnits.
 */
private class StandardCellForcingChainStep(private val peers: Peers,
                              private val units: List<List<String>>,
                              private val step: (MutableMap<String, String>,
                                                 List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        return LogicSolver.applyCellForcingChainOnMutableBoard(board, peers, units, step)
    }
}
