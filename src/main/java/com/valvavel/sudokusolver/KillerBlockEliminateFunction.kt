package com.valvavel.sudokusolver

internal class KillerBlockEliminateFunction(
    private val cellPeers: Map<String, List<String>>,
    private val onStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    /**
     * Needs only cell peers; findBlockEliminateOnCopy gets no cage, sum or level arguments.
     */
    override fun invoke(board: Map<String, String>) = KillerLogicSolver.findBlockEliminateOnCopy(board, cellPeers, onStep)
}
