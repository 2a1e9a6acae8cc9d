package com.valvavel.sudokusolver

class JigsawUniqueRectangleStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val blocks: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // peers fills both peer parameters, and blocks goes alongside units, so callers
        // supply both lists.
        return JigsawLogicSolver.applyUniqueRectangle(board, peers, peers, units, blocks, report)
    }
}
