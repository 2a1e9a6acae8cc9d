/*
 * Fits LogicSolver.applyFinnedXWing to the board-in, result-pair-out step shape, with the imported
 * top-level boxUnits supplied on every call.
 */
package com.valvavel.sudokusolver

import sudoku.boxUnits

class StandardFinnedXWingStep(val peers : Map<String,List<String>>,
                             val step : (Map<String,String>, List<Pair<String,HintValue>>, Map<String,List<String>>) -> Unit)
    : (Map<String, String>) -> Pair<Map<String, String>,StepStrategy?> {

    override fun invoke(board : Map<String, String>): Pair<Map<String, String>, StepStrategy?> = LogicSolver.applyFinnedXWing(board, peers, boxUnits,step)
}
