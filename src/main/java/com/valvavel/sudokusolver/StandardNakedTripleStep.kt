/*
 * Turns LogicSolver.findNakedTripleOnCopy into a one-argument step on read-only maps, keeping
 * peers, units and the step callback as public properties, so callers can read back what the step
 * was built with.
 */
package com.valvavel.sudokusolver

import sudoku.boxUnits

/**
 * Like StandardNakedPairStep: caller units first, then boxUnits, both passed on to
 * findNakedTripleOnCopy.
 */
class StandardNakedTripleStep(val peers : Map<String,List<String>>,
                             val units : List<List<String>>,
                             val step : (Map<String,String>, List<Pair<String,HintValue>>, Map<String,List<String>>) -> Unit)
    : (Map<String,String>) -> Pair<Map<String,String>,StepStrategy?> {

    override fun invoke(board: Map<String,String>) : Pair<Map<String,String>,StepStrategy?>{
        return LogicSolver.findNakedTripleOnCopy(board,peers,units, boxUnits,step)
    }

}
