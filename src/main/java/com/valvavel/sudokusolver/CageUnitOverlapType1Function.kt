package com.valvavel.sudokusolver

/**
 * A step with the same arguments as CageUnitOverlapType2Function.
 */
class CageUnitOverlapType1Function(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sums: Map<Char, Int>,
    private val peers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // Only the solver call differs from CageUnitOverlapType2Function, which calls
        // cageUnitOverlapType2.
        return KillerLogicSolver.cageUnitOverlapType1(board, grid, cellsByCage, sums, peers, nextStep)
    }
}
