package com.valvavel.sudokusolver

/**
 * The same peers map fills both map arguments of findWxyzWing; unitList is passed separately.
 */
class JigsawWxyzWingStep(private val peers: Map<String, List<String>>, private val unitList: List<List<String>>, private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>?, Map<String, List<String>>) -> Unit) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {

    override operator fun invoke(board: Map<String, String>) = JigsawLogicSolver.findWxyzWing(board.toMutableMap(), peers, peers, unitList, eliminate)
}
