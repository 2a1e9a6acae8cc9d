package com.valvavel.sudokusolver

import calc.combinations
import sudoku.SudokuCatalog

interface LogicSolverInterface {

    /**
     * function that provides solution to see if any blocks' remaining same numbers are
     * in same row/column and belongs to a locked candidate situation.
     */
    fun findLockedCandidatesWithUnits(
        board: BoardType, unit: Char, clueNumber: String, blocks: List<String>
    ): List<Pair<String, HintValue>>? =
        collectLockedCandidateHints(board, unit, clueNumber, blocks) { rowPositions(it) }

    /**
     * function that provides solution to see if any blocks' remaining same numbers are
     * in same row/column and belongs to a locked candidate situation.
     */
    fun findLockedCandidatesWithPeers(
        board: BoardType, unit: Char, clueNumber: String, blocks: List<String>
    ): List<Pair<String, HintValue>>? =
        collectLockedCandidateHints(board, unit, clueNumber, blocks) { columnPositions(it) }

    private fun collectLockedCandidateHints(
        board: BoardType, unit: Char, clueNumber: String, blocks: List<String>,
        crossingBlocks: (Char) -> Set<String>
    ): List<Pair<String, HintValue>>? {
        val setOfBlocks = crossingBlocks(unit)
        val blocksInSameRow = blocks.filter { board[it]?.contains(clueNumber) == true }

        // cells of the line outside the given blocks that still hold the number
        val otherNumbers = setOfBlocks.minus(blocks).filter { board[it]?.contains(clueNumber) == true }
        // Null means the line holds the number nowhere outside the given blocks, so there is
        // nothing to eliminate.
        return if (otherNumbers.isNotEmpty()) {
            val eliminateGroup = otherNumbers.map { buildCellHint(board, it, clueNumber.toSet()) }
            val clueGroup = blocksInSameRow.map { it to HintValue.Clue(clueNumber) }
            clueGroup + eliminateGroup
        } else {
            null
        }
    }

    fun applyCellForcingChain(
        board: BoardType, peers: PeersType,
        unitList: List<List<String>>,
        eliminateFunction: StepActionType
    ): StepResultType {
        // Only cells with three or more candidates start chains, so bivalue cells are skipped.
        val cellCandidates = board.filter { (_, value) -> value.length >= 3 }

        for ((position, candidates) in cellCandidates) {
            // Each candidate of the cell starts a chain in which it is assumed on.
            val nodes = candidates.toCharArray().map { Triple(position, it, NodeState.On) }
            val paths = buildPaths(board, nodes, unitList)
            val operations = findChainHint(board, paths, setOf(position))

            // The first cell whose chains yield a hint ends the search, after its eliminations are
            // applied.
            if (operations != null) {
                val usedPaths = operations.first
                eliminateFunction(board, operations.second, peers)
                val strategy =
                    StepStrategy.ChainStepStrategy(Pair("cell forcing chain", estimateLevel(usedPaths)), operations)
                return Pair(board, strategy)
            }
        }

        return Pair(board, null)
    }

    /**
     * Follows the parent links in [pathInfo] from [leaf] back to the root and returns the path
     * ordered from the root to the leaf.
     */
    fun backtrackPath(
        pathInfo: Map<Triple<String, Char, NodeState>, Triple<String, Char, NodeState>>,
        leaf: Triple<String, Char, NodeState>
    ): List<Triple<String, Char, NodeState>> {
        var node = leaf
        val path = mutableListOf(node)
        // The root has no parent entry, so the walk stops there.
        while (pathInfo[node] != null) {
            node = pathInfo[node]!!
            path.add(node)
        }
        // The path is collected leaf first. With parents c→b and b→a, leaf c gives [a, b, c].
        return path.reversed()
    }

