package com.valvavel.sudokusolver

class KillerXWingFunction(
    private val peers: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // Receives SearchSolver.unitList(), like the hidden subset steps. Only peers and the callback
        // come from the constructor.
        return KillerLogicSolver.findXWingOnCopy(
            board,
            peers,
            SearchSolver.unitList,
            callback
        )
    }
}
