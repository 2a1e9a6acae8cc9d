package com.valvavel.sudokusolver

class JigsawSimpleColoringStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The same peers map is passed twice, filling both peer parameters of
        // findSimpleColoring.
        return JigsawLogicSolver.findSimpleColoring(board.toMutableMap(), peers, peers, units, report)
    }
}
