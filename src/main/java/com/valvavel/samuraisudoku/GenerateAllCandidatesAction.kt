package com.valvavel.samuraisudoku

import com.valvavel.samuraisudoku.view.SudokuBoardView
import com.valvavel.sudokusolver.JigsawLogicSolver
import com.valvavel.sudokusolver.KillerLogicSolver
import com.valvavel.sudokusolver.LogicSolver
import sudoku.SudokuGameType

/**
 * Needs boardView.board to be set, or the !! calls throw. cageSum only affects killer games.
 */
class GenerateAllCandidatesAction(
    private val fragment: GameFragment,
    private val boardView: SudokuBoardView,
    private val cageSum: Boolean
): () -> Unit {

    override fun invoke() {
        // Candidates are computed from boardView's board, but the result goes to the fragment's
        // own board view.
        val view = fragment.sudokuBoardView
        // Type 3 uses the killer solver, type 4 the jigsaw solver, and any other type the
        // standard candidate builder.
        val internalBoard = when (fragment.game.type) {
            // killer game
            3 -> {
                KillerLogicSolver.solveKillerGrid(
                    boardView.board!!.boardString, SudokuGameType.Killer(fragment.killerSolution), cageSum)
            }
            // jigsaw game
            4 -> {
                JigsawLogicSolver.buildCandidates(
                    boardView.board!!.boardString, SudokuGameType.Jigsaw(fragment.jigsawSolution), false)
            }
            else -> {
                LogicSolver.buildCandidates(
                    boardView.board!!.boardString, SudokuGameType.Standard(boardView.board!!.boardString, fragment.game.isX),false)
            }
        }
        view.setInternalBoard(internalBoard)
        view.board!!.applyBoardState(internalBoard)
    }
}
