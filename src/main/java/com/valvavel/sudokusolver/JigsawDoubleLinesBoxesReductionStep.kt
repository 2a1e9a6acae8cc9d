package com.valvavel.sudokusolver

/**
 * Only pair.second reaches the solver; peers, regions and eliminate are passed through unchanged.
 */
class JigsawDoubleLinesBoxesReductionStep(private val peers: Map<String, List<String>>, private val pair: Pair<String, String>, private val regions: Map<Char, List<String>>, private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>?, Map<String, List<String>>) -> Unit) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {

    override operator fun invoke(board: Map<String, String>) = JigsawLogicSolver.doubleLinesBoxesReduction(board, peers, pair.second, regions, eliminate)
}
