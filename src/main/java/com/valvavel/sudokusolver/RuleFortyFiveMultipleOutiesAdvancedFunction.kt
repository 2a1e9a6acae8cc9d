package com.valvavel.sudokusolver

class RuleFortyFiveMultipleOutiesAdvancedFunction(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sums: Map<Char, Int>,
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Passes true as the flag. RuleFortyFiveMultipleInniesAdvancedFunction makes the same call with false, so a
        // change to either should match the other.
        return KillerLogicSolver.ruleFortyFiveMultipleCells(
            board,
            grid,
            cellsByCage,
            sums,
            peers,
            Level.ADVANCED,
            true,
            callback
        )
    }
}
