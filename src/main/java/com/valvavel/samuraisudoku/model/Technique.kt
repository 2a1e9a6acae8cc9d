/*
 * Describes one solving technique: its name, level range, variant tags, text, example board,
 * optional link and hint data. toBoard turns the board strings into a Board of Cells. Equality and
 * hashing compare the tags array by its content.
 */
package com.valvavel.samuraisudoku.model

import com.valvavel.sudokusolver.HintColor
import com.valvavel.sudokusolver.Level
import com.valvavel.sudokusolver.StepStrategy
import java.io.Serializable
import sudoku.SudokuUnits
import sudoku.toRowCol

data class Technique(
    val name: String,
    val levelRange: Pair<Level, Level>,
    val tags: Array<TechniqueTag>,
    val description: String,
    val board: List<String>,
    val link: String?,
    val colorsStrategyGame: Triple<List<Pair<String, HintColor>>, StepStrategy, String>
) : Serializable {
    /**
     * The cell names are zipped with the board entries, so the result stops at the shorter list.
     * An entry of "#5" gives value '5' with the flag true, "$7" gives '7' with the flag false, and
     * "123" gives a blank value with candidates {'1','2','3'}.
     */
    fun toBoard(): Board =
        SudokuUnits.cellNames
            .zip(board)
            .map { (name, cellContent) ->
                val rowCol = name.toRowCol()
                val row = rowCol.first
                val col = rowCol.second
                when {
                    cellContent.startsWith("#") -> Cell(row, col, cellContent[1], true, linkedSetOf())
                    cellContent.startsWith("$") -> Cell(row, col, cellContent[1], false, linkedSetOf())
                    else -> Cell(row, col, ' ', false, cellContent.toSet())
                }
            }.let { Board(it) }

    // Tags are compared by content, not by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Technique

        if (name != other.name) return false
        if (levelRange != other.levelRange) return false
        if (!tags.contentEquals(other.tags)) return false
        if (description != other.description) return false
        if (board != other.board) return false
        if (link != other.link) return false
        if (colorsStrategyGame != other.colorsStrategyGame) return false

        return true
    }

    /**
     * The hash uses contentHashCode for tags, so it matches equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + levelRange.hashCode()
        result = 31 * result + tags.contentHashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + board.hashCode()
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + colorsStrategyGame.hashCode()
        return result
    }
}
