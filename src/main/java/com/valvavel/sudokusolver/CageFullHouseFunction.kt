package com.valvavel.sudokusolver

/**
 * A board-wide step with no cell argument, unlike the cell-bound wrappers.
 */
class CageFullHouseFunction(
    private val digitCells: Map<Char, List<String>>,
    private val digitCounts: Map<Char, Int>,
    private val cageCells: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // nextStep is passed through unchanged, and cageFullHouse's result pair is returned as is.
        return KillerLogicSolver.cageFullHouse(board, digitCells, digitCounts, cageCells, nextStep)
    }
}
