/*
 * Holds a saved game for resuming, with the same twelve properties as PlayingGame plus a level
 * text, an optional note and an optional favorite value. Unlike PlayingGame, it carries no kotlinx
 * annotation and relies on java.io.Serializable alone. toPlayingGame drops those three extras to
 * give back the playable record, while equals, hashCode and toString cover all fifteen properties.
 * Only note and favorite can be reassigned, so they are the only properties whose change alters
 * equality after construction.
 */
package com.valvavel.samuraisudoku.database

class ResumeGame(
        val grid: String,
        val type: Int,
        val cellsJson: String, // JSON String of Cells information
        val seconds: Long,
        val date: String,
        val boardState: String?, // JSON String of boardState information
        val stepStrategy: String?, // JSON String of GridStepStrategy data
        val undoStack: String, // JSON String of Undo stack elements information
        val redoStack: String, // JSON String of Redo stack elements information
        val errors: String, // JSON String of Error Cells information
        val otherInfo: String?, // JSON String of additional information
        val level: String,
        var note: String?,
        var favorite: Int?,
        val lastModify: Long,
) : java.io.Serializable {
    /**
     * Arguments are positional and follow PlayingGame's constructor order; since most are Strings,
     * swapping two would still compile, so keep the order whenever either class changes. level,
     * note and favorite are not carried over, so two ResumeGames differing only in those give
     * equal PlayingGames.
     */
    fun toPlayingGame(): PlayingGame {
        return PlayingGame(grid, type, cellsJson, seconds, date, boardState,
                stepStrategy, undoStack, redoStack, errors, otherInfo, lastModify)
    }

    /**
     * Unlike PlayingGame's equality, this also compares level, note and favorite, so editing a
     * note makes the game unequal to an earlier copy of itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResumeGame) return false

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
        if (level != other.level) return false
        if (note != other.note) return false
        if (favorite != other.favorite) return false
        if (lastModify != other.lastModify) return false

        return true
    }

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
        result = 31 * result + level.hashCode()
        result = 31 * result + (note?.hashCode() ?: 0)
        // A null favorite adds 0, the same as a favorite of 0, so those two hash alike while
        // equals still tells them apart; this only costs a hash collision, not a wrong comparison.
        result = 31 * result + (favorite?.hashCode() ?: 0)
        result = 31 * result + lastModify.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResumeGame(grid=$grid, type=$type, cellsJson=$cellsJson, seconds=$seconds, date=$date, boardState=$boardState, stepStrategy=$stepStrategy, undoStack=$undoStack, redoStack=$redoStack, errors=$errors, otherInfo=$otherInfo, level=$level, note=$note, favorite=$favorite, lastModify=$lastModify)"
    }

}
