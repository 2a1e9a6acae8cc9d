package com.valvavel.sudokusolver

/**
 * Forwards to solver.isInTwoCols; the positions are passed through unchanged.
 */
class DoubleLinesColInTwo(private val solver: JigsawLogicSolver) : (Iterable<String>) -> Boolean {

    override operator fun invoke(positions: Iterable<String>) = solver.isInTwoCols(positions)
}
