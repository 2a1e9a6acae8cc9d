/*
 * Adapts the one-cell rule-of-45 step to a board-only function at Level.EASY, with the grid, cage
 * maps, cell peers and step callback fixed at construction and reused on each board.
 */
package com.valvavel.sudokusolver

internal class RuleFortyFiveOneCellEasyFunction(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sumByCage: Map<Char, Int>,
    private val cellPeers: Map<String, List<String>>,
    private val onStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override fun invoke(board: Map<String, String>) = KillerLogicSolver.ruleFortyFiveOneCell(board, grid, cellsByCage, sumByCage, cellPeers, Level.EASY, onStep)
}
