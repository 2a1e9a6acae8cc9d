package com.valvavel.sudokusolver

/**
 * Both peer maps share one type, so the compiler does not check their order.
 */
class KillerXyzWingFunction(
    private val peers: Map<String, List<String>>,
    private val eliminatePeers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        return KillerLogicSolver.findXyzWingOnCopy(board, peers, eliminatePeers, nextStep)
    }
}
