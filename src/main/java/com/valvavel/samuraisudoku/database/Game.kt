/*
 * Holds one puzzle record keyed by grid and type, with its level, seconds, finish date, stars,
 * note and favorite fields. It can be serialized through kotlinx.serialization and through Java
 * Serializable.
 */
package com.valvavel.samuraisudoku.database

import java.io.Serializable

@kotlinx.serialization.Serializable
data class Game(
    val grid: String,
    val type: Int,
    val level: String,
    var seconds: Long?,
    var dateFinished: String?,
    var star: Int?,
    /** default is null */
    var note: String?,
    /** default is null */
    var favorite: Int?,
    /** default is null */
    var lastFavorite: Long?
) : Serializable {

    /**
     * Prints all nine properties by name, with null values shown as the text null.
     */
    override fun toString(): String {
        return "Game(" +
                "grid=$grid, type=$type, level=$level, " +
                "seconds=$seconds, dateFinished=$dateFinished, star=$star, " +
                "note=$note, favorite=$favorite, lastFavorite=$lastFavorite" +
                ")"
    }
}
