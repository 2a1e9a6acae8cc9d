/*
 * Joins two lists of position and char pairs, xs first, keeping duplicates.
 */
package com.valvavel.sudokusolver

object ConcatCharPairs : (List<Pair<String,Char>>,List<Pair<String,Char>>) -> List<Pair<String,Char>>{
    override fun invoke(xs: List<Pair<String, Char>>, ys: List<Pair<String, Char>>) = xs+ys
}
