package com.valvavel.sudokusolver

/**
 * Wraps the naked-quadruple step as a board-to-result function; findNakedQuadruple's result is passed through
 * unchanged.
 */
class JigsawNakedQuadrupleStep(
    val candidates: Map<String, List<String>>,
    val firstGroups: List<List<String>>,
    val secondGroups: List<List<String>>,
    val report: (
        Map<String, String>,
        List<Pair<String, HintValue>>,
        Map<String, List<String>>
    ) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        return JigsawLogicSolver.findNakedQuadruple(board.toMutableMap(), candidates, firstGroups, secondGroups, report)
    }
}
