/*
 * Exposes the solver's elimination step as a plain function value over board, hints and peers.
 */
package com.valvavel.sudokusolver

private class EliminateStep(private val solver: LogicSolver)
    : (
    MutableMap<String, String>,
    List<Pair<String, HintValue>>?,
    Peers
) -> Unit {
    override fun invoke(board: MutableMap<String, String>,
                        hints: List<Pair<String, HintValue>>?,
                        peers: Peers) {
        // Null hints are forwarded unchanged.
        solver.logicStepEliminate(board, hints, peers)
    }
}
