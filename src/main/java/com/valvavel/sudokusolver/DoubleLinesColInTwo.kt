package com.valvavel.sudokusolver

/**
 * Forwards to solver.spansTwoColumns; the positions are passed through unchanged.
 */
class DoubleLinesColInTwo(private val solver: JigsawLogicSolver) : (Iterable<String>) -> Boolean {

    override operator fun invoke(positions: Iterable<String>) = solver.spansTwoColumns(positions)
}
