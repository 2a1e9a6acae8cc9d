package com.valvavel.sudokusolver

import ee.m_2

internal object PossibleCombinationsMapper : (m_2) -> List<Int> {
    /**
     * Each value is reduced to its f() result and turned into numbers by
     * KillerSearchSolver.numbersOf.
     */
    override fun invoke(v: m_2): List<Int> = KillerSearchSolver.numbersOf(v.f())
}
