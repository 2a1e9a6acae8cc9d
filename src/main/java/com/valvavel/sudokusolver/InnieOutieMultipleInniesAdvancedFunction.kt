package com.valvavel.sudokusolver

class InnieOutieMultipleInniesAdvancedFunction(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sums: Map<Char, Int>,
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The false flag is the only difference from InnieOutieMultipleOutiesAdvancedFunction, which passes true
        // with the same grid, cellsByCage, sums and peers.
        return KillerLogicSolver.innieOutieMultiple(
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
