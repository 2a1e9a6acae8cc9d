package com.valvavel.sudokusolver

/**
 * Same shape as StandardUnitForcingChainStep; candidates, units and step reach
 * findDigitForcingChainOnCopy unchanged.
 */
class StandardDigitForcingChainStep(val candidates : Map<String,List<String>>,
                              val units : List<List<String>>,
                              val step : (Map<String,String>, List<Pair<String,HintValue>>, Map<String,List<String>>) -> Unit)
    : (Map<String,String>) -> Pair<Map<String,String>,StepStrategy?> {

    override fun invoke(board: Map<String,String>) : Pair<Map<String,String>,StepStrategy?>{
        return LogicSolver.findDigitForcingChainOnCopy(board,candidates,units,step)
    }


}
