package com.valvavel.sudokusolver

/**
 * Two peer maps, plus the full unit list fetched on each call.
 */
class KillerSimpleColoringFunction(
    private val peers: Map<String, List<String>>,
    private val eliminatePeers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // The order is peers, eliminatePeers, units; swapping the maps would still compile.
        return KillerLogicSolver.findSimpleColoringOnCopy(board, peers, eliminatePeers, SearchSolver.unitList, nextStep)
    }
}
