package com.valvavel.sudokusolver

class JigsawUniqueRectangleStep(
    val candidates: Map<String, List<String>>,
    val units: List<List<String>>,
    val groups: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // candidates fills both candidate parameters, and groups goes alongside units, so callers
        // supply both lists.
        return JigsawLogicSolver.applyUniqueRectangle(board, candidates, candidates, units, groups, report)
    }
}
