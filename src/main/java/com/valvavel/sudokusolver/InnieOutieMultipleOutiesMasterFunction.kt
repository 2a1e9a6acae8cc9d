package com.valvavel.sudokusolver

internal class InnieOutieMultipleOutiesMasterFunction(
    private val grid: String,
    private val cellsByCage: Map<Char, List<String>>,
    private val sumByCage: Map<Char, Int>,
    private val cellPeers: Map<String, List<String>>,
    private val onStep: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {
    /**
     * Identical to InnieOutieMultipleInniesMasterFunction apart from passing true as the last flag, so the two
     * are separate MASTER-level steps.
     */
    override fun invoke(board: Map<String, String>) = KillerLogicSolver.innieOutieMultiple(board, grid, cellsByCage, sumByCage, cellPeers, Level.MASTER, true, onStep)
}
