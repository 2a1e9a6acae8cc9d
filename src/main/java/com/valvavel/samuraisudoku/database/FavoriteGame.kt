package com.valvavel.samuraisudoku.database

import java.io.Serializable

data class FavoriteGame(
    val grid: String,
    val type: Int,
    val level: String,
    var note: String?,
    val isPlaying: Int?,
    val lastFavorite: Long?,
    /** in seconds */
    val bestSeconds: Long?,
    /** date finished */
    val lastFinished: String?,
    /** star number of finished date */
    val bestStar: Int?
) : Serializable {

    // the grid name is the part before the "@@@" separator
    fun getGridName(): String {
        // With no separator the whole grid string is returned. For example, "A@@@B" gives "A".
        return grid.split("@@@")[0]
    }
}
