/*
 * Wraps the jellyfish technique as a killer step; logicStep tries it after the swordfish step and
 * stops there when its strategy is non-null.
 */
package com.valvavel.sudokusolver

class KillerJellyfishFunction(
    private val peers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    /**
     * Same shape as KillerSwordFishFunction, but it delegates to findJellyfishOnCopy.
     */
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // findJellyfishOnCopy works on a toMutableMap copy, and logicStep swaps a null board for
        // its own.
        return KillerLogicSolver.findJellyfishOnCopy(board, peers, nextStep)
    }
}
