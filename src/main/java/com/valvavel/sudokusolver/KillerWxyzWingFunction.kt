/*
 * Fits KillerLogicSolver.findWxyzWingOnCopy to the board-only step shape; unlike most step
 * wrappers here, the board half of its result pair is nullable.
 */
package com.valvavel.sudokusolver

class KillerWxyzWingFunction(
    private val peers: Map<String, List<String>>,
    private val eliminatePeers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // Both peer maps are forwarded in constructor order, then SearchSolver.unitList.
        return KillerLogicSolver.findWxyzWingOnCopy(board, peers, eliminatePeers, SearchSolver.unitList, nextStep)
    }
}
