/*
 * Wraps KillerLogicSolver.findNakedTripleOnCopy as a board-only Function1, so it can run wherever
 * a step takes just the candidate map.
 */
package com.valvavel.sudokusolver

import sudoku.SudokuUnits

/**
 * Takes only peers and next, because both unit lists are shared.
 */
internal class KillerNakedTripleFunction(
        val peers : Map<String, List<String>>,
        val next : (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit) :
        Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {
    override operator fun invoke(board : Map<String, String>):
            Pair<Map<String, String>, StepStrategy?> {
        // SearchSolver.unitList comes before SudokuUnits.boxUnits, the same order the naked pair
        // and quadruple wrappers use.
        return KillerLogicSolver.findNakedTripleOnCopy(board, peers,
                SearchSolver.unitList, SudokuUnits.boxUnits, next)
    }
}
