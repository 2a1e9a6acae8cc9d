package com.valvavel.sudokusolver

import calc.combinations
import sudoku.SudokuCatalog
import sudoku.posToBox

interface LogicSolverInterface {

    fun findXWingStrategy(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        blockSquares: List<List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        val rows = listOf('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I')
        val digits = listOf('1', '2', '3', '4', '5', '6', '7', '8', '9')

        // First test all the rows, then all the columns. Both finned and sashimi finned will be tested
        rows.combinations(2).forEach { rowPair ->
            val r0 = rowPair[0]
            val r1 = rowPair[1]
            // Each pair is tried in both orders because the two lines play different roles: the
            // first must hold d in exactly two cells, and the second holds the corners plus the
            // fin.
            for ((x1, x3) in listOf(Pair(r0, r1), Pair(r1, r0))) {
                findFinnedXWing(board, blockSquares, x1, x3, z = true)?.let { xWingResult ->
                    val (_, hints) = xWingResult
                    // eliminateFunction runs on the board before it is returned, so the caller
                    // gets the board after elimination.
                    eliminateFunction(board, hints, peers)
                    return Pair(board, StepStrategy.NonChainStepStrategy(xWingResult.first, hints))
                }
            }
        }

        // Columns are addressed by digit characters, so the same search runs again with z = false.
        digits.combinations(2).forEach { digitPair ->
            val x1 = digitPair[0]
            val x3 = digitPair[1]
            for ((d1, d3) in listOf(Pair(x1, x3), Pair(x3, x1))) {
                findFinnedXWing(board, blockSquares, d1, d3, z = false)?.let { xWingResult ->
                    val (_, hints) = xWingResult
                    eliminateFunction(board, hints, peers)
                    return Pair(board, StepStrategy.NonChainStepStrategy(xWingResult.first, hints))
                }
            }
        }
        // When no pattern is found, the board is returned with a null strategy.
        return Pair(board, null)
    }

    private fun findFinnedXWing(
        board: Map<String, String>,
        blockSquares: List<List<String>>,
        x1: Char,
        x3: Char,
        z: Boolean
    ): Pair<Pair<String, Level>, List<Pair<String, HintValue>>>? {
        // If z == true, we do the row search, else we do the column search
        val b1 = if (z) {
            rowPositions(x1)
        } else {
            columnPositions(x1)
        }
        val b2 = if (z) {
            rowPositions(x3)
        } else {
            columnPositions(x3)
        }

        val statL1 = statisticUnit(board, b1)
        val statL2 = statisticUnit(board, b2)

        val dualsL1 = statL1.filter {
            it.value.size == 2
        }

        for ((d, value1) in dualsL1) {
            val value2 = statL2[d] ?: listOf()
            // With fewer than three cells on the second line there is no room for two corners and
            // a fin.
            if (value2.size < 3) {
                continue
            }

            val pOuter: List<String>

            if (z) {
                pOuter = excludeChar(value1.map { t -> t.first }, x3)
            } else {
                pOuter = restrictToChar(value1.map { t -> t.first }, x3)
            }

            val blocksAC = pOuter.map { p -> posToBox(p) }.toSet()
            val blocksBD = statL2[d]!!.map { posToBox(it.first) }.groupBy {
                it
            }.mapValues {
                it.value.size
            }

            // Cells of the second line that are not in pOuter are the fins
            val ABDiffList = statL2[d]!!.map { it.first }.toSet() - pOuter.toSet()
            // The second line's d cells must occupy exactly the boxes of pOuter, so every fin sits
            // in a box that already holds a corner.
            if (blocksAC == blocksBD.keys) {

                // Skip when no pOuter cell still lists d among several candidates, since there
                // would be no corner to show.
                val crossMsg = pOuter.any { c -> board[c]!!.length >= 2 && board[c]!!.contains(d) }
                if (!crossMsg) {
                    continue
                }

                // With no fin this is a plain x wing, which this search does not report.
                if (ABDiffList.isEmpty()) {
                    continue
                }

                val secondCrossLines = if (z) {
                    // Positions are a row letter then a column digit, so index 1 gives the
                    // crossing column and index 0 the crossing row.
                    value1.map { columnPositions(it.first[1]) }.flatten()
                } else {
                    value1.map { rowPositions(it.first[0]) }.flatten()
                }

                // Cells of the fins' box lying on the crossing lines of the first line's cells that still hold d
                val ABDiffBoxes = findBlockForPositions(ABDiffList, blockSquares)
                // This is null when findBlockForPositions gives no box, and then neither variant
                // can fire.
                val included = ABDiffBoxes?.let {
                    val excludeIndex = (value1.map { t -> t.first } + pOuter).toSet()
                    // Cells of the pattern itself are excluded so that only real eliminations
                    // remain.
                    it.intersect(secondCrossLines.toSet()).minus(excludeIndex).filter { p ->
                        board[p]!!.contains(d)
                    }
                }

                // When every pOuter cell still holds d it is a finned x wing, otherwise a sashimi one
                val cleared = pOuter.all { c -> board[c]!!.length >= 2 && board[c]!!.contains(d) }
                val finnedXWings: List<String>?
                val sashimiXWings: List<String>?
                if (cleared) {
                    finnedXWings = included
                    sashimiXWings = null
                } else {
                    // A sashimi result needs at least one elimination. If cleared holds but
                    // included is empty, the check below also fails and the loop goes on to the
                    // next digit.
                    if (included != null && included.isNotEmpty()) {
                        finnedXWings = null
                        sashimiXWings = included
                    } else {
                        finnedXWings = null
                        sashimiXWings = null
                    }
                }

                if (finnedXWings != null && finnedXWings.isNotEmpty()) {
                    val name = "finned x wing"
                    // A technique missing from the catalog falls back to Level.NONE instead of
                    // failing.
                    val level = SudokuCatalog.techniques[name] ?: Level.NONE
                    val hints = (value1.map { t ->
                        Pair(
                            t.first,
                            HintValue.Clue(d.toString())
                        )
                    } + pOuter.map { p -> Pair(p, HintValue.Clue(d.toString())) }
                            ) + ABDiffList.map { p -> Pair(p, HintValue.Fin(d.toString())) }
                    val result = finnedXWings.map { p ->
                        buildCellHint(board, p, setOf(d))
                    }
                    return Pair(Pair(name, level), hints + result)
                } else if (sashimiXWings != null && sashimiXWings.isNotEmpty()) {
                    val name = "sashimi finned x wing"
                    val level = SudokuCatalog.techniques[name] ?: Level.NONE
                    val hints = (value1.map { t ->
                        Pair(
                            t.first,
                            HintValue.Clue(d.toString())
                        )
                    } + pOuter.filter { p ->
                        board[p]!!.length >= 2 && board[p]!!.contains(d)
                    }.map { p ->
                        Pair(p, HintValue.Clue(d.toString()))
                    }
                            ) + ABDiffList.map { p -> Pair(p, HintValue.Fin(d.toString())) }
                    val result = sashimiXWings.map { p ->
                        buildCellHint(board, p, setOf(d))
                    }
                    return Pair(Pair(name, level), hints + result)
                }
            }
        }
        return null
    }
}
