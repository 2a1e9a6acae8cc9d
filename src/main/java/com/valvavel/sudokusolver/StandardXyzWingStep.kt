package com.valvavel.sudokusolver

private class StandardXyzWingStep(private val peers: Peers,
                              private val step: (MutableMap<String, String>,
                                                 List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // Passes peers twice, as both peer arguments of findXyzWingOnMutableBoard; the result is returned
        // without inspection.
        return LogicSolver.findXyzWingOnMutableBoard(board, peers, peers, step)
    }
}
