package com.valvavel.sudokusolver

class JigsawLawOfLeftoversAdvancedStep(
    val candidates: Map<String, List<String>>,
    val symbols: String,
    val bySymbol: Map<Char, List<String>>,
    val report: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override operator fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The level is fixed at Level.ADVANCED here; symbols and bySymbol are forwarded to
        // applyLawOfLeftoversGroups as given.
        return JigsawLogicSolver.applyLawOfLeftoversGroups(board, candidates, symbols, bySymbol, Level.ADVANCED, report)
    }
}
