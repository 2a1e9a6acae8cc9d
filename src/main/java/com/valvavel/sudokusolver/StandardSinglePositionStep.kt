/*
 * Binds peers, caller-supplied units and the step callback so that
 * LogicSolver.applySinglePositionOnMutableBoard can be run with only a board. The class is private
 * to this file, and it returns the solver's nullable board and strategy as it receives them.
 */
package com.valvavel.sudokusolver

private class StandardSinglePositionStep(private val peers: Peers,
                              private val units: List<List<String>>,
                              private val step: (MutableMap<String, String>,
                                                 List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String,String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // Takes the same peers, units and step as StandardHiddenPairsStep, but delegates to
        // applySinglePositionOnMutableBoard.
        return LogicSolver.applySinglePositionOnMutableBoard(board, peers, units, step)
    }
}
