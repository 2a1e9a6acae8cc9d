package com.valvavel.sudokusolver

/**
 * The same peers map fills both of findYWing's map arguments.
 */
class JigsawYWingStep(private val peers: Map<String, List<String>>, private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>?, Map<String, List<String>>) -> Unit) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {

    override operator fun invoke(board: Map<String, String>) = JigsawLogicSolver.findYWing(board, peers, peers, eliminate)
}
