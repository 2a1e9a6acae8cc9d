package com.valvavel.sudokusolver

/**
 * Row counterpart of DoubleLinesColPositions, delegating to solver.getRowPositions.
 */
class DoubleLinesRowPositions(private val solver: JigsawLogicSolver) : (Char) -> Set<String> {

    fun getRowPositions2(c: Char): Set<String> = solver.getRowPositions(c)
    override operator fun invoke(c: Char) = getRowPositions2(c)
}
