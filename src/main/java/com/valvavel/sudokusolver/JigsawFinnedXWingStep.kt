package com.valvavel.sudokusolver

class JigsawFinnedXWingStep(
    val candidates: Map<String, List<String>>,
    val units: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Same shape as the other steps: fixed candidates and units, with the board supplied per
        // invocation.
        return JigsawLogicSolver.applyFinnedXWing(board, candidates, units, report)
    }
}
