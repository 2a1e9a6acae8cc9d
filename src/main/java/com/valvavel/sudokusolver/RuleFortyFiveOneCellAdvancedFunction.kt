/*
 * Binds the grid, cage cells, cage sums, peers and callback, so the one-cell rule-of-45 step runs
 * at Level.ADVANCED given only a board.
 */
package com.valvavel.sudokusolver

class RuleFortyFiveOneCellAdvancedFunction(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sums: Map<Char, Int>,
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Same call as the Easy and Difficult one-cell wrappers; only the Level argument differs.
        return KillerLogicSolver.ruleFortyFiveOneCell(
            board,
            grid,
            cellsByCage,
            sums,
            peers,
            Level.ADVANCED,
            callback
        )
    }
}
