package com.valvavel.sudokusolver

import app.calc.combinations
import app.calc.removeChars
import sudoku.SudokuCatalog
import sudoku.SudokuUnits

interface LogicSolverInterface {

    fun findWxyzWing(
        board: MutableMap<String, String>,
        buildPeers: Map<String, List<String>>,
        eliminatePeers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        // Looks for a WXYZ-wing: a cell plus three of its peers whose candidates together make
        // exactly four digits, with one digit not confined to a single unit.
        for (s in SudokuUnits.allCellNames) {
            val peers = buildPeers.getOrElse(s) { listOf<String>() }
            for (three in combinations(peers, 3)) {
                val (peer1, peer2, peer3) = three
                val involved = listOf(s, peer1, peer2, peer3)
                val vals =
                    involved.map { it to board.getValue(it).toSet() }
                // This is the union of all four candidate sets, not an intersection. Example:
                // {1,2}, {1,3}, {1,4}, {2,3,4} give {1,2,3,4}, size 4, so the search goes on.
                val commonVals = vals.map { it.second }.reduce { a, b -> a.union(b) }
                if (commonVals.size != involved.size) {
                    continue
                }

                // Each candidate paired with whether all cells holding it share one unit
                val commonNotInUnit = commonVals.toList().map { cv ->
                    cv to existsUnitContaining(
                        unitList,
                        vals.filter { it.second.contains(cv) }.map { it.first })
                }
                val notInUnit = commonNotInUnit.count { !it.second }
                // Exactly one digit may have holders that share no common unit. That digit is the
                // one eliminated. With zero or two or more such digits the set is skipped.
                if (1 != notInUnit) {
                    continue
                }

                val onlyCell = commonNotInUnit.first { !it.second }
                val onlyCellIn = onlyCell.first
                val position = vals.filter { it.second.contains(onlyCellIn) }
                // Never empty, because the digit came from the union of these cells. So reduce
                // always has at least one element.
                val commonPeers =
                    position.map { it.first }.map { buildPeers.getValue(it).toSet() }.reduce { acc, next -> acc.intersect(next) }
                // Only common peers of every cell holding the digit can lose it, since one of
                // those cells must hold it.
                val inEliminateCell = commonPeers.filter { board.getValue(it).contains(onlyCellIn) }
                val hints = inEliminateCell
                    .map { eliminationHint(board, it, setOf(onlyCellIn)) }
                // A pattern that removes nothing is skipped, so the search can go on to the next
                // set.
                if (hints.isEmpty()) {
                    continue
                }

                // The four pattern cells are reported as clues before the eliminations, and only
                // the eliminations change the board.
                val solve = listOf(
                    s to HintValue.Clue(board.getValue(s)),
                    peer1 to HintValue.Clue(board.getValue(peer1)),
                    peer2 to HintValue.Clue(board.getValue(peer2)),
                    peer3 to HintValue.Clue(board.getValue(peer3)),
                ) + hints
                eliminateFunction(board, solve, eliminatePeers)
                return board to StepStrategy.NonChainStepStrategy(
                    "wxyz wing" to (SudokuCatalog.techniques["wxyz wing"] ?: Level.NONE),
                    solve
                )
            }
        }
        return board to null
    }

    fun canRemoveCandidates(board: Map<String, String>, pos: String, vs: Iterable<Char>): Boolean {
        val s = vs.joinToString("")
        val origin = board.getOrElse(pos) { "" }
        // True when at least one of the given values is present in the cell. A missing cell reads
        // as "" and gives false.
        return removeChars(origin, s) != origin
    }

    private fun existsUnitContaining(unitList: List<List<String>>, unit: Iterable<String>) =
        if (unitList.isEmpty()) false else
            unitList.any { u -> unit.all { u.contains(it) } }


    fun canEliminateCandidates(board: Map<String, String>, pos: String, vs: Iterable<Char>): Boolean =
        board.getOrElse(pos, { "" }).toSet() != vs.toSet() && isPlaceable(board, pos, vs)

    fun findXWing(
        board: MutableMap<String, String>,
        peers: Map<String, List<String>>,
        blockSquares: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        // 36 row pairs times 36 column pairs gives 1296 rectangles. Each is tested by rows first,
        // then by columns. The first hit is applied to the board and returned.
        val rowCandidates = combinations("ABCDEFGHI".toList(), 2)
        val columnCandidates = combinations("123456789".toList(), 2)
        for (rowCandidate in rowCandidates) {
            val r1 = rowCandidate[0]
            val r2 = rowCandidate[1]
            for (columnCandidate in columnCandidates) {
                val c1 = columnCandidate[0]
                val c2 = columnCandidate[1]
                val res = findXWingHelper(board, blockSquares, r1, r2, c1, c2, true)
                if (res != null) {
                    eliminateFunction(board, res, peers)
                    return board to StepStrategy.NonChainStepStrategy(
                        "x wing" to (SudokuCatalog.techniques["x wing"] ?: Level.NONE),
                        res
                    )
                }
                val res2 = findXWingHelper(board, blockSquares, r1, r2, c1, c2, false)
                if (res2 != null) {
                    eliminateFunction(board, res2, peers)
                    return board to StepStrategy.NonChainStepStrategy(
                        "x wing" to (SudokuCatalog.techniques["x wing"] ?: Level.NONE),
                        res2
                    )
                }
            }
        }
        return board to null
    }

