package com.valvavel.sudokusolver

class KillerHiddenQuadruplesFunction(
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The hidden quadruples step takes SearchSolver.unitList() rather than box units, and needs no
        // level or candidate tables.
        return KillerLogicSolver.applyHiddenQuadruplesOnCopy(
            board,
            peers,
            SearchSolver.unitList,
            callback
        )
    }
}
