package com.valvavel.sudokusolver

class KillerDigitForcingChainFunction(
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Same peers, callback and SearchSolver.unitList() as KillerHiddenQuadruplesFunction, but runs
        // the digit forcing chain rather than hidden quadruples.
        return KillerLogicSolver.findDigitForcingChainOnCopy(
            board,
            peers,
            SearchSolver.unitList,
            callback
        )
    }
}
