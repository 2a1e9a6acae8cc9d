package com.valvavel.sudokusolver

/**
 * Binds peers, units and step once, so a caller only needs to pass a board on each call.
 */
class StandardUnitForcingChainStep(val peers : Map<String,List<String>>,
                               val units : List<List<String>>,
                               val step : (Map<String,String>, List<Pair<String,HintValue>>, Map<String,List<String>>) -> Unit)
    : (Map<String,String>) -> Pair<Map<String,String>,StepStrategy?> {

    override fun invoke(board: Map<String,String>) : Pair<Map<String,String>,StepStrategy?> {
        return LogicSolver.applyUnitForcingChain(board,peers,units,step)
    }

}
