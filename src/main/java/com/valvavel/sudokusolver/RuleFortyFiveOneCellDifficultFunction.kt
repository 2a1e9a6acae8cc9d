/*
 * Calls KillerLogicSolver.ruleFortyFiveOneCell at Level.DIFFICULT for each board it receives,
 * reusing the same cage maps and peers across calls.
 */
package com.valvavel.sudokusolver

/**
 * Wraps the step as a board-only Function1, with grid and cage data fixed at construction.
 */
internal class RuleFortyFiveOneCellDifficultFunction(val grid : String,
                        val cellsByChar : Map<Char, List<String>>,
                        val sumsByChar : Map<Char, Int>,
                        val peers : Map<String, List<String>>,
                        val next : (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit):
        Function1<Map<String, String>,Pair<Map<String, String>, StepStrategy?>> {
    override operator fun invoke(board : Map<String, String>) : Pair<Map<String, String>, StepStrategy?> {
        // The argument order is board, grid, cells, sums, peers, level and callback, matching the
        // Easy and Advanced one-cell wrappers.
        return KillerLogicSolver.ruleFortyFiveOneCell(board,
                grid, cellsByChar, sumsByChar, peers, Level.DIFFICULT, next)
    }
}
