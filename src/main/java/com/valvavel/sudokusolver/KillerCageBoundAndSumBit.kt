/*
 * Assigns bit positions: 0–3 for the four cage sides, 7 for the sum flag.
 */
package com.valvavel.sudokusolver

enum class KillerCageBoundAndSumBit(private val bitIndex: Int) {
    TOP(3), BOTTOM(2), LEFT(1), RIGHT(0), IS_SUM(7);

    fun getBitIndex(): Int {
        return bitIndex
    }
}
