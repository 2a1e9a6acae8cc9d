package sudoku

import com.valvavel.sudokusolver.KillerSudoku

/**
 * The game a solver works on: a classic grid (an X grid when diagonal is set), a jigsaw layout or
 * killer cages. The app names it SolverInput, SolverOptions and SolverConfig as well.
 */
sealed class Game {
    // whether the two diagonals are units too
    open val diagonal: Boolean get() = false

    data class Standard(val grid: String, override val diagonal: Boolean) : Game()

    // jigsaw.second holds the region label of every cell, as in JigsawPuzzle
    data class Jigsaw(val jigsaw: Pair<String, String>) : Game() {
        constructor(puzzle: JigsawPuzzle) : this(puzzle.jigsaw)
    }

    data class Killer(val killer: KillerSudoku) : Game() {
        constructor(puzzle: KillerPuzzle) : this(puzzle.killer)
    }

    companion object {
        fun Logic(name: String, diagonal: Boolean) = Standard(name, diagonal)

        fun Puzzle(board: String, diagonal: Boolean) = Standard(board, diagonal)
    }
}

typealias SudokuGameType = Game
typealias SolverInput = Game
typealias SolverOptions = Game
typealias SolverConfig = Game
