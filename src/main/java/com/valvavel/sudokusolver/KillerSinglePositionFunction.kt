package com.valvavel.sudokusolver

/**
 * Takes only peers and next, because the units come from the shared unitList.
 */
internal class KillerSinglePositionFunction(
        val peers : Map<String, List<String>>,
        val next : (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit) :
        Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {
    override operator fun invoke(board : Map<String, String>):
            Pair<Map<String, String>, StepStrategy?> {
        // No Level is passed here, unlike the cage-based steps.
        return KillerLogicSolver.applySinglePositionOnCopy(board, peers,
                SearchSolver.unitList, next)
    }
}
