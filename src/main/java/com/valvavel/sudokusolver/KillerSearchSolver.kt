package com.valvavel.sudokusolver

import com.valvavel.lib.filterMap
import sudoku.SudokuUnits

class KillerSearchSolver(killerSudoku: KillerSudoku) : Solver {
    private val cellsByCage = groupCellsByCage(killerSudoku)
    private val sums = killerSudoku.second

    // a cage need not hold every digit, so it is no unit; its cells are peers all the same
    override val unitsByCell = SearchSolver.unitsByCell
    override val peers = peersByCell(combineCageSplits(cellsByCage))

    // eliminates as Solver does, then each cell of the cage keeps only the digits of the cage's
    // combinations that still fit
    override fun eliminate(values: MutableMap<String, String>, s: String, d: String): Map<String, String>? {
        if (d !in values.getValue(s)) return values
        if (super.eliminate(values, s, d) == null) return null
        val (cage, cells) = cellsByCage.entries.first { s in it.value }
        for ((cell, digits) in fittingDigits(values, cells, sums.getValue(cage))) {
            for (other in values.getValue(cell).filter { it !in digits }) {
                if (eliminate(values, cell, other.toString()) == null) return null
            }
        }
        return values
    }

    companion object {
        val digits = arrayListOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
        /**
         * Each character of the first string labels the cage of the cell at the same position in
         * SudokuUnits.cellNames; cells keep that order within a cage.
         */
        fun groupCellsByCage(killerSudoku: KillerSudoku): Map<Char, List<String>> {
            return killerSudoku.first.toList().zip(SudokuUnits.cellNames).groupBy({ it.first }) { it.second }

        }

        fun peersByCell(unitList: List<List<String>>): Map<String, List<String>> {
            val unitListByCell =
                SudokuUnits.cellNames.map { cell ->
                    cell to
                            unitList.filter { it.contains(cell) }
                }.toMap()

            // Peers are every cell sharing any unit with this cell, deduplicated and excluding the
            // cell itself.
            return SudokuUnits.cellNames.map { cell ->
                cell to
                        unitListByCell[cell]?.flatten()?.toSet()?.filter { it != cell }.orEmpty()
            }.toMap()
        }
        fun combineCageSplits(cageSplitInfo: Map<Char, List<String>>): List<List<String>> {
            // Each cage becomes one more unit, so peers also include cage mates.
            return SearchSolver.unitList + cageSplitInfo.map { it.value }
        }

        /**
         * Bit k-1 set means digit k, so bits 5 (binary 101) give [1, 3].
         */
        fun numbersByPositionBits(bits: Int): List<Int> {
            return (1..9).filterMap({ (bits and (1 shl (it - 1))) != 0 }, { digits[it] })
        }

        fun searchCombinations(cageSum: Int, cellCount: Int) : Triple<Boolean, List<Int>, Level> {
            // This is quite stupid but gets the job done
            var bits = 0
            var single = true
            for (i in 1..512) {
                if (i.countOneBits() == cellCount && numbersByPositionBits(i).sum() == cageSum) {
                    // True on the first matching mask and false on any later one; stays true if
                    // nothing matches.
                    single = bits == 0
                    // The union of every matching combination's digits, so 3 in 2 cells gives only
                    // [1, 2].
                    bits = bits or i
                }
            }

            val level = when {
                cellCount <= 2 || cellCount == 8 -> Level.EASY
                cellCount == 3 -> if (single) Level.EASY else Level.MEDIUM
                else -> Level.MEDIUM
            }

            return Triple(single, numbersByPositionBits(bits), level)
        }

        fun maskCandidates(cageSum: Int, cellCount: Int) : List<UInt> {
            // Keeps each matching mask apart, unlike the union in searchCombinations: 10 in 4
            // cells gives only 1+2+3+4.
            return (1U..512U).filter { it.countOneBits() == cellCount && numbersByPositionBits(it.toInt()).sum() == cageSum }
        }

        fun candidateNumberLists(cageSum: Int, cellCount: Int) :  List<List<Int>> {
            return maskCandidates(cageSum, cellCount).map(PossibleCombinationsMapper)
        }

        // the digit sets of candidateNumberLists, worked out once for every sum and size
        private val combinationsBySumAndSize = (1 until 512).map { numbersByPositionBits(it) }
            .groupBy({ Pair(it.sum(), it.size) }) { it.map { d -> '0' + d } }

        /**
         * The digits each cell can hold in a combination of different digits adding up to sum
         * that fits the cells' candidates: cells "12" and "123" with sum 4 give 1 and 3.
         */
        fun fittingDigits(values: Map<String, String>, cells: List<String>, sum: Int): Map<String, Set<Char>> {
            val fits = cells.associateWith { mutableSetOf<Char>() }
            for (combination in combinationsBySumAndSize[Pair(sum, cells.size)].orEmpty()) {
                for (cell in cells) {
                    combination.filter { it in values.getValue(cell) && fitsCells(values, cells - cell, combination - it) }
                        .forEach { fits.getValue(cell).add(it) }
                }
            }
            return fits
        }

        // whether the digits can go one to a cell, each in a cell that has it as a candidate
        fun fitsCells(values: Map<String, String>, cells: List<String>, digits: List<Char>): Boolean =
            cells.isEmpty() || digits.any { it in values.getValue(cells[0]) && fitsCells(values, cells.drop(1), digits - it) }
    }
}
