package com.valvavel.sudokusolver

class StandardSwordFishStep(val peers : Map<String,List<String>>,
                             val step : (Map<String,String>, List<Pair<String,HintValue>>, Map<String,List<String>>) -> Unit)
    : (Map<String,String>) -> Pair<Map<String,String>,StepStrategy?> {

    /**
     * No units at all: applySwordFish sees only board, peers and step.
     */
    override fun invoke(board: Map<String,String>) = LogicSolver.applySwordFish(board,peers,step)

}
