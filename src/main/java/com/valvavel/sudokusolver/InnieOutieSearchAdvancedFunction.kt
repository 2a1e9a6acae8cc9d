package com.valvavel.sudokusolver

/**
 * Binds innieOutieSearch to fixed grid, cellsByCage, sums and peers at ADVANCED level, so
 * callers supply only a board.
 */
class InnieOutieSearchAdvancedFunction(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sums: Map<Char, Int>,
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        return KillerLogicSolver.innieOutieSearch(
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
