package com.valvavel.sudokusolver

class RuleFortyFiveMultipleOutiesAdvancedFunction(
    private val name: String,
    private val candidates: Map<Char, List<String>>,
    private val counts: Map<Char, Int>,
    private val groups: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Passes true as the flag. RuleFortyFiveMultipleInniesAdvancedFunction makes the same call with false, so a
        // change to either should match the other.
        return KillerLogicSolver.ruleFortyFiveMultipleCells(
            board,
            name,
            candidates,
            counts,
            groups,
            Level.ADVANCED,
            true,
            callback
        )
    }
}
