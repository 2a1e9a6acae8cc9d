package com.valvavel.sudokusolver

import java.io.Serializable

/**
 * Serializable, and every subclass holds a single String, which serializes too.
 */
sealed class HintValue : Serializable {
    abstract fun getValue(): String

    /**
     * Data class equality includes the class, so Not("5") never equals Only("5"). getRawValue
     * returns the same string as getValue.
     */
    data class Not(private val value: String) : HintValue() {
        override fun getValue() = value

        fun getRawValue() = value
    }

    data class Only(private val value: String) : HintValue() {
        override fun getValue() = value

        fun getRawValue() = value
    }
    data class Clue(private val value: String) : HintValue() {
        override fun getValue() = value
    }
    data class Fin(private val value: String) : HintValue() {
        override fun getValue() = value
    }
    data class On(private val value: String) : HintValue() {
        override fun getValue() = value
    }
    data class Off(private val value: String) : HintValue() {
        override fun getValue() = value
    }
}
