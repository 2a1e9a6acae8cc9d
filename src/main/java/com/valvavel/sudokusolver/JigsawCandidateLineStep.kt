package com.valvavel.sudokusolver

/**
 * Runs the candidate line step on each board with the captured peers, units and eliminate.
 */
class JigsawCandidateLineStep(private val peers: Map<String, List<String>>, private val unitList: List<List<String>>, private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>?, Map<String, List<String>>) -> Unit) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {

    override operator fun invoke(board: Map<String, String>) = JigsawLogicSolver.applyCandidateLine(board, peers, unitList, eliminate)
}
