package com.valvavel.sudokusolver

class InnieOutieMultipleInniesAdvancedFunction(
    private val name: String,
    private val candidates: Map<Char, List<String>>,
    private val counts: Map<Char, Int>,
    private val groups: Map<String, List<String>>,
    private val callback: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {

    override fun invoke(board: Map<String, String>): Pair<Map<String, String>, StepStrategy?> {
        // The false flag is the only difference from InnieOutieMultipleOutiesAdvancedFunction, which passes true
        // with the same name, candidates, counts and groups.
        return KillerLogicSolver.innieOutieMultiple(
            board,
            name,
            candidates,
            counts,
            groups,
            Level.ADVANCED,
            false,
            callback
        )
    }
}
