package com.valvavel.sudokusolver

import calc.combinations
import sudoku.SudokuCatalog
import sudoku.SudokuUnits

interface LogicSolverInterface {

    /**
     * Looks for a finned or sashimi swordfish on the given rows and cols. The first digit and base
     * pair that can remove at least one candidate is returned as a (name, level) pair plus hint
     * cells. It returns null when nothing is found.
     */
    fun findFinnedSwordfish(
        map: Map<String, String>,
        blocks: List<List<String>>,
        rows: List<Char>,
        cols: List<Char>,
        isRowDirection: Boolean
    ): Pair<Pair<String, Level>, List<Pair<String, HintValue>>>? {
        // This holds every row/col combination of the given lines. Throughout, pos[0] is read as
        // the row char and pos[1] as the col char.
        val cross = SudokuUnits.cross(rows.joinToString(""), cols.joinToString(""))
        val candidates = statisticUnit(map, cross)

        // Finned x 和 Sashimi finned x 的考察标准生成
        val pairs = mutableMapOf<Char, List<Pair<String, String>>>()
        // A digit is kept when its candidates in cross touch exactly three distinct rows, or else
        // exactly three distinct cols. Later steps read only the key, not the stored positions.
        candidates.forEach { (value, posValues) ->
            val groupedByFirstChar = posValues.groupBy { (pos, _) -> pos[0] }
            if (groupedByFirstChar.size == 3) {
                pairs[value] = posValues
                return@forEach
            }
            val groupedBySecondChar = posValues.groupBy { (pos, _) -> pos[1] }
            if (groupedBySecondChar.size == 3) {
                pairs[value] = posValues
                return@forEach
            }
        }

        pairs.forEach { (value, _) ->
            val candidatesRows = mutableMapOf<Char, List<Pair<String, String>>>()           // 候选数的所有可能行
            val candidatesCols = mutableMapOf<Char, List<Pair<String, String>>>()           // 候选数的所有可能列
            rows.forEach { row ->
                val positions = rowPositions(row)
                // These cover whole lines, unlike cross, so candidates outside the given rows or
                // cols are counted too. A digit absent from a line gives an empty list.
                candidatesRows[row] = statisticUnit(map, positions)[value] ?: emptyList()
            }

            cols.forEach { col ->
                val positions = columnPositions(col)
                candidatesCols[col] = statisticUnit(map, positions)[value] ?: emptyList()
            }

            if (isRowDirection) {
                // 每一列的候选位置个数都要在 2..5 之间，否则跳过这个数字
                if (candidatesCols.values.any { it.size !in 2..5 }) {
                    return@forEach
                }

                val subsetSize = 2

                // Each pair of cols forms the base, and the col left over is where fins are
                // sought.
                val colCombinations = combinations(cols, subsetSize)

                colCombinations
                    .forEach whileCombo@{ colCombo ->
                        val sharedCol1 = colCombo[0]
                        val sharedCol2 = colCombo[1]

                        // With exactly three cols this is the single col outside the pair. first()
                        // throws when no col remains.
                        val selectedCol = (cols.toSet() - setOf(sharedCol1, sharedCol2)).first()
                        val selectedColList = candidatesCols[selectedCol] ?: emptyList()

                        val col1 = candidatesCols[sharedCol1] ?: emptyList()
                        val col2 = candidatesCols[sharedCol2] ?: emptyList()
                        val combinedColIndexes = col1 + col2

                        val combinedColIndexesMap = combinedColIndexes.map { (pos, _) ->
                            pos[0]
                        }.toSet()

                        // The pair's candidates, taken over whole cols, must lie only in the
                        // chosen rows and cover every one of them. A candidate in any other row
                        // skips this pair.
                        if (combinedColIndexesMap != rows.toSet()) {
                            return@whileCombo
                        }

                        // 至少都出现两次
                        if (col1.size < 2 || col2.size < 2) {
                            return@whileCombo
                        }

                        // 这里要把 selectedCol 的所有 cell 选出来
                        val finCells = rows.map { "$it$selectedCol" }

                        // 选出这些 cell 里带有潜在数字的 cell
                        val finCellSet = finCells.filter {
                            // Every cell looked up must be in map, or !! throws. A one-char string
                            // counts as solved, so only cells with two or more candidates that
                            // include value qualify.
                            val units = map[it]!!
                            units.length >= 2 && units.contains(value)
                        }.toSet()

                        // These are the candidates of selectedCol that are not among finCellSet;
                        // they are treated as the fins.
                        val finnedXSet = selectedColList
                            .map { it.first }
                            .toSet() - finCellSet

                        // 找出 Finned X 数组在数独块的位置
                        val blockIndexes = findBlockForPositions(finnedXSet, blocks) ?: return@whileCombo

                        val colIndexesBlockSet = blockIndexes.toSet()

                        // This merges all cells of the chosen rows, starting from an empty set.
                        val rowIndexesSet = rows.map { rowPos ->
                            rowPositions(rowPos)
                        }.foldRight(setOf<String>()) { x, res -> res.union(x) }

                        // Removals may only come from the fin block, inside the chosen rows, and
                        // outside cross.
                        var targetIndexes = colIndexesBlockSet.intersect(rowIndexesSet)

                        // 在这些 cells 中，排除 cross 里的 cell
                        targetIndexes = targetIndexes - cross.toSet()

                        // 这是所有 Finned X 数字出现过的 cells
                        val subsetCells = targetIndexes.filter {
                            val units = map[it]!!
                            units.length >= 2 && units.contains(value)
                        }

                        // 这是所有可以 clear 的候选数字
                        val targetCells = subsetCells - finnedXSet

                        // finCells 中有没有 cell 位于 blockIndexes
                        val finnedXWingCells =
                            colIndexesBlockSet.intersect(finCellSet)

                        // With one in-line candidate in the fin col, a result is given only when
                        // that cell lies outside the fin block. With two or more, it is a finned
                        // swordfish if one of them is inside the block, otherwise sashimi.
                        if (finCellSet.size == 1) {
                            if (finnedXWingCells.isEmpty() && targetCells.isNotEmpty()) {
                                return Pair(
                                    Pair(
                                        "sashimi finned swordfish",
                                        SudokuCatalog.techniques["sashimi finned x wing"] ?: Level.NONE
                                    ),
                                    cross.filter {
                                        val units = map[it]!!
                                        units.length >= 2 && units.contains(value)
                                    }.map { Pair(it, HintValue.Clue("$value")) }.toList() + finnedXSet.map {
                                        Pair(it, HintValue.Fin("$value"))
                                    }.toList() + targetCells.map {
                                        buildCellHint(map, it, listOf(value))
                                    }
                                )
                            }
                        } else if (finCellSet.size >= 2 && targetCells.isNotEmpty()) {
                            return if (finnedXWingCells.isNotEmpty()) {
                                Pair(
                                    Pair(
                                        "finned swordfish",
                                        SudokuCatalog.techniques["finned swordfish"] ?: Level.NONE
                                    ),
                                    cross.filter {
                                        val units = map[it]!!
                                        units.length >= 2 && units.contains(value)
                                    }.map { Pair(it, HintValue.Clue("$value")) }.toList() + finnedXSet.map {
                                        Pair(it, HintValue.Fin("$value"))
                                    }.toList() + targetCells.map {
                                        buildCellHint(map, it, listOf(value))
                                    }
                                )
                            } else {
                                Pair(
                                    Pair(
                                        "sashimi finned swordfish",
                                        SudokuCatalog.techniques["sashimi finned swordfish"] ?: Level.NONE
                                    ),
                                    cross.filter {
                                        val units = map[it]!!
                                        units.length >= 2 && units.contains(value)
                                    }.map { Pair(it, HintValue.Clue("$value")) }.toList() + finnedXSet.map {
                                        Pair(it, HintValue.Fin("$value"))
                                    }.toList() + targetCells.map {
                                        buildCellHint(map, it, listOf(value))
                                    }
                                )
                            }
                        }
                    }
            } else {
                // 每一行的候选位置个数都要在 2..5 之间，否则跳过这个数字
                if (candidatesRows.values.any { it.size !in 2..5 }) {
                    // Every row must hold 2..5 candidates of value, or the digit is skipped.
                    return@forEach
                }

                val subsetSize = 2

                // This mirrors the col branch with rows and cols swapped. The base is a pair of
                // rows, fins sit in the remaining row, and pos[1] is compared with cols.
                val rowCombinations = combinations(rows, subsetSize)

                rowCombinations
                    .forEach whileCombo@{ rowCombo ->
                        val sharedRow1 = rowCombo[0]
                        val sharedRow2 = rowCombo[1]

                        // With exactly three rows this is the single row outside the pair. first()
                        // throws when no row remains.
                        val selectedRow = (rows.toSet() - setOf(sharedRow1, sharedRow2)).first()
                        val selectedRowList = candidatesRows[selectedRow] ?: emptyList()

                        val row1 = candidatesRows[sharedRow1] ?: emptyList()
                        val row2 = candidatesRows[sharedRow2] ?: emptyList()
                        val combinedRowIndexes = row1 + row2

                        val combinedRowIndexesMap = combinedRowIndexes.map { (pos, _) ->
                            pos[1]
                        }.toSet()

                        // The pair's candidates, taken over whole rows, must lie only in the
                        // chosen cols and cover every one of them.
                        if (combinedRowIndexesMap != cols.toSet()) {
                            return@whileCombo
                        }

                        // 至少都出现两次
                        if (row1.size < 2 || row2.size < 2) {
                            return@whileCombo
                        }

                        // 这里要把 selectedRow 的所有 cell 选出来
                        val finCells = cols.map {
                            "$selectedRow$it"
                        }

                        // 选出这些 cell 里带有潜在数字的 cell
                        val finCellSet = finCells.filter {
                            val units = map[it]!!
                            units.length >= 2 && units.contains(value)
                        }

                        val finnedXSet = selectedRowList
                            .map { it.first }
                            .toSet() - finCellSet

                        // 找出 Finned X 数组在数独块的位置
                        val blockIndexes = findBlockForPositions(finnedXSet, blocks) ?: return@whileCombo

                        val rowIndexesBlockSet = blockIndexes.toSet()

                        val colIndexesSet = cols.map { colPos ->
                            columnPositions(colPos)
                        }.foldRight(setOf<String>()) { x, res -> res.union(x) }

                        // Removals may only come from the fin block, inside the chosen cols, and
                        // outside cross.
                        var targetIndexesSet = rowIndexesBlockSet.intersect(colIndexesSet)

                        // 在这些 cells 中，排除 cross 里的 cell
                        targetIndexesSet = targetIndexesSet - cross.toSet()

                        // 这是所有 Finned X 数字出现过的 cells
                        val subsetCells = targetIndexesSet.filter {
                            val units = map[it]!!
                            units.length >= 2 && units.contains(value)
                        }

                        // 这是所有可以 clear 的候选数字
                        val targetCells = subsetCells - finnedXSet

                        // finCells 中有没有 cell 位于 blockIndexes
                        val finnedXWingCells =
                            rowIndexesBlockSet.intersect(finCellSet)

                        // The same fin-count rule applies as in the col branch: one fin cell must
                        // lie outside the fin block, while two or more decide between finned and
                        // sashimi.
                        if (finCellSet.size == 1) {
                            if (finnedXWingCells.isEmpty() && targetCells.isNotEmpty()) {
                                return Pair(
                                    Pair(
                                        "sashimi finned swordfish",
                                        SudokuCatalog.techniques["sashimi finned x wing"] ?: Level.NONE
                                    ),
                                    cross.filter {
                                        val units = map[it]!!
                                        units.length >= 2 && units.contains(value)
                                    }.map { Pair(it, HintValue.Clue("$value")) }.toList() + finnedXSet.map {
                                        Pair(it, HintValue.Fin("$value"))
                                    }.toList() + targetCells.map {
                                        buildCellHint(map, it, listOf(value))
                                    }
                                )
                            }
                        } else if (finCellSet.size >= 2 && targetCells.isNotEmpty()) {
                            return if (finnedXWingCells.isNotEmpty()) {
                                Pair(
                                    Pair(
                                        "finned swordfish",
                                        SudokuCatalog.techniques["finned swordfish"] ?: Level.NONE
                                    ),
                                    cross.filter {
                                        val units = map[it]!!
                                        units.length >= 2 && units.contains(value)
                                    }.map { Pair(it, HintValue.Clue("$value")) }.toList() + finnedXSet.map {
                                        Pair(it, HintValue.Fin("$value"))
                                    }.toList() + targetCells.map {
                                        buildCellHint(map, it, listOf(value))
                                    }
                                )
                            } else {
                                Pair(
                                    Pair(
                                        "sashimi finned swordfish",
                                        SudokuCatalog.techniques["sashimi finned swordfish"] ?: Level.NONE
                                    ),
                                    cross.filter {
                                        val units = map[it]!!
                                        units.length >= 2 && units.contains(value)
                                    }.map { Pair(it, HintValue.Clue("$value")) }.toList() + finnedXSet.map {
                                        Pair(it, HintValue.Fin("$value"))
                                    }.toList() + targetCells.map {
                                        buildCellHint(map, it, listOf(value))
                                    }
                                )
                            }
                        }
                    }
            }
        }
        // No digit and base pair produced a removal.
        return null
    }

}
