/*
 * Wraps KillerLogicSolver.innieOutieSearch as a step over candidate maps. The grid string, cage
 * maps and elimination callback are fixed at construction, and the level is always MEDIUM.
 */
package com.valvavel.sudokusolver

internal class InnieOutieSearchFunction(
    private val grid: String,
    private val charGroups: Map<Char, List<String>>,
    private val charValues: Map<Char, Int>,
    private val cellGroups: Map<String, List<String>>,
    private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit,
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override fun invoke(candidates: Map<String, String>) = KillerLogicSolver.innieOutieSearch(
        candidates, grid, charGroups, charValues, cellGroups, Level.MEDIUM, eliminate,
    )
}
