package com.valvavel.sudokusolver

class LogicStepHelpFunction37(
    private val groups: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    /**
     * Returns runEliminateStep's pair exactly as given, including any nulls.
     */
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        return KillerLogicSolver.runEliminateStep(board, groups, nextStep)
    }
}
