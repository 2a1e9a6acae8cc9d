package com.valvavel.sudokusolver

private class StandardJellyfishStep(private val peers: Peers,
                        private val step: (MutableMap<String, String>,
                                           List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // Unlike the y wing and xyz wing steps, peers is passed only once here, to findJellyfish.
        return LogicSolver.findJellyfish(board, peers, step)
    }
}
