/*
 * Adapts the killer finned swordfish search to a step function whose board may be null; logicStep
 * then keeps the board it started with.
 */
package com.valvavel.sudokusolver

import sudoku.SudokuUnits

/**
 * Same shape as KillerHiddenTriplesFunction, but it passes box units.
 */
class KillerFinnedSwordfishFunction(
    private val peers: Map<String, List<String>>,
    private val nextStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?> {
    override fun invoke(board: Map<String, String>): Pair<Map<String, String>?, StepStrategy?> {
        // applyFinnedSwordfishOnCopy copies the board first, and the box units fill its blocks
        // parameter.
        return KillerLogicSolver.applyFinnedSwordfishOnCopy(board, peers, SudokuUnits.boxUnits, nextStep)
    }
}
