package com.valvavel.sudokusolver

/**
 * Two peer maps and no unit list.
 */
class KillerYWingFunction(
    private val peers: Map<String, List<String>>,
    private val eliminatePeers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // peers and eliminatePeers share one type, so swapping them would still compile.
        return KillerLogicSolver.findYWingOnCopy(board, peers, eliminatePeers, nextStep)
    }
}
