package com.valvavel.sudokusolver

/**
 * Lets the solver's column lookup be passed as a (Char) -> Set<String>.
 */
class DoubleLinesColPositions(private val solver: JigsawLogicSolver) : (Char) -> Set<String> {

    fun getColPositions2(c: Char): Set<String> = solver.getColPositions(c)
    override operator fun invoke(c: Char) = getColPositions2(c)
}
