package com.valvavel.sudokusolver

class JigsawDigitForcingChainStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Any change to the board happens in findDigitForcingChain; this wrapper only binds its
        // arguments.
        return JigsawLogicSolver.findDigitForcingChain(board.toMutableMap(), peers, units, report)
    }
}
