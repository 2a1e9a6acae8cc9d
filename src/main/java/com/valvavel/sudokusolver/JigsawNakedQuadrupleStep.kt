package com.valvavel.sudokusolver

/**
 * Wraps the naked-quadruple step as a board-to-result function; findNakedQuadruple's result is passed through
 * unchanged.
 */
class JigsawNakedQuadrupleStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val blocks: List<List<String>>,
    val report: (
        Map<String, String>,
        List<Pair<String, HintValue>>,
        Map<String, List<String>>
    ) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        return JigsawLogicSolver.findNakedQuadruple(board.toMutableMap(), peers, units, blocks, report)
    }
}
