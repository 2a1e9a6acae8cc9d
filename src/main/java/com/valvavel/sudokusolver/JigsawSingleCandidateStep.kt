/*
 * Adapts the jigsaw single candidate search to a function from board to board and strategy,
 * passing the grid string, peers and callback on every call.
 */
package com.valvavel.sudokusolver

class JigsawSingleCandidateStep(private val grid: String, private val peers: Map<String, List<String>>, private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>?, Map<String, List<String>>) -> Unit) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {

    override operator fun invoke(board: Map<String, String>) = JigsawLogicSolver.applySingleCandidate(board, grid, peers, eliminate)
}
