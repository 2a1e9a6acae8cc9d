package sudoku

import com.valvavel.sudokusolver.KillerSudoku

/**
 * The game a solver works on: a classic grid (an X grid when diagonal is set), a jigsaw layout or
 * killer cages. The app names it Game, SolverInput, SolverOptions and SolverConfig as well.
 */
sealed class SudokuGameType {
    // whether the two diagonals are units too
    open val diagonal: Boolean get() = false

    data class Standard(val grid: String, override val diagonal: Boolean) : SudokuGameType()

    // jigsaw.second holds the region label of every cell, as in JigsawPuzzle
    data class Jigsaw(val jigsaw: Pair<String, String>) : SudokuGameType()

    data class Killer(val killer: KillerSudoku) : SudokuGameType()

    // the forms the app builds it in; a type alias reaches these, not the nested classes
    companion object {
        fun Standard(grid: String, diagonal: Boolean) = SudokuGameType.Standard(grid, diagonal)

        fun Logic(name: String, diagonal: Boolean) = SudokuGameType.Standard(name, diagonal)

        fun Puzzle(board: String, diagonal: Boolean) = SudokuGameType.Standard(board, diagonal)

        fun Jigsaw(jigsaw: Pair<String, String>) = SudokuGameType.Jigsaw(jigsaw)

        fun Jigsaw(puzzle: JigsawPuzzle) = SudokuGameType.Jigsaw(puzzle.jigsaw)

        fun Killer(killer: KillerSudoku) = SudokuGameType.Killer(killer)

        fun Killer(puzzle: KillerPuzzle) = SudokuGameType.Killer(puzzle.killer)
    }
}

typealias Game = SudokuGameType
typealias SolverInput = SudokuGameType
typealias SolverOptions = SudokuGameType
typealias SolverConfig = SudokuGameType
