package com.valvavel.sudokusolver

class JigsawNakedPairStep(
    val peers: Map<String, List<String>>,
    val units: List<List<String>>,
    val blocks: List<List<String>>,
    val report: (
        Map<String, String>,
        List<Pair<String, HintValue>>,
        Map<String, List<String>>
    ) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The pair from findNakedPair is returned unchanged; this class adds no logic of
        // its own.
        return JigsawLogicSolver.findNakedPair(board.toMutableMap(), peers, units, blocks, report)
    }
}
