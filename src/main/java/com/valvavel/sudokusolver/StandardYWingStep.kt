package com.valvavel.sudokusolver

private class StandardYWingStep(private val peers: Peers,
                            private val step: (MutableMap<String, String>,
                                               List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // The same peers object is passed twice, filling both peer parameters of findYWingOnMutableBoard.
        return LogicSolver.findYWingOnMutableBoard(board, peers, peers, step)
    }
}