    fun applyUniqueRectangle(
        board: BoardType, buildPeers: PeersType, eliminatePeers: PeersType,
        unitList: List<List<String>>,
        blockSquares: List<List<String>>,
        eliminateFunction: StepActionType
    ): StepResultType {
        // Every pair of rows is combined with every pair of columns, and the first rectangle that
        // yields a hint ends the search.
        listOf('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I').combinations(2).forEach { rows ->
            listOf('1', '2', '3', '4', '5', '6', '7', '8', '9').combinations(2).forEach cols@{ cols ->
                val indexes = intersectingCells(rows[0], rows[1], cols[0], cols[1])
                // group the corners by the square block they lie in
                val blocks = indexes.map {
                    val blockCoordinates = findBlockForPositions(setOf(it), blockSquares)
                    blockCoordinates to it
                }.groupBy { it.first }

                // Each corner must be present on the board, or the non-null assertion throws.
                val commonCandidates = indexes.map { board[it]!!.toSet() }.reduce { a, b -> a.intersect(b) }

                // A rectangle qualifies only if its four corners lie in exactly two blocks and
                // share exactly two candidates; otherwise the next pair of columns is tried.
                if (!(blocks.size != 2 || commonCandidates.size != 2)) {
                    val collection = indexes.map { it to board[it]!!.toSet() }
                    val twoCandidatesGroup = collection.filter { it.second.size == 2 }
                    val otherGroup = collection.filter { it.second.size > 2 }
                    // Every corner holds both common candidates, so three bivalue corners leave
                    // the fourth with more than two. Only that corner loses the common pair.
                    if (twoCandidatesGroup.size == 3) {
                        // type 1
                        val clue = indexes.map { it to HintValue.Clue(board[it]!!) }
                        val eliminate = indexes.filter { board[it]!!.length != 2 }.map { buildCellHint(board, it, commonCandidates) }
                        val combined = clue + eliminate
                        eliminateFunction(board, combined, eliminatePeers)
                        val strategy = StepStrategy.NonChainStepStrategy(
                            Pair(
                                "unique rectangle type 1",
                                SudokuCatalog.techniques["unique rectangle type 1"] ?: Level.NONE
                            ),
                            combined
                        )
                        return Pair(board, strategy)
                    }

                    // Type 2 needs the two non-bivalue corners to hold the same three candidates,
                    // so there is exactly one extra candidate to eliminate.
                    if (twoCandidatesGroup.size == 2 && otherGroup.map { it.second }.toSet().size == 1
                        && otherGroup.all { it.second.size == 3 }
                    ) {
                        // type 2
                        val elim = otherGroup[0].second.minus(commonCandidates).first()
                        val intersectedCells =
                            otherGroup.map { buildPeers.getValue(it.first).toSet() }.reduce { acc, set -> acc.intersect(set) }
                        // The two extra corners are removed from their shared peers, and only
                        // cells that still hold the extra candidate are kept.
                        val target = intersectedCells.minus(otherGroup.map { it.first }.toSet())
                            .filter { board[it]!!.contains(elim) }
                        // With no target this rectangle gives nothing. The type 3/4 test below
                        // cannot match either, because it needs the two extra corners to differ.
                        if (target.isNotEmpty()) {
                            val clue = otherGroup.map { it.first to HintValue.Clue(board[it.first]!!) } +
                                    twoCandidatesGroup.map { it.first to HintValue.Clue(board[it.first]!!) }
                            val eliminate = target.map { pos ->
                                buildCellHint(board, pos, setOf(elim))
                            }
                            val combined = clue + eliminate
                            eliminateFunction(board, combined, eliminatePeers)
                            val strategy = StepStrategy.NonChainStepStrategy(
                                Pair(
                                    "unique rectangle type 2",
                                    SudokuCatalog.techniques["unique rectangle type 2"] ?: Level.NONE
                                ),
                                combined
                            )
                            return Pair(board, strategy)
                        }
                    }

                    // The extra corners differ here, and a union of at most four candidates means
                    // at most two candidates beyond the common pair.
                    if (twoCandidatesGroup.size == 2 &&
                        otherGroup.map { it.second }.toSet().size == 2 &&
                        otherGroup.map { it.second }.reduce { acc, set -> acc.union(set) }.size <= 4
                    ) {
                        // type 3 & type 4
                        collectSubsetHints(unitList, board, twoCandidatesGroup, otherGroup, commonCandidates)?.let {
                            eliminateFunction(board, it, eliminatePeers)
                            val strategy = StepStrategy.NonChainStepStrategy(
                                Pair(
                                    "unique rectangle type 3",
                                    SudokuCatalog.techniques["unique rectangle type 3"] ?: Level.NONE
                                ),
                                it
                            )
                            return Pair(board, strategy)
                        }

                        collectSingleCandidateHints(
                            unitList,
                            board,
                            twoCandidatesGroup,
                            otherGroup,
                            commonCandidates
                        )?.let {
                            eliminateFunction(board, it, eliminatePeers)
                            val strategy = StepStrategy.NonChainStepStrategy(
                                Pair(
                                    "unique rectangle type 4",
                                    SudokuCatalog.techniques["unique rectangle type 4"] ?: Level.NONE
                                ),
                                it
                            )
                            return Pair(board, strategy)
                        }
                    }
                }
            }
        }

        return Pair(board, null)
    }

    fun applySwordFish(
        board: BoardType, peers: PeersType,
        eliminateFunction: StepActionType
    ): StepResultType {
        // 3 is the fish size, meaning three lines for a sword fish.
        findFishHint(board, 3)?.let {
            eliminateFunction(board, it, peers)
            val techName = "sword fish"
            val strategy = StepStrategy.NonChainStepStrategy(
                Pair(techName, SudokuCatalog.techniques[techName] ?: Level.NONE),
                it
            )
            return Pair(board, strategy)
        }

        return Pair(board, null)
    }
}
