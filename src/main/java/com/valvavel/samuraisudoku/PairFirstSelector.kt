/*
 * Maps a hint pair to its string part and drops the HintColor.
 */
package com.valvavel.samuraisudoku

import com.valvavel.sudokusolver.HintColor

object PairFirstSelector : (Pair<String, HintColor>) -> String {
    override fun invoke(pair: Pair<String, HintColor>): String {
        return pair.first
    }
}
