package com.valvavel.sudokusolver

private class StandardBlockEliminateStep(private val peers: Peers,
                                  private val step: (MutableMap<String, String>,
                                                     List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // Delegates to findBlockEliminate with peers passed once; the nullable result pair is
        // returned as is.
        return LogicSolver.findBlockEliminate(board, peers, step)
    }
}
