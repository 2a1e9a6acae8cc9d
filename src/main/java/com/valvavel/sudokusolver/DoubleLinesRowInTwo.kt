package com.valvavel.sudokusolver

/**
 * Row counterpart of DoubleLinesColInTwo; forwards positions to solver.isInTwoRows.
 */
class DoubleLinesRowInTwo(private val solver: JigsawLogicSolver) : (Iterable<String>) -> Boolean {

    override operator fun invoke(positions: Iterable<String>) = solver.isInTwoRows(positions)
}
