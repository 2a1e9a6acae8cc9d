package com.valvavel.sudokusolver

class JigsawSinglePositionStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Returns applySinglePosition's pair of board map and StepStrategy unchanged; report is passed
        // through as given.
        return JigsawLogicSolver.applySinglePosition(board, peers, units, report)
    }
}
