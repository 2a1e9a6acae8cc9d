package com.valvavel.sudokusolver

private class PeersStep(private val peers: Peers,
                        private val step: (MutableMap<String, String>,
                                           List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // Unlike the scan and search steps, peers is passed only once here, to findJellyfish.
        return LogicSolver.findJellyfish(board, peers, step)
    }
}
