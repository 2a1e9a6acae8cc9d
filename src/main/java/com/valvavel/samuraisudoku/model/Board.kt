/*
 * Models a 9x9 sudoku grid as 81 Cell objects stored row by row, built from an 81-character string
 * or from a list of cells. Edits go through getCell, setValue and setCell, which all use the index
 * row * 9 + col. boardString turns the grid back into the string form, and solve and findMistakes
 * pass that form to LogicSolver. solve marks the filled cells as starting cells and then writes
 * solver candidates as notes through applyBoardState. findConflicts only reports duplicates once
 * every cell is filled.
 */
package com.valvavel.samuraisudoku.model

import com.valvavel.sudokusolver.LogicSolver
import sudoku.SudokuGameType
import sudoku.indexToRowCol
import sudoku.rowColToPos
import sudoku.toRowCol
import java.io.Serializable

/**
 * Reads the first 81 characters of board in row-major order, so a shorter string throws. The
 * digits 1 to 9 become starting cells, and any other character becomes an empty cell holding ' '.
 */
class Board(board: String): Serializable {
    val cells = Array(81) { index ->
        val (row, col) = sudoku.indexToRowCol(index)
        if (board[index] in '1'..'9') {
            Cell(row, col, board[index], true, mutableSetOf())
        } else {
            Cell(row, col, ' ', false, mutableSetOf())
        }
    }

    /**
     * Builds a blank board, then puts the given Cell objects into the array in list order, so
     * currentCells needs at least 81 entries.
     */
    constructor(currentCells: List<Cell>): this(".".repeat(81)) {
        repeat(81) { index ->
            cells[index] = currentCells[index]
        }
    }

    constructor(): this(".".repeat(81))

    fun isComplete(): Boolean = cells.all {
        it.hasValue()
    }

    /**
     * Returns (false, null) while any cell is empty, (true, null) when the board is full with no
     * duplicates, and (false, cells) otherwise. Each unit is taken to have nine positions, so nine
     * distinct values means the unit is valid.
     */
    fun findConflicts(unitList: List<List<String>>): Pair<Boolean, Set<Cell>?> {
        val conflictCells = mutableSetOf<Cell>()
        if (isComplete()) {
            // check every unit
            unitList.forEach { unit ->
                val unitCells = unit.map { cellPos ->
                    Pair(cellPos.toRowCol(), cellPos)
                }.map { (rowCol, _) ->
                        getCell(rowCol.first, rowCol.second)
                    }
                val flatValues = unitCells
                    .map { cell ->
                        cell.value
                }
                // Example: a unit holding 1-8 plus a second 5 gives a set of size 8, so the two
                // cells that hold 5 are added. Only the first duplicated value in each unit is
                // reported.
                if (flatValues.toSet().size != 9) {
                    // this unit holds a duplicated value
                    val wrongValues = unitCells
                        .groupBy { it.value }
                        .filter { it.value.size >= 2 }
                        .values.firstOrNull()!! // only keep first one

                    // some of the values in this units are wrong
                    conflictCells.addAll(wrongValues)

                }
            }
            if (conflictCells.isEmpty()) {
                return Pair(true, null)
            }
            return Pair(false, conflictCells)
        }
        return Pair(false, null)
    }

    /////////////////////////////////////////////////////////////////////////
    // operation on board
    /////////////////////////////////////////////////////////////////////////
    fun getCell(row: Int, col: Int) = cells[row * 9 + col]

    /**
     * Each cell goes to the slot given by its own row and col, not by its position in otherCells.
     */
    fun setCells(otherCells: List<Cell>) = otherCells.forEach { cell ->
        setCell(cell.row, cell.col, cell)
    }

    fun setValue(row: Int, col: Int, value: Char) { getCell(row, col).value = value }

    fun clearCell(row: Int, col: Int) = setValue(row, col, ' ')

    fun setCell(row: Int, col : Int, cell: Cell) {
        cells[row * 9 + col] = cell
    }

    /**
     * Only digits that are present get an entry. For example, three cells holding 7 give "7" -> 3,
     * and a digit with no cells has no key.
     */
    val digitCounts: Map<String, Int> get() = cells.filter { it.hasValue() }
        .map { it.value }.groupBy { it }.map { (key, value) -> Pair(key.toString(), value.size) }.toMap()

    /**
     * Empty cells are written as '.', which is the format the primary constructor reads.
     * Rebuilding from this string marks every digit as a starting cell.
     */
    val boardString: String get() {
        return cells.map { cell -> if (cell.hasValue()) cell.value else '.' }.joinToString("")
    }

    // Maps each position to its value, or to its sorted notes when the cell is empty
    fun getBoardState(): Map<String, String> = cells.map { cell ->
        if (cell.hasValue()) {
            Pair(rowColToPos(cell.row, cell.col), cell.value.toString())
        } else {
            Pair(rowColToPos(cell.row, cell.col), cell.notes.sorted().joinToString(""))
        }
    }.toMap().toSortedMap()

    /**
     * Drops the starting flag from every filled cell and clears all notes, leaving the values in
     * place.
     */
    fun resetCells() = cells.forEach { cell ->
        if (cell.value != ' ') {
            cell.isStartingCell = false
        }
        if (cell.notes.isNotEmpty()) {
            cell.notes.clear()
        }
    }

    fun solve(isX: Boolean) {
        // The snapshot is taken before any flags change, so the solver sees the current entries.
        val board = boardString
        val puzzle = SudokuGameType.Standard(board, isX)
        val grid = LogicSolver.buildCandidates(board, puzzle, false)
        // Every filled cell, including one the player entered, becomes a starting cell and loses
        // its notes. applyBoardState then skips those cells.
        cells.forEach { cell ->
            if (cell.value != ' ') {
                cell.isStartingCell = true
                cell.notes.clear()
            }
        }
        applyBoardState(grid)
    }

    /**
     * Each key is a position string turned into a row and column. Only empty, non-starting cells
     * get the candidate characters as their notes.
     */
    fun applyBoardState(boardState: Map<String, String>) = boardState.forEach { (pos, notes) ->
        val (row, col) = pos.toRowCol()
        val cell = getCell(row, col)
        if (!cell.isStartingCell && !cell.hasValue()) {
            cell.setNotes(notes.toCharArray().toSet())
        }
    }

    /**
     * Returns (row, col, entered digit) for each filled cell whose digit differs from the solution
     * grid at the same index. Empty cells are never counted.
     */
    fun findMistakes(solutionState: Map<String, String>): Set<Triple<Int, Int, Char>> {
        val originState = LogicSolver.toGridString(solutionState)
        val currentBoard = boardString
        val mistakes = mutableSetOf<Triple<Int, Int, Char>>()
        (0 until 81).forEach { index ->
            if (currentBoard[index] != '.' && currentBoard[index] != originState[index]) {
                val (row, col) = sudoku.indexToRowCol(index)
                mistakes.add(Triple(row, col, currentBoard[index]))
            }
        }
        return mistakes.toSet()
    }

    override fun toString(): String {
        return "Board(cells=${cells.toList()})"
    }

    companion object {

    }
}
