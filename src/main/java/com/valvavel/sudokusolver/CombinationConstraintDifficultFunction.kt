/*
 * Binds the killer combination constraint to fixed cage cells, cage sums and peers at DIFFICULT
 * level, so each call supplies only a board.
 */
package com.valvavel.sudokusolver

/**
 * Needs no grid, since combinationConstraint is given only the cage maps, peers and next.
 */
internal class CombinationConstraintDifficultFunction(
        val cellsByChar : Map<Char, List<String>>,
        val sumsByChar : Map<Char, Int>,
        val peers : Map<String, List<String>>,
        val next : (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit) :
        Function1<Map<String, String>, Pair<Map<String, String>, StepStrategy?>> {
    override operator fun invoke(board : Map<String, String>):
            Pair<Map<String, String>, StepStrategy?> {
        // The solver's result is returned unchanged; the EASY and ADVANCED wrappers make this same
        // call at their own levels.
        return KillerLogicSolver.combinationConstraint(board,
                cellsByChar, sumsByChar, peers, Level.DIFFICULT, next)
    }
}
