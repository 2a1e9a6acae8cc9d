package com.valvavel.sudokusolver

class JigsawSwordFishStep(
    val peers: Map<String, List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // No units list is captured; applySwordFish receives only the board, peers and the
        // report callback.
        return JigsawLogicSolver.applySwordFish(board, peers, report)
    }
}
