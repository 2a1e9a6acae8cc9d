package com.valvavel.sudokusolver

class KillerWxyzWingFunction(
    private val groups: Map<String, List<String>>,
    private val extraGroups: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    /**
     * The full unit list is fetched per call, while the two maps are fixed.
     */
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        return KillerLogicSolver.findWxyzWingOnCopy(board, groups, extraGroups, SearchSolver.unitList, nextStep)
    }
}
