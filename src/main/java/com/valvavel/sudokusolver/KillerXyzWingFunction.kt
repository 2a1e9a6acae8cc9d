package com.valvavel.sudokusolver

/**
 * Both group maps share one type, so the compiler does not check their order.
 */
class KillerXyzWingFunction(
    private val groups: Map<String, List<String>>,
    private val extraGroups: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        return KillerLogicSolver.findXyzWingOnCopy(board, groups, extraGroups, nextStep)
    }
}
