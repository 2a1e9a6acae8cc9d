package com.valvavel.sudokusolver

class JigsawUnitForcingChainStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Holds only read-only properties; each call forwards the given board to applyUnitForcingChain.
        return JigsawLogicSolver.applyUnitForcingChain(board, peers, units, report)
    }
}
