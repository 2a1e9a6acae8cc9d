package com.valvavel.sudokusolver

/**
 * A board-wide step with no grid argument, unlike the wrappers that take the grid.
 */
class CageFullHouseFunction(
    private val cellsByCage: Map<Char, List<String>>,
    private val sums: Map<Char, Int>,
    private val peers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // nextStep is passed through unchanged, and cageFullHouse's result pair is returned as is.
        return KillerLogicSolver.cageFullHouse(board, cellsByCage, sums, peers, nextStep)
    }
}
