/*
 * Exposes LogicSolver.findDigitForcingChainOnCopy as a step on read-only boards; unlike the
 * MutableMap step classes, its result board is non-null and its step callback receives a non-null
 * hint list.
 */
package com.valvavel.sudokusolver

/**
 * Same shape as StandardUnitForcingChainStep; peers, units and step reach
 * findDigitForcingChainOnCopy unchanged.
 */
class StandardDigitForcingChainStep(val peers : Map<String,List<String>>,
                              val units : List<List<String>>,
                              val step : (Map<String,String>, List<Pair<String,HintValue>>, Map<String,List<String>>) -> Unit)
    : (Map<String,String>) -> Pair<Map<String,String>,StepStrategy?> {

    override fun invoke(board: Map<String,String>) : Pair<Map<String,String>,StepStrategy?>{
        return LogicSolver.findDigitForcingChainOnCopy(board,peers,units,step)
    }


}
