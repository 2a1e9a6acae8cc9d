package com.valvavel.sudokusolver

class RuleFortyFiveMultipleInniesAdvancedFunction(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sums: Map<Char, Int>,
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Passes false as the flag. RuleFortyFiveMultipleOutiesAdvancedFunction makes the identical call with true, so
        // keep the other arguments matching.
        return KillerLogicSolver.ruleFortyFiveMultipleCells(
            board,
            grid,
            cellsByCage,
            sums,
            peers,
            Level.ADVANCED,
            false,
            callback
        )
    }
}
