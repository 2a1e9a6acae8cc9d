/*
 * Runs innieOutieSearch at EASY level with the grid, cage cells, cage sums and peers fixed at
 * construction, so each call needs only a board.
 */
package com.valvavel.sudokusolver

internal class InnieOutieSearchEasyFunction(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sumByCage: Map<Char, Int>,
    private val cellPeers: Map<String, List<String>>,
    private val onStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    /**
     * onStep is passed through to the solver, not called here.
     */
    override fun invoke(board: Map<String, String>) = KillerLogicSolver.innieOutieSearch(board, grid, cellsByCage, sumByCage, cellPeers, Level.EASY, onStep)
}
