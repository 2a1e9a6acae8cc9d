package com.valvavel.sudokusolver

/**
 * EASY-level combination constraint. CombinationConstraintAdvancedFunction runs the same call at ADVANCED, so
 * the level is the only difference.
 */
class CombinationConstraintEasyFunction(
    private val cellsByCage: Map<Char, List<String>>,
    private val sums: Map<Char, Int>,
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        return KillerLogicSolver.combinationConstraint(
            board,
            cellsByCage,
            sums,
            peers,
            Level.EASY,
            callback
        )
    }
}
