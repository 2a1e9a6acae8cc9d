package com.valvavel.sudokusolver

internal object PossibleCombinationsMapper : (UInt) -> List<Int> {
    /**
     * Each value is reduced to its toInt() result and turned into numbers by
     * KillerSearchSolver.numbersByPositionBits.
     */
    override fun invoke(v: UInt): List<Int> = KillerSearchSolver.numbersByPositionBits(v.toInt())
}
