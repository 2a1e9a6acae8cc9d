package com.valvavel.sudokusolver

class JigsawXWingStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Captured peers and units are reused on every call; only the board varies between
        // invocations.
        return JigsawLogicSolver.findXWing(board.toMutableMap(), peers, units, report)
    }
}
