package com.valvavel.sudokusolver

/**
 * Two group maps, plus the full unit list fetched on each call.
 */
class KillerSimpleColoringFunction(
    private val groups: Map<String, List<String>>,
    private val extraGroups: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // The order is groups, extraGroups, units; swapping the maps would still compile.
        return KillerLogicSolver.findSimpleColoringOnCopy(board, groups, extraGroups, SearchSolver.unitList, nextStep)
    }
}
