/*
 * Models one cell of a sudoku board: its row and column, a placed value or a set of pencil notes,
 * and whether it was given at the start. A blank character means no value. Assigning any value
 * through the property wipes the notes, so the secondary constructor and setNotes order their
 * steps around that. The companion serializes a cell as five fields, with the notes flattened into
 * one comma-separated string, and wraps the default Json instance to turn lists of cells into JSON
 * text and back.
 */
package com.valvavel.samuraisudoku.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.Json
import sudoku.rowColToPos
import java.util.concurrent.CopyOnWriteArraySet

@Serializable(with = Cell.Companion::class)
class Cell(val row: Int, val col: Int) : java.io.Serializable {
    /**
     * True on either diagonal: (3,3) because row equals col, and (2,6) because 2 + 6 == 8.
     */
    val onDiagonal: Boolean = row == col || row + col == 8
    val key: String = rowColToPos(row, col)

    /**
     * Every assignment, even of ' ' or of the same value again, empties notes, so after a write
     * the cell shows only its value.
     */
    var value: Char = ' '
        set(value) {
            field = value
            notes.clear()
        }
    var isStartingCell: Boolean = false
    /**
     * A copy-on-write set, so iterating it while notes are added or removed does not throw; each
     * change copies the backing array.
     */
    val notes: CopyOnWriteArraySet<Char> = CopyOnWriteArraySet()

    constructor(row: Int, col: Int, value: Char, isStartingCell: Boolean, _notes: Iterable<Char>) : this(row, col) {
        // The value is set before the notes are filled because its setter clears notes; swapping
        // these steps would drop _notes.
        this.value = value
        this.isStartingCell = isStartingCell
        this.notes.clear()
        this.notes.addAll(_notes)
    }

    fun hasNote(note: Char): Boolean {
        return this.notes.contains(note)
    }

    fun copy(): Cell {
        // The notes go into a new list so the copy gets its own set, independent of this cell's.
        return Cell(row, col, value, isStartingCell, notes.toList())
    }

    fun removeNote(note: Char) {
        this.notes.remove(note)
    }

    fun removeNotes(notes: Iterable<Char>) {
        this.notes.removeAll(notes.toSet())
    }

    fun addNote(note: Char) {
        this.notes.add(note)
    }

    fun setNotes(notes: Iterable<Char>) {
        // Writing ' ' clears the existing notes through the setter, so this replaces rather than
        // merges: notes {1,2} followed by setNotes([3]) leaves {3}.
        this.value = ' '
        this.notes.addAll(notes)
    }

    fun hasValue(): Boolean {
        return ' ' != this.value
    }

    fun getKeyAndContent(): Pair<String, Set<Char>> {
        // A placed value is reported as a one-element set, so '5' gives key to {'5'}; an empty
        // cell gives its notes, which may be an empty set.
        return if (this.hasValue()) {
            key to setOf(value)
        } else {
            key to notes.toSet()
        }
    }

    /**
     * Compares mutable state, so equality and hashCode change when value, notes or isStartingCell
     * change; a cell mutated while held as a HashMap key or HashSet member can no longer be found
     * there.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Cell)
            return false
        return other.row == this.row &&
                other.col == this.col &&
                other.value == this.value &&
                other.isStartingCell == this.isStartingCell &&
                other.notes == this.notes
    }

    override fun hashCode(): Int {
        var result = row
        result = 31 * result + col
        result = 31 * result + value.hashCode()
        result = 31 * result + isStartingCell.hashCode()
        result = 31 * result + notes.hashCode()
        return result
    }

    override fun toString(): String {
        return "Cell(row=$row, col=$col, value=$value, isStartingCell=$isStartingCell, notes=$notes)"
    }

    companion object : KSerializer<Cell> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Cell") {
            element<Int>("row")
            element<Int>("col")
            element<Char>("value")
            element<Boolean>("isStartingCell")
            element<String>("notes")
        }

        override fun serialize(encoder: Encoder, value: Cell) {
            encoder.encodeStructure(descriptor) {
                encodeIntElement(descriptor, 0, value.row)
                encodeIntElement(descriptor, 1, value.col)
                encodeCharElement(descriptor, 2, value.value)
                encodeBooleanElement(descriptor, 3, value.isStartingCell)
                // Notes {'1','3'} become "1,3", and no notes become an empty string.
                encodeStringElement(descriptor, 4, value.notes.joinToString(","))
            }
        }

        override fun deserialize(decoder: Decoder): Cell {
            // Fields absent from the input keep these defaults, so a missing row or col yields -1.
            var row = -1
            var col = -1
            var value: Char = ' '
            var isStartingCell = false
            var notes: List<Char> = listOf()
            decoder.decodeStructure(descriptor) {
                loop@ while (true) {
                    // An index of -1 is the decoder's signal that the structure has ended.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            row = decodeIntElement(descriptor, index)
                        }
                        1 -> {
                            col = decodeIntElement(descriptor, index)
                        }
                        2 -> {
                            value = decodeCharElement(descriptor, index)
                        }
                        3 -> {
                            isStartingCell = decodeBooleanElement(descriptor, index)
                        }
                        4 -> {
                             // Splitting "" yields one empty piece, which the filter drops; each
                             // remaining piece contributes its first character, so "1,3" gives
                             // ['1','3'].
                             notes = decodeStringElement(descriptor, index).split(",").
                                        filter { it != "" }.map { it.toCharArray()[0] }
                        }
                        -1 -> break@loop
                        else -> throw SerializationException("Unknown index for Cell serialization: $index")
                    }
                }
            }
            // Built with the secondary constructor, so a decoded cell keeps its notes even when a
            // value was also present.
            return Cell(row, col, value, isStartingCell, notes)
        }

        /**
         * Uses the default Json configuration, the same format that encodeList writes.
         */
        fun decodeList(jsonList: String): List<Cell> {
            return Json.decodeFromString(ListSerializer(Cell.serializer()), jsonList)
        }

        fun encodeList(cells: List<Cell>): String {
            return Json.encodeToString(ListSerializer(Cell.serializer()), cells)
        }

        fun encodeArray(cells: Array<Cell>): String {
            return encodeList(cells.toList())
        }
    }
}
