package com.valvavel.sudokusolver

import sudoku.boxUnits

/**
 * Caller units and the fixed boxUnits both go to findNakedQuadrupleOnCopy, caller units first.
 */
class StandardNakedQuadrupleStep(val peers : Map<String,List<String>>,
                             val units : List<List<String>>,
                             val step : (Map<String,String>, List<Pair<String,HintValue>>, Map<String,List<String>>) -> Unit)
    : (Map<String,String>) -> Pair<Map<String,String>,StepStrategy?> {

    override fun invoke(board: Map<String,String>) : Pair<Map<String,String>,StepStrategy?>{
        return LogicSolver.findNakedQuadrupleOnCopy(board,peers,units, boxUnits,step)
    }

}
