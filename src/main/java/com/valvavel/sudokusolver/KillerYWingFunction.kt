package com.valvavel.sudokusolver

/**
 * Two group maps and no unit list.
 */
class KillerYWingFunction(
    private val groups: Map<String, List<String>>,
    private val extraGroups: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // groups and extraGroups share one type, so swapping them would still compile.
        return KillerLogicSolver.findYWingOnCopy(board, groups, extraGroups, nextStep)
    }
}
