/*
 * Holds a saved game snapshot as plain strings and decodes each part only when it is asked for.
 * The parts are cells, undo and redo stacks, hint colours, solver step and board state. Cells come
 * back through Cell.decodeList, stacks, hints and board state through Serialization, and the step
 * strategy through Java object deserialization. Each getter decodes again on every call. equals
 * and hashCode compare all seven strings, so two bookmarks are equal only when every stored string
 * matches.
 */
package com.valvavel.samuraisudoku.model

import com.valvavel.samuraisudoku.Serialization
import com.valvavel.sudokusolver.HintColor
import com.valvavel.sudokusolver.StepStrategy
import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import java.io.Serializable
import java.nio.charset.Charset
import java.util.Stack

class Bookmark(
    val name: String,
    val cellsJson: String,
    val undoStackString: String,
    val redoStackString: String,
    val hintsColorString: String,
    val stepStrategyString: String?,
    val boardStateString: String?
) : Serializable {

    fun getCells(): List<Cell> {
        return Cell.decodeList(cellsJson)
    }

    /**
     * cellsJson must decode to at least 81 cells, because the Board list constructor reads 81
     * entries.
     */
    fun toBoard(): Board {
        return Board(getCells())
    }

    fun getUndoStack(): Stack<List<Cell>> {
        return Serialization.deserializeListCellStack(undoStackString)
    }

    fun getRedoStack(): Stack<List<Cell>> {
        return Serialization.deserializeListCellStack(redoStackString)
    }

    fun getHintsColor(): List<Pair<String, HintColor>> {
        return Serialization.deserializeHintsColor(hintsColorString)
    }

    val stepStrategy: StepStrategy?
        get() {
            stepStrategyString?.let {
                try {
                    // ISO-8859-1 maps each character to exactly one byte, so the string can carry
                    // raw serialized bytes unchanged. Any failure to read or cast returns null
                    // instead of throwing.
                    val bytes = it.toByteArray(Charset.forName("ISO-8859-1"))
                    return ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as StepStrategy
                } catch (e: Exception) {}
            }
            return null
        }

    val boardState: Map<String, String>?
        get() = Serialization.deserializeBoardState(boardStateString)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bookmark) return false

        if (name != other.name) return false
        if (cellsJson != other.cellsJson) return false
        if (undoStackString != other.undoStackString) return false
        if (redoStackString != other.redoStackString) return false
        if (hintsColorString != other.hintsColorString) return false
        if (stepStrategyString != other.stepStrategyString) return false
        if (boardStateString != other.boardStateString) return false

        return true
    }

    /**
     * Uses the same seven fields as equals, with 0 for a null string, so equal bookmarks always
     * get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + cellsJson.hashCode()
        result = 31 * result + undoStackString.hashCode()
        result = 31 * result + redoStackString.hashCode()
        result = 31 * result + hintsColorString.hashCode()
        result = 31 * result + (stepStrategyString?.hashCode() ?: 0)
        result = 31 * result + (boardStateString?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Bookmark(name=$name, cellsJson=$cellsJson, undoStackString=$undoStackString, redoStackString=$redoStackString, hintsColorString=$hintsColorString, stepStrategyString=$stepStrategyString, boardStateString=$boardStateString)"
    }

    companion object {
        /**
         * Fixing this value lets stored Bookmark objects keep deserializing even if the compiled
         * class changes.
         */
        private const val serialVersionUID = -5166572165379565589L
    }
}
