package com.valvavel.sudokusolver

class JigsawLawOfLeftoversAdvancedStep(
    val peers: Map<String, List<String>>,
    val blockSplit: String,
    val regions: Map<Char, List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The level is fixed at Level.ADVANCED here; blockSplit and regions are forwarded to
        // applyLawOfLeftoversGroups as given.
        return JigsawLogicSolver.applyLawOfLeftoversGroups(board, peers, blockSplit, regions, Level.ADVANCED, report)
    }
}
