package com.valvavel.sudokusolver

/**
 * Row counterpart of DoubleLinesColPositions, delegating to solver.rowPositions.
 */
class DoubleLinesRowPositions(private val solver: JigsawLogicSolver) : (Char) -> Set<String> {

    fun rowPositions(c: Char): Set<String> = solver.rowPositions(c)
    override operator fun invoke(c: Char) = rowPositions(c)
}
