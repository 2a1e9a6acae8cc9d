package com.valvavel.sudokusolver

import calc.combinations
import calc.getOrElseValue
import sudoku.SudokuCatalog
import sudoku.SudokuUnits

interface LogicSolverInterface {

    // Single-position steps keep only the HintValue.Only hints
    fun filterSinglePositionHints(stepStrategy: StepStrategy): StepStrategy {
        val techniqueLevel = stepStrategy.techniqueLevel
        // The name is lowercased, so the match ignores case. A null techniqueLevel leaves the step
        // unchanged.
        val technique: String? = techniqueLevel?.first?.lowercase()
        return when {
            technique == "single position" -> {
                when (stepStrategy) {
                    is StepStrategy.NonChainStepStrategy -> {
                        StepStrategy.NonChainStepStrategy(
                            techniqueLevel,
                            stepStrategy.hints!!.filter { it.second is HintValue.Only }
                        )
                    }
                    is StepStrategy.ChainStepStrategy -> {
                        // Chain steps are returned unfiltered.
                        stepStrategy
                    }
                }
            }
            else -> stepStrategy
        }
    }

    /**
     * XYZ-wing: a pivot cell with three candidates and two bi-value peers that each share two of them.
     * The digit common to all three cells is removed from the cells that see all three.
     * */
    fun findXyzWing(
        board: Map<String, String>,
        buildPeers: Map<String, List<String>>,
        eliminatePeers: Map<String, List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        // A cell missing from the board reads as empty, so it is skipped like any cell without
        // three candidates.
        SudokuUnits.cellNames.forEach { pos ->
            if (getOrElseValue(board, pos, "").length != 3) return@forEach

            // Each unordered pair of the pivot's peers is tried once as the two wings.
            buildPeers[pos].orEmpty().combinations(2).forEach next@{ (pos1, pos2) ->
                // cells that see all three
                val sharedHouse: Set<String> = listOf(pos1, pos2, pos)
                    .map { perCon -> buildPeers.getValue(perCon) }
                    .map { it.toSet() }
                    .reduce { house, peers -> house intersect peers }

                // If no cell sees the pivot and both wings, nothing can be eliminated, so the pair
                // is skipped before any candidates are compared.
                if (sharedHouse.isEmpty()) return@next
                val candidates1 = getOrElseValue(board, pos1, "").toSet()
                val candidates2 = getOrElseValue(board, pos2, "").toSet()
                val candidatesPos = getOrElseValue(board, pos, "").toSet()

                // The pivot holds three digits and each wing holds two of them. The wings share
                // exactly one digit, which is also in the pivot. For example, a pivot of 123 with
                // wings 13 and 23 shares 3.
                if (!(candidatesPos.size == 3 && candidates1.size == 2 && candidates2.size == 2 &&
                            (candidatesPos intersect candidates1).size == 2 &&
                            (candidatesPos intersect candidates2).size == 2 &&
                            (candidates1 intersect candidates2).size == 1 &&
                            (candidates1 union candidates2).size == 3 &&
                            ((candidates1 intersect candidates2) intersect candidatesPos).size == 1)
                ) return@next

                // This is always a single digit, because the check above requires the wings to
                // overlap in exactly one digit.
                val eliminatedCandidates1 = candidates1 intersect candidates2

                // find eliminated positions
                val eliminatedPositions = sharedHouse.filter { pos ->
                    isPlaceable(board, pos, eliminatedCandidates1)
                }

                val eliminatedHints = eliminatedPositions.map { pos ->
                    buildCellHint(board, pos, eliminatedCandidates1)
                }

                // The first pattern that removes at least one candidate wins. It is applied and
                // returned at once, so later patterns are searched only on a later call.
                if (eliminatedHints.isNotEmpty()) {
                    // The pattern cells come first in the hint list, followed by the cells that
                    // lose a candidate.
                    val startingHints = listOf(pos1, pos2, pos).map { perCon ->
                        Pair(perCon, HintValue.Clue(getOrElseValue(board, perCon, "")))
                    }
                    val hints = startingHints + eliminatedHints

                    eliminateFunction(board, hints, eliminatePeers)
                    val techniqueName = "xyz wing"
                    val techniqueLevel = Pair(techniqueName, SudokuCatalog.techniques[techniqueName] ?: Level.NONE)
                    return Pair(board, StepStrategy.NonChainStepStrategy(techniqueLevel, hints))
                }
            }
        }
        return Pair(board, null)
    }

