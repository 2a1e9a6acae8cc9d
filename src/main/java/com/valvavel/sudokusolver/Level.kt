/*
 * Ranks difficulty by a numeric value; previous() steps one level down.
 */
package com.valvavel.sudokusolver

enum class Level(val value: Int) {
    EASY(1),
    MEDIUM(2),
    DIFFICULT(3),
    ADVANCED(4),
    MASTER(5),
    /**
     * Declared last, so its ordinal is 5 though its value is 0.
     */
    NONE(0),
    ;

    fun previous(): Level {
        return when (this) {
            NONE -> NONE
            EASY -> EASY
            MEDIUM -> EASY
            DIFFICULT -> MEDIUM
            ADVANCED -> DIFFICULT
            MASTER -> ADVANCED
        }
    }
}
