package com.valvavel.sudokusolver

/**
 * Binds the grid and its peers so applySingleCandidateOnMutableBoard fits the single-board step type; either half of the
 * result may be null.
 */
private class StandardSingleCandidateStep(private val grid: String,
                       private val peers: Peers,
                       private val step: (MutableMap<String, String>,
                                          List<Pair<String, HintValue>>?,
                                          Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        return LogicSolver.applySingleCandidateOnMutableBoard(board, grid, peers, step)
    }
}