    /**
     * Checks every group of three rows against every group of three columns.
     * */
    fun findLockedCandidates(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        blockSquares: List<List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        // The column groups are built once and reused: 84 row groups times 84 column groups, each
        // tried twice, makes 14112 checks at most.
        val colGroups = "123456789".toList().combinations(3)

        "ABCDEFGHI".toList().combinations(3).forEach { rowGroup ->
            val (row0, row1, row2) = rowGroup
            colGroups.forEach { colGroup ->
                val (col0, col1, col2) = colGroup
                // each row/column group is tried with the flag on, then off
                listOf(true, false).forEach { columnFirst ->
                    findFinnedSwordfish(
                        board,
                        blockSquares,
                        listOf(row0, row1, row2),
                        listOf(col0, col1, col2),
                        columnFirst
                    )?.let { (technique, eliminatedHints) ->
                        eliminateFunction(board, eliminatedHints, peers)
                        // The search stops at the first match, after eliminating on the same board
                        // it returns.
                        return Pair(board, StepStrategy.NonChainStepStrategy(technique, eliminatedHints))
                    }
                }
            }
        }
        return Pair(board, null)
    }

    fun findYWing(
        board: Map<String, String>,
        buildPeers: Map<String, List<String>>,
        eliminatePeers: Map<String, List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        // Y-wing: a bi-value pivot and two bi-value peers; the digit shared by the two peers
        // is removed from the cells that see both of them.
        SudokuUnits.cellNames.forEach { pos1 ->
            if (2 != board.getValue(pos1).length) return@forEach
            buildPeers[pos1].orEmpty().combinations(2).forEach next@{ (pos2, pos3) ->
                val c1 = getOrElseValue(board, pos1, "").toSet()
                val c2 = getOrElseValue(board, pos2, "").toSet()
                val c3 = getOrElseValue(board, pos3, "").toSet()

                // Every cell is bi-value, each wing shares one digit with the pivot, and together
                // they hold three digits. For example, a pivot of 12 with wings 13 and 23 gives 3
                // as the wings' shared digit.
                if (!(2 == c1.size && 2 == c2.size && 2 == c3.size &&
                            1 == (c2 intersect c1).size &&
                            1 == (c3 intersect c1).size &&
                            3 == ((c2 + c1) + c3).size &&
                            1 == (c2 intersect c3).size)
                ) return@next

                val peersForWingCell = buildPeers.getValue(pos2).toSet()

                // This throws if pos3 has no entry in buildPeers.
                val fixedPeers = buildPeers[pos3]!!.toSet()

                // The three pattern cells are removed from the common peers, so none of them loses
                // the shared digit.
                val eliminatedPositions =
                    (peersForWingCell intersect fixedPeers) - setOf(pos1, pos2, pos3)

                val eliminatedCandidates = (c2 intersect c3)

                val eliminatedHints = eliminatedPositions
                    .filter { pos -> isPlaceable(board, pos, eliminatedCandidates) }
                    .map { pos -> buildCellHint(board, pos, eliminatedCandidates) }

                if (eliminatedHints.isNotEmpty()) {
                    val startingHints = listOf(pos1, pos2, pos3).map { pos ->
                        Pair(pos, HintValue.Clue(getOrElseValue(board, pos, "")))
                    }
                    val hints = startingHints + eliminatedHints

                    eliminateFunction(board, hints, eliminatePeers)
                    val techniqueName = "y wing"
                    val techniqueLevel = Pair(techniqueName, SudokuCatalog.techniques[techniqueName] ?: Level.NONE)
                    return Pair(board, StepStrategy.NonChainStepStrategy(techniqueLevel, hints))
                }
            }
        }

        return Pair(board, null)
    }

}
