/*
 * Tests whether a combination list contains the given digit character once it is parsed to an int.
 */
package com.valvavel.sudokusolver

import app.calc.parseDigit

internal class CombinationContainsDigit(private val digit: Char) : (List<Int>) -> Boolean {
    override fun invoke(numbers: List<Int>): Boolean = digit.parseDigit() in numbers
}
