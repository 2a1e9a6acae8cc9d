/*
 * Wraps applyBlockEliminate as a board-only step, with peers, units, pair and report fixed at
 * construction.
 */
package com.valvavel.sudokusolver

class JigsawBlockEliminateStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val pair: Pair<String, String>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    /**
     * report is passed on, not called here, and the board and strategy come back in
     * applyBlockEliminate's returned pair.
     */
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Only pair.second reaches applyBlockEliminate; pair.first is held here but never passed
        // on.
        return JigsawLogicSolver.applyBlockEliminate(board, peers, units, pair.second, report)
    }
}
