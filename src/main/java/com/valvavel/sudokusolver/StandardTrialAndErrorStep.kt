package com.valvavel.sudokusolver

/**
 * Takes no units, so trialAndError receives only the board, peers and step callback.
 */
class StandardTrialAndErrorStep(val peers : Map<String,List<String>>,
                              val step : (Map<String,String>, List<Pair<String,HintValue>>?, Map<String,List<String>>) -> Unit)
    : (Map<String,String>) -> Pair<Map<String,String>,StepStrategy?> {

    override fun invoke(board: Map<String,String>) : Pair<Map<String,String>,StepStrategy?>{
        return LogicSolver.trialAndError(board,peers,step)
    }

}
