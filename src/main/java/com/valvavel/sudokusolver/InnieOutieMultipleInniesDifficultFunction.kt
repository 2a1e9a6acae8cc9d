package com.valvavel.sudokusolver

/**
 * Grid and cage lookups are fixed at construction, so only the board changes between calls.
 */
class InnieOutieMultipleInniesDifficultFunction(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sums: Map<Char, Int>,
    private val peers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // Identical to InnieOutieMultipleOutiesDifficultFunction except that this flag is false.
        return KillerLogicSolver.innieOutieMultiple(board, grid, cellsByCage, sums, peers, Level.DIFFICULT, false, nextStep)
    }
}
