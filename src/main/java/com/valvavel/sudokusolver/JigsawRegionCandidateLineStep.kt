/*
 * Adapts the jigsaw candidate-line technique to a one-argument step, capturing peers, units and
 * the report callback so each call needs only a board.
 */
package com.valvavel.sudokusolver

class JigsawRegionCandidateLineStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    /**
     * The board goes in as given, not copied with toMutableMap as the naked-subset steps are.
     */
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Instances fit anywhere a board-to-Pair<board, StepStrategy> step is expected, wrapping
        // jigsawCandidateLine.
        return JigsawLogicSolver.jigsawCandidateLine(board, peers, units, report)
    }
}
