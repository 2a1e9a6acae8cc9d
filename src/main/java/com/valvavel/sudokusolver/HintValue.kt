package com.valvavel.sudokusolver

import java.io.Serializable

/**
 * Serializable, and every subclass holds a single String, which serializes too.
 */
sealed class HintValue : Serializable {
    abstract val value: String

    /**
     * Data class equality includes the class, so Not("5") never equals Only("5"). rawValue
     * is the same string as value.
     */
    data class Not(override val value: String) : HintValue() {
        val rawValue get() = value
    }

    data class Only(override val value: String) : HintValue() {
        val rawValue get() = value
    }
    data class Clue(override val value: String) : HintValue() {
    }
    data class Fin(override val value: String) : HintValue() {
    }
    data class On(override val value: String) : HintValue() {
    }
    data class Off(override val value: String) : HintValue() {
    }
}
