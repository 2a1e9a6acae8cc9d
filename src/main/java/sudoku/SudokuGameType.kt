package sudoku

import com.valvavel.sudokusolver.KillerSudoku

/**
 * The game a solver works on: a classic grid (an X grid when diagonal is set), a jigsaw layout or
 * killer cages.
 */
sealed class SudokuGameType {
    // whether the two diagonals are units too
    open val diagonal: Boolean get() = false

    data class Standard(val grid: String, override val diagonal: Boolean) : SudokuGameType()

    // jigsaw.second holds the region label of every cell, as in JigsawPuzzle
    data class Jigsaw(val jigsaw: Pair<String, String>) : SudokuGameType()

    data class Killer(val killer: KillerSudoku) : SudokuGameType()

    // built straight from a parsed puzzle
    companion object {
        fun Jigsaw(puzzle: JigsawPuzzle) = SudokuGameType.Jigsaw(puzzle.jigsaw)

        fun Killer(puzzle: KillerPuzzle) = SudokuGameType.Killer(puzzle.killer)
    }
}
