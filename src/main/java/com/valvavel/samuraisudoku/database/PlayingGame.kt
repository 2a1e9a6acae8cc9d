/*
 * Holds one in-progress game as a single record. It keeps the grid text, a numeric type, elapsed
 * seconds, a date and a last-modified value, plus several fields that, per their comments, carry
 * JSON strings for cells, board state, step strategy, undo and redo stacks, errors and extra data.
 * The class can go through both kotlinx.serialization and Java serialization. Value equality is
 * defined by hand over all twelve constructor properties, with hashCode and toString kept in step
 * with that same list.
 */
package com.valvavel.samuraisudoku.database

import kotlinx.serialization.Serializable

/**
 * The kotlinx annotation and the java.io.Serializable supertype work independently, so each
 * serializer sees the same twelve properties.
 */
@Serializable
class PlayingGame (
        var grid: String,
        val type: Int,
        var cellsJson: String, // JSON String of Cells information
        var seconds: Long,
        var date: String,
        var boardState: String?, // JSON String of boardState information
        var stepStrategy: String?, // JSON String of GridStepStrategy data
        var undoStack: String, // JSON String of Undo stack elements information
        var redoStack: String, // JSON String of Redo stack elements information
        var errors: String, // JSON String of Error Cells information
        var otherInfo: String?, // JSON String of additional information
        var lastModify: Long,
): java.io.Serializable {
    /**
     * Two records are equal only when every property matches, lastModify included, so two saves of
     * the same board with different timestamps compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayingGame) return false

        if (grid != other.grid) return false
        if (type != other.type) return false
        if (cellsJson != other.cellsJson) return false
        if (seconds != other.seconds) return false
        if (date != other.date) return false
        if (boardState != other.boardState) return false
        if (stepStrategy != other.stepStrategy) return false
        if (undoStack != other.undoStack) return false
        if (redoStack != other.redoStack) return false
        if (errors != other.errors) return false
        if (otherInfo != other.otherInfo) return false
        if (lastModify != other.lastModify) return false

        return true
    }

    /**
     * Mixes the same properties as equals, in the same order, as result = 31 * result + next, and
     * a null boardState, stepStrategy or otherInfo adds 0. A property added to equals must be
     * added here too, or equal objects could hash differently.
     */
    override fun hashCode(): Int {
        var result = grid.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + cellsJson.hashCode()
        result = 31 * result + seconds.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + (boardState?.hashCode() ?: 0)
        result = 31 * result + (stepStrategy?.hashCode() ?: 0)
        result = 31 * result + undoStack.hashCode()
        result = 31 * result + redoStack.hashCode()
        result = 31 * result + errors.hashCode()
        result = 31 * result + (otherInfo?.hashCode() ?: 0)
        result = 31 * result + lastModify.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayingGame(grid=$grid, type=$type, cellsJson=$cellsJson, seconds=$seconds, date=$date, boardState=$boardState, stepStrategy=$stepStrategy, undoStack=$undoStack, redoStack=$redoStack, errors=$errors, otherInfo=$otherInfo, lastModify=$lastModify)"
    }
}
