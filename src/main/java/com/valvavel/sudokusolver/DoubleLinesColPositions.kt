/*
 * Adapts solver.columnPositions to a (Char) -> Set<String> function; invoke calls it unchanged.
 */
package com.valvavel.sudokusolver

class DoubleLinesColPositions(private val solver: JigsawLogicSolver) : (Char) -> Set<String> {

    fun columnPositions(c: Char): Set<String> = solver.columnPositions(c)
    override operator fun invoke(c: Char) = columnPositions(c)
}
