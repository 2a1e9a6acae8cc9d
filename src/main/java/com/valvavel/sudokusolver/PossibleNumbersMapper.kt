/*
 * Turns an int digit into its character form through digitToChar.
 */
package com.valvavel.sudokusolver

import app.calc.digitToChar

internal object PossibleNumbersMapper : (Int) -> Char {
    override fun invoke(d: Int): Char = d.digitToChar()
}
