package com.valvavel.sudokusolver

/**
 * boxUnits is not passed here; only the caller's units reach applyHiddenTriples, with
 * peers and step.
 */
class StandardHiddenTriplesStep(val peers : Map<String,List<String>>,
                             val units : List<List<String>>,
                             val step : (Map<String,String>, List<Pair<String,HintValue>>, Map<String,List<String>>) -> Unit)
    : (Map<String,String>) -> Pair<Map<String,String>,StepStrategy?> {

    override fun invoke(board: Map<String,String>) : Pair<Map<String,String>,StepStrategy?>{
        return LogicSolver.applyHiddenTriples(board,peers,units,step)
    }

}
