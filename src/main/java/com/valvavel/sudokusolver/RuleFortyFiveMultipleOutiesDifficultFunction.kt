/*
 * Holds the cage data, peers and eliminator fixed, so the multiple-cells rule-of-45 check, called
 * with its flag set to true, runs given only a board.
 */
package com.valvavel.sudokusolver

/**
 * Same as RuleFortyFiveMultipleOutiesFunction, but run at Level.DIFFICULT instead of MEDIUM.
 */
internal class RuleFortyFiveMultipleOutiesDifficultFunction(val grid : String,
                        val cellsByChar : Map<Char, List<String>>,
                        val sumsByChar : Map<Char, Int>,
                        val peers : Map<String, List<String>>,
                        val next : (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit):
        Function1<Map<String, String>,Pair<Map<String, String>, StepStrategy?>> {
    /**
     * The result pair comes back from ruleFortyFiveMultipleCells as is; nothing here inspects or
     * copies the board.
     */
    override operator fun invoke(board : Map<String, String>) : Pair<Map<String, String>, StepStrategy?> {
        // Differs from RuleFortyFiveMultipleInniesDifficultFunction only in passing true.
        return KillerLogicSolver.ruleFortyFiveMultipleCells(board,
                grid, cellsByChar, sumsByChar, peers, Level.DIFFICULT, true, next)
    }
}
