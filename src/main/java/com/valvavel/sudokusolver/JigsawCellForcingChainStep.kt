package com.valvavel.sudokusolver

class JigsawCellForcingChainStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The report callback is not called here; it is handed straight to applyCellForcingChain.
        return JigsawLogicSolver.applyCellForcingChain(board, peers, units, report)
    }
}
