/*
 * Checks that the backtracking solver solves a puzzle, returns null on a contradiction, and counts
 * zero, one or many solutions.
 */
package com.valvavel.sudokusolver

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchSolverTest {
    private val puzzle = "512.......4.6..........2...4..1....2...4..75..5..9.13.8..9.....2...8..95..7..6.4."

    @Test
    fun solvesAndCountsSolutions() {
        assertEquals(
            "512849376348617529679352481483175962921463758756298134865934217234781695197526843",
            LogicSolver.toGridString(SearchSolver.solve(puzzle)!!)
        )
        // Two 5s in the first row give no solution.
        assertNull(SearchSolver.solve("55" + ".".repeat(79)))
        assertEquals(1, SearchSolver.countGridSolutions(puzzle))
        assertEquals(0, SearchSolver.countGridSolutions("55" + ".".repeat(79)))
        // With only three givens the count is checked as above 99 rather than as an exact number.
        assertTrue(SearchSolver.countGridSolutions("512" + ".".repeat(78)) > 99)
    }
}
