/*
 * Joins a combination's digits with slashes, so [1, 3, 5] becomes 1/3/5.
 */
package com.valvavel.sudokusolver

internal object SlashJoinedCombination : (List<Int>) -> CharSequence {
    override fun invoke(combs: List<Int>) = combs.joinToString("/")
}
