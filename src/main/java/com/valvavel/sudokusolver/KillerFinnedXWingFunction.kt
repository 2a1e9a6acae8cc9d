/*
 * Adapts the killer finned X-wing search to a step function, giving it the cell peers, the box
 * units as blocks, and onStep.
 */
package com.valvavel.sudokusolver

import sudoku.boxUnits

internal class KillerFinnedXWingFunction(
    private val cellPeers: Map<String, List<String>>,
    private val onStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override fun invoke(board: Map<String, String>) = KillerLogicSolver.applyFinnedXWingOnCopy(board, cellPeers, boxUnits, onStep)
}
