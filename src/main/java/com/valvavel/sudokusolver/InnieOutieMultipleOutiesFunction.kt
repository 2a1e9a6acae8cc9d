/*
 * Binds innieOutieMultiple at MEDIUM level to the grid, cage cells, sums and peers given at
 * construction, so each call passes only the board and returns the solver's pair as is.
 */
package com.valvavel.sudokusolver

internal class InnieOutieMultipleOutiesFunction(val grid : String,
                        val cellsByChar : Map<Char, List<String>>,
                        val sumsByChar : Map<Char, Int>,
                        val peers : Map<String, List<String>>,
                        val next : (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit):
        Function1<Map<String, String>,Pair<Map<String, String>, StepStrategy?>> {
    /**
     * The ADVANCED, DIFFICULT and MASTER outies wrappers also pass true here, so only the level
     * sets them apart.
     */
    override operator fun invoke(board : Map<String, String>) : Pair<Map<String, String>, StepStrategy?> {
        // Identical to InnieOutieMultipleInniesFunction apart from the true flag.
        return KillerLogicSolver.innieOutieMultiple(board,
                grid, cellsByChar, sumsByChar, peers, Level.MEDIUM, true, next)
    }
}
