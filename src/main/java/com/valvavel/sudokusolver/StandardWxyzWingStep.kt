package com.valvavel.sudokusolver

private class StandardWxyzWingStep(private val peers: Peers,
                                  private val units: List<List<String>>,
                                  private val step: (MutableMap<String, String>,
                                                     List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // peers fills both peer parameters of findWxyzWing; units come from the caller and
        // no box units are passed.
        return LogicSolver.findWxyzWing(board, peers, peers, units, step)
    }
}
