package com.valvavel.samuraisudoku

import com.valvavel.samuraisudoku.view.SudokuBoardView
import com.valvavel.sudokusolver.JigsawLogicSolver
import com.valvavel.sudokusolver.KillerLogicSolver
import com.valvavel.sudokusolver.LogicSolver
import sudoku.SudokuGameType

/**
 * Needs boardView.board to be set, or the !! calls throw. checkAll only affects killer games.
 */
class GenerateHintAction(
    private val fragment: GameFragment,
    private val boardView: SudokuBoardView,
    private val checkAll: Boolean
): () -> Unit {

    override fun invoke() {
        // Candidates are computed from boardView's board, but the result goes to the fragment's
        // own board view.
        val view = fragment.sudokuBoardView
        // Status 3 uses the killer solver, status 4 the jigsaw solver, and any other status the
        // standard candidate builder.
        val internalBoard = when (fragment.game.status) {
            // killer game
            3 -> {
                KillerLogicSolver.solveKillerGrid(
                    boardView.board!!.boardString, SudokuGameType.Killer(fragment.killerSolution), checkAll)
            }
            // jigsaw game
            4 -> {
                JigsawLogicSolver.buildCandidates(
                    boardView.board!!.boardString, SudokuGameType.Jigsaw(fragment.jigsawSolution), false)
            }
            else -> {
                LogicSolver.buildCandidates(
                    boardView.board!!.boardString, SudokuGameType.Standard(boardView.board!!.boardString, fragment.game.isStateTwo),false)
            }
        }
        view.setInternalBoard(internalBoard)
        view.board!!.applyBoardState(internalBoard)
    }
}
