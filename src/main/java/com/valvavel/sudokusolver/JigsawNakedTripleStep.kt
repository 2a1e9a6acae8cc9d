/*
 * Adapts the jigsaw naked triple search to a function from board to board and strategy, holding
 * the peers, units, blocks and callback it reuses on every call.
 */
package com.valvavel.sudokusolver

class JigsawNakedTripleStep(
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
        // Hands over a mutable copy, so the search never works on the caller's map.
        return JigsawLogicSolver.findNakedTriple(board.toMutableMap(), peers, units, blocks, report)
    }
}
