/*
 * Runs the multiple-cell rule-of-45 step at Level.MEDIUM with the flag false, as a board-only
 * Function1 whose grid, cage cells, cage sums, peers and next callback are fixed at construction.
 */
package com.valvavel.sudokusolver

internal class RuleFortyFiveMultipleInniesFunction(val grid : String,
                                  val cellsByChar : Map<Char, List<String>>,
                                  val sumsByChar : Map<Char, Int>,
                                  val peers : Map<String, List<String>>,
                                  val next : (Map<String, String>, List<Pair<String, HintValue>>, Map<String,
                                         List<String>>) -> Unit):
        Function1<Map<String, String>,Pair<Map<String, String>, StepStrategy?>> {
    /**
     * Differs from RuleFortyFiveMultipleInniesAdvancedFunction only in passing Level.MEDIUM
     * instead of Level.ADVANCED.
     */
    override operator fun invoke(board : Map<String, String>) : Pair<Map<String, String>, StepStrategy?> {
        // Matches RuleFortyFiveMultipleOutiesFunction except that it passes false.
        return KillerLogicSolver.ruleFortyFiveMultipleCells(board,
                grid, cellsByChar, sumsByChar, peers, Level.MEDIUM, false, next)
    }
}
