package com.valvavel.sudokusolver

import sudoku.boxUnits

/**
 * Forwards the caller's units and the imported boxUnits, in that order, to findNakedPairOnCopy.
 */
class StandardNakedPairStep(val peers : Map<String,List<String>>,
                             val units : List<List<String>>,
                             val step : (Map<String,String>, List<Pair<String,HintValue>>, Map<String,List<String>>) -> Unit)
    : (Map<String,String>) -> Pair<Map<String,String>,StepStrategy?> {

    override fun invoke(board: Map<String,String>) : Pair<Map<String,String>,StepStrategy?>{
        return LogicSolver.findNakedPairOnCopy(board,peers,units, boxUnits,step)
    }

}
