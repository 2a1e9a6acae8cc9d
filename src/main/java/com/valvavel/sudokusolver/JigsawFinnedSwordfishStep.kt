package com.valvavel.sudokusolver

class JigsawFinnedSwordfishStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Delegates to applyFinnedSwordfish with the peers and units fixed when this step
        // was constructed.
        return JigsawLogicSolver.applyFinnedSwordfish(board, peers, units, report)
    }
}
