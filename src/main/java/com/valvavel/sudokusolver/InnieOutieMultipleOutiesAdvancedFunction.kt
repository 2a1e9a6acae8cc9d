package com.valvavel.sudokusolver

class InnieOutieMultipleOutiesAdvancedFunction(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sums: Map<Char, Int>,
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The true flag is the only difference from InnieOutieMultipleInniesAdvancedFunction. Everything else,
        // including the ADVANCED level, is passed through unchanged.
        return KillerLogicSolver.innieOutieMultiple(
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
