package com.valvavel.sudokusolver

/**
 * Binds grid, cellGroups and eliminate up front, so the step fits the shared (candidates) ->
 * (candidates, strategy) shape.
 */
internal class KillerSingleCandidateFunction(
    private val grid: String,
    private val cellGroups: Map<String, List<String>>,
    private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit,
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override fun invoke(candidates: Map<String, String>): Pair<Map<String, String>, StepStrategy?> =
        KillerLogicSolver.applySingleCandidateOnCopy(candidates, grid, cellGroups, eliminate)
}
