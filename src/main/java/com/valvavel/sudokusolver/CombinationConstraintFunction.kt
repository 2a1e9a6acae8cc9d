/*
 * Binds the cage maps and elimination callback into a one-argument step. Each call runs
 * KillerLogicSolver.combinationConstraint at Level.MEDIUM on the candidate map passed in.
 */
package com.valvavel.sudokusolver

internal class CombinationConstraintFunction(
    private val charGroups: Map<Char, List<String>>,
    private val charValues: Map<Char, Int>,
    private val cellGroups: Map<String, List<String>>,
    private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit,
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override fun invoke(candidates: Map<String, String>) = KillerLogicSolver.combinationConstraint(
        candidates, charGroups, charValues, cellGroups, Level.MEDIUM, eliminate,
    )
}
