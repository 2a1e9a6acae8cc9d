/*
 * Formats one combination as slash-separated text, for example [1, 2, 6] becomes "1/2/6".
 */
package com.valvavel.samuraisudoku

object CombinationsStr : (List<Int>) -> CharSequence {
    override fun invoke(combination: List<Int>): CharSequence {
        return combination.joinToString("/")
    }
}
