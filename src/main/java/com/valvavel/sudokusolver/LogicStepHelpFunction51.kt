package com.valvavel.sudokusolver

class LogicStepHelpFunction51(
    private val groups: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Same groups, callback and SearchSolver.unitList() as LogicStepHelpFunction49, but calls
        // the naked rather than the hidden linked step.
        return KillerLogicSolver.findDigitForcingChainOnCopy(
            board,
            groups,
            SearchSolver.unitList,
            callback
        )
    }
}
