/*
 * Pairs each hint role with a hex color string, returned by getHex.
 */
package com.valvavel.sudokusolver

enum class HintColor (private val hex: String) {
    Clue("#00ACC1"),
    FIN("#607D8B"),
    ON("#009688"),
    OFF("#607D8B"),
    Hint("#689F38"),
    Error("#F44336"),
    ChainStart("#607D8B")
    ;

    fun getHex() = hex
}
