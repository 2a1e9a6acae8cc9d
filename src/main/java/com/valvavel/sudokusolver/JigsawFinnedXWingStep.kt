package com.valvavel.sudokusolver

class JigsawFinnedXWingStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Same shape as the other steps: fixed peers and units, with the board supplied per
        // invocation.
        return JigsawLogicSolver.applyFinnedXWing(board, peers, units, report)
    }
}
