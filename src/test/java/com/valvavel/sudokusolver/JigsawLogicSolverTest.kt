package com.valvavel.sudokusolver

import org.junit.Assert.assertEquals
import org.junit.Test
import sudoku.JigsawPuzzle
import sudoku.JigsawSolver
import sudoku.SudokuGameType

class JigsawLogicSolverTest {
    // composed for these tests: the regions, a solution JigsawSolver found for them, and givens
    // left while JigsawSolver.countSolutions stayed at one
    private val puzzle = JigsawPuzzle.parse(
        ".8.2.634.1...97...4..........4......8..7.4.3.6..145.....7....5......84.7......8..@@@" +
            "112222233111222336441233336411155636447556666447755699477559999477859989778888888@@@" +
            "781256349132497586479831265354629178815764932628145793947382651563918427296573814"
    )
    private val game = SudokuGameType.Jigsaw(puzzle)

    @Test
    fun candidatesFollowTheRegions() {
        val grid = ".".repeat(40) + "5" + ".".repeat(40)
        val board = JigsawLogicSolver.buildCandidates(grid, game, false)
        assertEquals("5", board["E5"])
        assertEquals("12346789", board["E1"])
        // G4 shares E5's region, D4 only its 3x3 box
        assertEquals("12346789", board["G4"])
        assertEquals("123456789", board["D4"])
    }

    @Test
    fun logicStepsAndSearchSolveAJigsawPuzzle() {
        val givens = puzzle.jigsaw.first
        assertEquals(puzzle.solution, solveByLogic(JigsawLogicSolver, givens, game))
        val search = JigsawSolver(puzzle.jigsaw)
        assertEquals(puzzle.solution, LogicSolver.toGridString(search.search(search.parseGrid(givens))!!))
    }
}
