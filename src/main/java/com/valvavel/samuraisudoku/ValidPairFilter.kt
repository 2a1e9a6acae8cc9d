/*
 * Keeps a hint pair only when isValidPair accepts its string part; the HintColor is ignored.
 */
package com.valvavel.samuraisudoku

import com.valvavel.sudokusolver.HintColor
import sudoku.isValidPair

object ValidPairFilter : (Pair<String, HintColor>) -> Boolean {
    override fun invoke(pair: Pair<String, HintColor>): Boolean {
        return isValidPair(pair.first)
    }
}
