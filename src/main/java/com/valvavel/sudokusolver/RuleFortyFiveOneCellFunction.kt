package com.valvavel.sudokusolver

internal class RuleFortyFiveOneCellFunction(
    private val digits: String,
    private val charGroups: Map<Char, List<String>>,
    private val charValues: Map<Char, Int>,
    private val cellGroups: Map<String, List<String>>,
    private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit,
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    /**
     * Level is fixed at MEDIUM, and digits is passed alongside the cage maps.
     */
    override fun invoke(candidates: Map<String, String>) = KillerLogicSolver.ruleFortyFiveOneCell(
        candidates, digits, charGroups, charValues, cellGroups, Level.MEDIUM, eliminate,
    )
}
