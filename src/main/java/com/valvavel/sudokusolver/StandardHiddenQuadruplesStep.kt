package com.valvavel.sudokusolver

/**
 * As with StandardHiddenTriplesStep, only the caller's units are forwarded, here to
 * applyHiddenQuadruples.
 */
class StandardHiddenQuadruplesStep(val peers : Map<String,List<String>>,
                             val units : List<List<String>>,
                             val step : (Map<String,String>, List<Pair<String,HintValue>>, Map<String,List<String>>) -> Unit)
    : (Map<String,String>) -> Pair<Map<String,String>,StepStrategy?> {

    override fun invoke(board: Map<String,String>) : Pair<Map<String,String>,StepStrategy?>{
        return LogicSolver.applyHiddenQuadruples(board,peers,units,step)
    }

}
