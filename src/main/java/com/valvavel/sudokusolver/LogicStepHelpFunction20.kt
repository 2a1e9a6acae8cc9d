package com.valvavel.sudokusolver

class LogicStepHelpFunction20(
    val candidates: Map<String, List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // As with hidden pairs, no units are captured; applyFullHouse gets board, candidates and
        // report.
        return JigsawLogicSolver.findJellyfish(board.toMutableMap(), candidates, report)
    }
}
