/*
 * Adapts KillerLogicSolver.cageSplitMedium into a one-argument step. The cage maps and elimination
 * callback are captured at construction, so each call passes only the candidates and gets back the
 * solver's map with an optional strategy.
 */
package com.valvavel.sudokusolver

internal class CageSplitMediumFunction(
    private val charGroups: Map<Char, List<String>>,
    private val charValues: Map<Char, Int>,
    private val cellGroups: Map<String, List<String>>,
    private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit,
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override fun invoke(candidates: Map<String, String>): Pair<Map<String, String>, StepStrategy?> =
        KillerLogicSolver.cageSplitMedium(candidates, charGroups, charValues, cellGroups, eliminate)
}
