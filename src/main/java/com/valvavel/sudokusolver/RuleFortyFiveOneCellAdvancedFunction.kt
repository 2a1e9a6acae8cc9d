package com.valvavel.sudokusolver

class RuleFortyFiveOneCellAdvancedFunction(
    private val name: String,
    private val candidates: Map<Char, List<String>>,
    private val counts: Map<Char, Int>,
    private val groups: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    /**
     * The constructor arguments are fixed, so each call varies only the board handed to the
     * one-cell step.
     */
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        return KillerLogicSolver.ruleFortyFiveOneCell(
            board,
            name,
            candidates,
            counts,
            groups,
            Level.ADVANCED,
            callback
        )
    }
}
