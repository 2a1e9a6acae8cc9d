package com.valvavel.sudokusolver

/**
 * Same body as ConcatCharPairs, so either object gives the same result.
 */
object AppendCharPairs : (List<Pair<String,Char>>,List<Pair<String,Char>>) -> List<Pair<String,Char>> {
    override fun invoke(xs: List<Pair<String, Char>>, ys: List<Pair<String, Char>>) = xs+ys
}
