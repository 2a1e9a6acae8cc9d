/*
 * Adapts LogicSolver.applyHiddenPairsOnMutableBoard to a single-argument step over a mutable
 * board; the peers, caller-chosen units and step callback are fixed at construction.
 */
package com.valvavel.sudokusolver

private class StandardHiddenPairsStep(private val peers: Peers,
                            private val units: List<List<String>>,
                            private val step: (MutableMap<String, String>,
                                               List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // The result pair is returned without inspection.
        return LogicSolver.applyHiddenPairsOnMutableBoard(board, peers, units, step)
    }
}
