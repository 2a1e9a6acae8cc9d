package com.valvavel.sudokusolver

/**
 * Runs the hidden pairs step on each board with the captured peers, units and eliminate.
 */
class JigsawHiddenPairsStep(private val peers: Map<String, List<String>>, private val unitList: List<List<String>>, private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>?, Map<String, List<String>>) -> Unit) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {

    override operator fun invoke(board: Map<String, String>) = JigsawLogicSolver.applyHiddenPairs(board, peers, unitList, eliminate)
}
