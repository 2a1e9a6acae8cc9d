package com.valvavel.sudokusolver

class JigsawJellyfishStep(
    val peers: Map<String, List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // As with sword fish, no units are captured; findJellyfish gets board, peers and
        // report.
        return JigsawLogicSolver.findJellyfish(board.toMutableMap(), peers, report)
    }
}
