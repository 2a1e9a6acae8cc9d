package com.valvavel.sudokusolver

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import sudoku.SudokuGameType
import sudoku.KillerPuzzle
import sudoku.SudokuCatalog
import sudoku.cellNames

class KillerTest {
    // composed for these tests: cages drawn on a shuffled grid; one solution by KillerSearchSolver
    private val puzzle = KillerPuzzle.parse(
        "iuubbymmmivvAbyymmlllhhhzcclaahhtttessapBBttedooppxxxxddoggggnnwdoffjjjCkkqffjrjC@@@" +
            "i:10|u:12|b:15|y:20|m:18|v:10|A:5|l:17|h:26|z:4|c:14|a:14|t:20|e:13|s:10|p:21|B:8|d:23|o:21|" +
            "x:16|g:20|n:15|w:6|f:20|j:26|C:4|k:5|q:7|r:5@@@" +
            "293864715846517932571239468418753629735926184962481357154372896689145273327698541"
    )
    private val game = SudokuGameType.Killer(puzzle)
    private val empty = ".".repeat(81)

    @Test
    fun candidatesFromCageSums() {
        val board = KillerLogicSolver.solveKillerGrid(empty, game, true)
        // A1+B1 = 10 has no 5, the five cells of 18 no 9, a cage of one cell holds its sum
        assertEquals("12346789", board["A1"])
        assertEquals("12345678", board["A7"])
        assertEquals("5", board["B4"])
        val given = "2" + empty.drop(1)
        assertEquals("8", KillerLogicSolver.solveKillerGrid(given, game, true)["B1"])
        assertEquals("13456789", KillerLogicSolver.solveKillerGrid(given, game, false)["B1"])
    }

    // takes step after step like a player who places every digit a hint names
    @Test
    fun logicStepsSolveTheCages() {
        var board = KillerLogicSolver.solveKillerGrid(empty, game, true)
        val grid = empty.toCharArray()
        for (i in 0 until 300) {
            if (board.values.all { it.length == 1 }) break
            val (next, step) = KillerLogicSolver.logicStep(board, game, String(grid))
            val name = step!!.techniqueLevel!!.first
            assertTrue(name, name in SudokuCatalog.techniques && step.hints!!.isNotEmpty())
            step.hints!!.filter { (_, v) -> v is HintValue.Only }.forEach { (pos, v) -> grid[cellNames.indexOf(pos)] = v.value[0] }
            board = next
        }
        assertEquals(puzzle.solution, KillerLogicSolver.toGridString(board))
    }

    @Test
    fun searchSolvesTheCages() {
        val solver = KillerSearchSolver(puzzle.killer)
        assertEquals(puzzle.solution, KillerLogicSolver.toGridString(solver.search(solver.parseGrid(empty))!!))
        assertEquals(1, solver.countSolutions(solver.parseGrid(empty), 1) { true })
    }

    // what the cage sums calculator lists for a sum and a number of cells
    @Test
    fun digitSetsOfACage() {
        assertEquals(listOf(listOf(3, 4), listOf(2, 5), listOf(1, 6)), KillerSearchSolver.candidateNumberLists(7, 2))
        assertEquals(listOf(listOf(1, 2, 3, 4)), KillerSearchSolver.candidateNumberLists(10, 4))
        assertEquals(emptyList<List<Int>>(), KillerSearchSolver.candidateNumberLists(18, 2))
    }
}
