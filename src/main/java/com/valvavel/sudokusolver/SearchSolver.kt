/*
 * Builds the unit and peer tables that the Solver propagation reads, then parses a grid string and
 * either searches for one solution or counts solutions. Grid characters pair with cells in
 * cellNames order, and any character other than a digit 1 to 9 leaves that cell open. When
 * counting, each filled board is kept only if no unit repeats a value.
 */
package com.valvavel.sudokusolver

import app.calc.getOrElseValue
import sudoku.boxUnits
import sudoku.cellNames
import sudoku.columnUnits
import sudoku.rowUnits

object SearchSolver : Solver {
    val unitList = columnUnits + rowUnits + boxUnits
    // main diagonal: A1, B2, ... I9
    val diagonal = "ABCDEFGHI".zip("123456789").map { "${it.first}${it.second}" }
    // anti-diagonal: A9, B8, ... I1
    val antiDiagonal = "ABCDEFGHI".zip("123456789".reversed()).map { "${it.first}${it.second}" }
    override val unitsByCell = cellNames.associateWith { s ->
        unitList.filter { s in it }
    }

    /**
     * Cells sharing both a row and a box would appear twice, so distinct removes the duplicates
     * and the cell itself is dropped.
     */
    override val peers: Map<String, List<String>> = cellNames.associateWith { s ->
        unitsByCell.getOrElseValue(s, emptyList()).flatten().distinct().filter { it != s }
    }

    fun gridToMap(grid: String) = cellNames.zip(grid.chunked(1)).toMap()

    // return the solution count and stop early once the count exceeds 99
    fun countGridSolutions(grid: String): Int {
        val values = parseGrid(grid)
        return countSolutions(values, 99) { board ->
            unitList.all { unit -> unit.map { board[it]!! }.distinct().count() == unit.count() }
        }
    }

    fun solve(grid: String): Map<String, String>? {
        val values = parseGrid(grid)
        return search(values)
    }

}
