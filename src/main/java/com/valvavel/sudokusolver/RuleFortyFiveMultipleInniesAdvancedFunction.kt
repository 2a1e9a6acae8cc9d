package com.valvavel.sudokusolver

class RuleFortyFiveMultipleInniesAdvancedFunction(
    private val name: String,
    private val candidates: Map<Char, List<String>>,
    private val counts: Map<Char, Int>,
    private val groups: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Passes false as the flag. RuleFortyFiveMultipleOutiesAdvancedFunction makes the identical call with true, so
        // keep the other arguments matching.
        return KillerLogicSolver.ruleFortyFiveMultipleCells(
            board,
            name,
            candidates,
            counts,
            groups,
            Level.ADVANCED,
            false,
            callback
        )
    }
}
