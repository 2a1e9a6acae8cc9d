/*
 * Binds a peer map and an eliminator so the swordfish step runs given only a board, and hands back
 * whatever the copy-based swordfish search returns.
 */
package com.valvavel.sudokusolver

class KillerSwordFishFunction(
    private val peers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    /**
     * Returns applySwordFishOnCopy's pair exactly as given, including any nulls.
     */
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        return KillerLogicSolver.applySwordFishOnCopy(board, peers, nextStep)
    }
}
