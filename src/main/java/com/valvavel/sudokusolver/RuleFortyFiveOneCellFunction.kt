/*
 * Packages KillerLogicSolver.ruleFortyFiveOneCell as a one-argument step over candidate maps. The
 * constructor captures the cage data and elimination callback, and each call returns the solver's
 * resulting map paired with an optional strategy.
 */
package com.valvavel.sudokusolver

internal class RuleFortyFiveOneCellFunction(
    private val grid: String,
    private val charGroups: Map<Char, List<String>>,
    private val charValues: Map<Char, Int>,
    private val cellGroups: Map<String, List<String>>,
    private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit,
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    /**
     * Level is fixed at MEDIUM, and grid is passed alongside the cage maps.
     */
    override fun invoke(candidates: Map<String, String>) = KillerLogicSolver.ruleFortyFiveOneCell(
        candidates, grid, charGroups, charValues, cellGroups, Level.MEDIUM, eliminate,
    )
}