    fun findDigitForcingChain(
        board: MutableMap<String, String>,
        peers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        // Solved cells are skipped, since a single candidate gives nothing to branch on.
        val potentialCells = board.filter { (_, vs) -> vs.length >= 2 }
        for ((pos, vs) in potentialCells) {
            for (v in vs) {
                // Both chains start from the same candidate, once assumed on and once assumed off.
                // Only the first path of each is passed on.
                val paths = buildPaths(
                    board,
                    listOf(Triple(pos, v, NodeState.On)),
                    unitList
                ).first() to
                        buildPaths(
                            board,
                            listOf(Triple(pos, v, NodeState.Off)),
                            unitList
                        ).first()
                val chainHints = findChainHint(board, listOf(paths.first, paths.second), setOf(pos))
                if (chainHints != null) {
                    val (ps, hints) = chainHints
                    eliminateFunction(board, hints, peers)
                    return board to StepStrategy.ChainStepStrategy("digit forcing chain" to estimateLevel(ps), chainHints)
                }
            }
        }
        return board to null
    }

    fun findXWingHelper(
        board: MutableMap<String, String>,
        blockSquares: List<List<String>>,
        r1: Char,
        r2: Char,
        c1: Char,
        c2: Char,
        searchRow: Boolean = true
    ): List<Pair<String, HintValue>>? {
        val r1p = rowPositions(r1)
        val r2p = rowPositions(r2)
        val c1p = columnPositions(c1)
        val c2p = columnPositions(c2)
        val cornerCells = listOf(
            r1p.intersect(c1p).single(),
            r1p.intersect(c2p).single(),
            r2p.intersect(c1p).single(),
            r2p.intersect(c2p).single(),
        )
        val availableCands = collectMissingValues(board, cornerCells)
        // The rectangle is only used when exactly one value comes back for its four corners.
        if (availableCands.size != 1) {
            return null
        }

        val effectiveCells = cornerCells.toSet()
        val blockHints = (findBlockForPositions(effectiveCells, blockSquares)?.toSet() ?: emptySet())
            .subtract(effectiveCells)
            .filter { isPlaceable(board, it, availableCands) }
            .map { eliminationHint(board, it, availableCands) }
        if (searchRow) {
            val row1 = board.statisticUnit(r1p)
            val row2 = board.statisticUnit(r2p)
            val availableCand = availableCands.first()
            val row1At = row1[availableCand]
            // The digit must appear in exactly two cells of each row. Otherwise it is not locked
            // to the two columns.
            if (row1At?.size == 2) {
                val row2At = row2[availableCand]
                if (row2At?.size == 2) {
                    val colHints = (c1p.union(c2p)).subtract(effectiveCells)
                        .filter { board.getOrElse(it, { "" }).contains(availableCand) }
                    // Returning null when nothing would change keeps the caller searching.
                    if (colHints.isEmpty() && blockHints.isEmpty()) {
                        return null
                    }

                    return cornerCells.map { it to HintValue.Clue(availableCand.toString()) } +
                            colHints.map { eliminationHint(board, it, setOf(availableCand)) } + blockHints
                }
            }
            return null
        } else {
            val col1 = board.statisticUnit(c1p)
            val col2 = board.statisticUnit(c2p)
            val availableCand = availableCands.first()
            val col1At = col1[availableCand]
            if (col1At?.size == 2) {
                val col2At = col2[availableCand]
                if (col2At?.size == 2) {
                    val rowHints = (r1p.union(r2p)).subtract(effectiveCells)
                        .filter { board.getOrElse(it, { "" }).contains(availableCand) }
                    if (rowHints.isEmpty() && blockHints.isEmpty()) {
                        return null
                    }

                    return cornerCells.map { it to HintValue.Clue(availableCand.toString()) } +
                            rowHints.map { eliminationHint(board, it, setOf(availableCand)) } +
                            blockHints
                }
            }
            return null
        }
    }

    fun applyHints(
        board: MutableMap<String, String>,
        hints: List<Pair<String, HintValue>>?,
        peers: Map<String, List<String>>
    ) {
        // A null list does nothing. Clue hints only mark pattern cells and leave the board as it
        // is.
        if (hints != null) {
            for ((pos, hint) in hints) {
                when (hint) {
                    is HintValue.Only -> {
                        board[pos] = hint.rawValue
                        // Once a cell is down to one value, that value is removed from its peers.
                        if (1 == board.getOrElse(pos, { "" }).length) {
                            applyElimination(board, pos, board[pos]!!, peers)
                        }
                    }
                    is HintValue.Not -> {
                        board[pos] = removeChars(board.getOrElse(pos, { "" }), hint.rawValue)
                        if (1 == board.getOrElse(pos, { "" }).length) {
                            applyElimination(board, pos, board[pos]!!, peers)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
