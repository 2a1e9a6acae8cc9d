package com.valvavel.sudokusolver

/**
 * Binds innieOutieSearch to fixed name, candidates, counts and groups at ADVANCED level, so
 * callers supply only a board.
 */
class InnieOutieSearchAdvancedFunction(
    private val name: String,
    private val candidates: Map<Char, List<String>>,
    private val counts: Map<Char, Int>,
    private val groups: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        return KillerLogicSolver.innieOutieSearch(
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
