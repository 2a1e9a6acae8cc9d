package com.valvavel.sudokusolver

/**
 * Same as InnieOutieMultipleOutiesMasterFunction except it passes false as the last flag to innieOutieMultiple,
 * at MASTER level.
 */
internal class InnieOutieMultipleInniesMasterFunction(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sumByCage: Map<Char, Int>,
    private val cellPeers: Map<String, List<String>>,
    private val onStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    override fun invoke(board: Map<String, String>) = KillerLogicSolver.innieOutieMultiple(board, grid, cellsByCage, sumByCage, cellPeers, Level.MASTER, false, onStep)
}
