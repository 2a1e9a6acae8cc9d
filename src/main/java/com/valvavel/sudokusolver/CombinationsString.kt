/*
 * Joins a combination with slashes, so [1, 3, 5] becomes 1/3/5, and applies strikeThrough to the
 * result only when strike is set.
 */
package com.valvavel.sudokusolver

import app.calc.strikeThrough

internal class CombinationsString(private val strike: Boolean) : (List<Int>) -> CharSequence {
    override fun invoke(combination: List<Int>): CharSequence =
        if (strike) combination.joinToString("/").strikeThrough() else combination.joinToString("/")
}
