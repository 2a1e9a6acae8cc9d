/*
 * Adapts the killer hidden triples search to a step function that may return a null board, which
 * logicStep replaces with the board it started with.
 */
package com.valvavel.sudokusolver

/**
 * Holds only peers and the callback.
 */
class KillerHiddenTriplesFunction(
    private val peers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // The board is copied inside applyHiddenTriplesOnCopy.
        return KillerLogicSolver.applyHiddenTriplesOnCopy(board, peers, SearchSolver.unitList, nextStep)
    }
}
