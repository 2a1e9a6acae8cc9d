/*
 * Wraps cageSplitEasy as a board-only step. Cage cells, sums, peers and nextStep are fixed at
 * construction, and each call passes in one board.
 */
package com.valvavel.sudokusolver

class CageSplitEasyFunction(
    private val cellsByCage: Map<Char, List<String>>,
    private val sums: Map<Char, Int>,
    private val peers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    /**
     * Board-wide like CageFullHouseFunction, with the same lookups but calling cageSplitEasy.
     */
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // The pair is returned unchanged, so either half may be null.
        return KillerLogicSolver.cageSplitEasy(board, cellsByCage, sums, peers, nextStep)
    }
}
