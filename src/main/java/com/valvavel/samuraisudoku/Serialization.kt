/*
 * Converts pieces of game state to strings and back: a board map, bookmarks, hint colours, hint
 * areas, an error set and a stack of cell lists. Each deserializer reverses its matching
 * serializer. Most of them treat an empty string as an empty collection. Items are joined with
 * SEP, and fields within an item are joined with commas.
 */
package com.valvavel.samuraisudoku

import androidx.annotation.Keep
import app.calc.Serializer
import com.valvavel.samuraisudoku.model.Bookmark
import com.valvavel.samuraisudoku.model.Cell
import com.valvavel.sudokusolver.HintColor
import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import java.nio.charset.Charset
import java.util.Stack

@Keep
object Serialization {
    /**
     * Items must not contain this sequence, or splitting yields extra items.
     */
    const val SEP = "|@|"

    // Board State Serialization
    fun serializeBoardState(boardState: Map<String, String>?): String? =
        if (!boardState.isNullOrEmpty()) {
            boardState.entries.joinToString(",") { "${it.key}:${it.value}" }
        } else {
            null
        }

    /**
     * Each entry must contain ':', or it[1] throws; keys and values must not contain ',' or ':'.
     */
    fun deserializeBoardState(boardStateString: String?): Map<String, String>? =
        boardStateString
            ?.split(",")
            ?.map { pair -> pair.split(":").let { it[0] to it[1] } }
            ?.toMap()

    // Bookmarks Serialization
    fun serializeBookmarks(bookmarks: ArrayList<Bookmark>): String = with(Serializer) { bookmarks.serialize() } ?: ""

    @Suppress("UNCHECKED_CAST")
    fun deserializeBookmarks(string: String): ArrayList<Bookmark> =
        if (string == "") {
            ArrayList()
        } else {
            try {
                // ISO-8859-1 maps each char to exactly one byte for the Java object stream; any
                // failure during reading yields an empty list.
                ObjectInputStream(ByteArrayInputStream(string.toByteArray(Charset.forName("ISO-8859-1"))))
                    .readObject() as ArrayList<Bookmark>
            } catch (e: Exception) {
                null
            } ?: ArrayList()
        }

    // Hints Serialization
    fun serializeHintsColor(hintsColor: List<Pair<String, HintColor>>): String = hintsColor.joinToString(SEP) { "${it.first},${it.second.name}" }

    /**
     * HintColor.valueOf throws for an unknown name, and nothing here catches it.
     */
    fun deserializeHintsColor(string: String): List<Pair<String, HintColor>> =
        if (string == "") {
            emptyList()
        } else {
            string.split(SEP).map { hint ->
                val parts = hint.split(",")
                parts[0] to HintColor.valueOf(parts[1])
            }
        }

    /**
     * ["a", "b"] becomes "a|@|b".
     */
    fun serializeHintAreas(areas: List<String>): String = areas.joinToString(SEP)

    fun deserializeHintAreas(string: String): List<String> =
        if (string == "") {
            emptyList()
        } else {
            string.split(SEP)
        }

    // Error Set Serialization
    fun serializeErrorSet(errors: Set<Triple<Int, Int, Char>>): String = errors.joinToString(SEP) { "${it.first},${it.second},${it.third}" }

    fun deserializeErrorSet(string: String): Set<Triple<Int, Int, Char>> =
        if ("" != string) {
            string.split(SEP).map { error ->
                val parts = error.split(",")
                // single() requires the third field to be exactly one character, or it throws.
                Triple(parts[0].toInt(), parts[1].toInt(), parts[2].single())
            }.toSet()
        } else {
            setOf()
        }

    // ListCellStack Serialization
    fun serializeListCellStack(stack: Stack<List<Cell>>): String = stack.joinToString(SEP) { Cell.encodeList(it) }

    fun deserializeListCellStack(string: String): Stack<List<Cell>> =
        if (string == "") {
            Stack()
        } else {
            Stack<List<Cell>>().apply {
                addAll(string.split(SEP).map { Cell.decodeList(it) })
            }
        }
}
