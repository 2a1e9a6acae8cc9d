/*
 * Wraps LogicSolver.logicStepEliminate as a three-argument function value; eliminateByStrategy and
 * invoke both pass board, hints and peers to it as given.
 */
package com.valvavel.sudokusolver

/**
 * Matches the JigsawSingleCandidateStep eliminate parameter type; null hints are forwarded unchanged.
 */
class EliminateByStrategy(private val solver: LogicSolver) : (Map<String, String>, List<Pair<String, HintValue>>?, Map<String, List<String>>) -> Unit {

    fun eliminateByStrategy(board: Map<String, String>, hints: List<Pair<String, HintValue>>?, peers: Map<String, List<String>>): Unit {
        // Any value this call returns is dropped, since the method returns Unit.
        solver.logicStepEliminate(board, hints, peers)
    }
    override operator fun invoke(board: Map<String, String>, hints: List<Pair<String, HintValue>>?, peers: Map<String, List<String>>) = eliminateByStrategy(board, hints, peers)
}
