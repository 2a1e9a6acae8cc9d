package com.valvavel.sudokusolver

/**
 * Row counterpart of DoubleLinesColInTwo; forwards positions to solver.spansTwoRows.
 */
class DoubleLinesRowInTwo(private val solver: JigsawLogicSolver) : (Iterable<String>) -> Boolean {

    override operator fun invoke(positions: Iterable<String>) = solver.spansTwoRows(positions)
}
