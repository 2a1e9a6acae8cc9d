/*
 * Tests the shared logic solver: candidate building for classic and X grids, solving a puzzle step
 * by step, and turning a step's hints into colours. solveByLogic, declared here, is also used by
 * the jigsaw tests. It feeds each step's board and the grid of digits placed so far into the next
 * step, and it checks that every step names a catalog technique and carries hints.
 */
package com.valvavel.sudokusolver

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import sudoku.SudokuGameType
import sudoku.SudokuCatalog
import sudoku.cellNames

class LogicSolverTest {
    // composed for these tests; the classic one has one solution by SearchSolver.countGridSolutions
    private val classic = "512.......4.6..........2...4..1....2...4..75..5..9.13.8..9.....2...8..95..7..6.4."
    private val classicSolution = "512849376348617529679352481483175962921463758756298134865934217234781695197526843"
    private val x = ".....3..59.....2...16.9...7...4.......4...32.......85.....1....4......1.8......4."
    private val xSolution = "247863195985741236316295487138452679594678321672139854729314568463587912851926743"

    @Test
    fun candidatesOfClassicAndXGrids() {
        // The only given is a 5 at index 40, the centre cell E5.
        val grid = ".".repeat(40) + "5" + ".".repeat(40)
        val classicBoard = LogicSolver.buildCandidates(grid, SudokuGameType.Standard(grid, false), false)
        val xBoard = LogicSolver.buildCandidates(grid, SudokuGameType.Standard(grid, true), false)
        assertEquals("5", classicBoard["E5"])
        assertEquals("12346789", classicBoard["E1"])
        assertEquals("123456789", classicBoard["A1"])
        // E5 lies on both diagonals, so with X rules A1 and I1 lose 5, while A2, on neither
        // diagonal, keeps it.
        assertEquals("12346789", xBoard["A1"])
        assertEquals("12346789", xBoard["I1"])
        assertEquals("123456789", xBoard["A2"])
    }

    @Test
    fun logicStepsSolveClassicAndXPuzzles() {
        assertEquals(classicSolution, solveByLogic(LogicSolver, classic, SudokuGameType.Standard(classic, false)))
        assertEquals(xSolution, solveByLogic(LogicSolver, x, SudokuGameType.Standard(x, true)))
    }

    @Test
    fun hintColorsOfAStep() {
        // A6 appears twice and a Region entry is added, to show how duplicates and non-cell keys
        // are mapped.
        val step = StepStrategy.NonChainStepStrategy(
            "x wing" to Level.DIFFICULT,
            listOf(
                "A1" to HintValue.Clue("1"), "A2" to HintValue.On("1"), "A3" to HintValue.Off("1"),
                "A4" to HintValue.Fin("1"), "A5" to HintValue.Not("1"),
                "A6" to HintValue.Clue("1"), "A6" to HintValue.On("1"), "Region" to HintValue.Clue("A6:A1"),
            )
        )
        // Not maps to Hint, and A6 with both Clue and On ends up as Hint. The expected map has no
        // Region key.
        assertEquals(
            mapOf(
                "A1" to HintColor.Clue, "A2" to HintColor.ON, "A3" to HintColor.OFF,
                "A4" to HintColor.FIN, "A5" to HintColor.Hint, "A6" to HintColor.Hint,
            ),
            LogicSolver.getHintColors(step).toMap()
        )
    }
}

// takes step after step like a player who places every digit a hint names
internal fun solveByLogic(solver: LogicSolverInterface, puzzle: String, game: SudokuGameType): String {
    // Candidates are built with false, the same flag the candidate tests use.
    var board = solver.buildCandidates(puzzle, game, false)
    val grid = puzzle.toCharArray()
    // The cap of 200 steps ends a solver that stalls, so the final comparison fails instead of the
    // loop running on.
    for (i in 0 until 200) {
        if (board.values.all { it.length == 1 }) break
        val (next, step) = solver.logicStep(board, game, String(grid))
        val name = step!!.techniqueLevel!!.first
        assertTrue(name, name in SudokuCatalog.techniques && step.hints!!.isNotEmpty())
        // Only single-digit Only hints are written into the grid, so the grid string given to the
        // next step holds only placed digits.
        step.hints!!.filter { (_, v) -> v is HintValue.Only && v.value.length == 1 }
            .forEach { (pos, v) -> grid[cellNames.indexOf(pos)] = v.value[0] }
        board = next
    }
    // LogicSolver.toGridString is used whatever solver was passed in.
    return LogicSolver.toGridString(board)
}
