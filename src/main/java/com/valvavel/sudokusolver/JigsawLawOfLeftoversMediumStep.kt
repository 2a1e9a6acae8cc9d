/*
 * Runs applyLawOfLeftoversGroups at MEDIUM level with the peers, blockSplit, regions and report
 * fixed at construction, returning the solver's board and strategy pair.
 */
package com.valvavel.sudokusolver

class JigsawLawOfLeftoversMediumStep(
    val peers: Map<String, List<String>>,
    val blockSplit: String,
    val regions: Map<Char, List<String>>,
    val report: (
        Map<String, String>,
        List<Pair<String, HintValue>>,
        Map<String, List<String>>
    ) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The result goes back unchanged, and report is handed to the solver rather than called
        // here.
        return JigsawLogicSolver.applyLawOfLeftoversGroups(board, peers, blockSplit, regions, Level.MEDIUM, report)
    }
}
