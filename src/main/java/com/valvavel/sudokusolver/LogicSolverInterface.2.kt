package com.valvavel.sudokusolver

import app.calc.combinations
import app.calc.getOrElseValue
import com.valvavel.lib.cartesianPairs
import com.valvavel.lib.maxOrDefault
import com.valvavel.lib.minOrDefault
import java.util.concurrent.LinkedBlockingQueue
import sudoku.SudokuCatalog
import sudoku.SudokuUnits
import sudoku.toRowCol

interface LogicSolverInterface {

    // true when the positions lie in exactly two distinct rows
    fun spansTwoRows(poses: Iterable<String>): Boolean {
        // The row is taken from the first character of each position.
        return poses.map { it[0] }.distinct().size == 2
    }

    /**
     * Keeps each position's column character and puts c in the row, so "A3" with c 'B' becomes
     * "B3".
     */
    fun toRowCells(poses: List<String>, c: Char): List<String> {
        return poses.map { "$c" + it[1] }
    }

    /**
     * Keeps each position's row character and puts c in the column, so "A3" with c '7' becomes
     * "A7".
     */
    fun toColumnCells(poses: List<String>, c: Char): List<String> {
        return poses.map { it[0] + "$c" }
    }

    fun findJellyfish(
        board: MutableMap<String, String>,
        peers: Map<String, List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        // Size 4 is passed to findFishHint; the board is changed only when a hint comes back.
        val cluster = findFishHint(board, 4)

        return if (cluster != null) {
            eliminateFunction(board, cluster, peers)
            Pair(
                board, StepStrategy.NonChainStepStrategy(
                    Pair("jelly fish", SudokuCatalog.techniques["jelly fish"] ?: Level.NONE),
                    cluster
                )
            )
        } else Pair(board, null)
    }

    fun findBlockEliminate(
        board: MutableMap<String, String>,
        peers: Map<String, List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        // the row or col should exist in all three! and the row/col should exist in certain rows/cols.
        for (w in SudokuCatalog.boxColumns) {
            for (r in SudokuCatalog.boxRows) {
                // crossAreas is the other two boxes in the same box column, and curBlock is the
                // box at (r, w).
                val crossAreas = (SudokuCatalog.boxRows.toSet() - r).toList().cartesianPairs(listOf(w)).map {
                    SudokuUnits.cross(
                        it.first, it.second
                    )
                }.flatten()
                val curBlock = listOf(r).cartesianPairs(listOf(w)).map { SudokuUnits.cross(it.first, it.second) }.flatten()
                // Returns on the first hint found, after the board has already been changed.
                val res = findHiddenPair(board, crossAreas, curBlock, 1)

                if (res != null) {
                    eliminateFunction(board, res, peers)
                    return Pair(board, StepStrategy.NonChainStepStrategy("block eliminate" to Level.MEDIUM, res))
                }
            }
        }
        for (r in SudokuCatalog.boxRows) {
            for (w in SudokuCatalog.boxColumns) {
                val crossAreas = listOf(r).cartesianPairs((SudokuCatalog.boxColumns.toSet() - w).toList()).map {
                    SudokuUnits.cross(
                        it.first, it.second
                    )
                }.flatten()
                val curBlock = listOf(r).cartesianPairs(listOf(w)).map { SudokuUnits.cross(it.first, it.second) }.flatten()
                val res = findHiddenPair(board, crossAreas, curBlock, 0)

                if (res != null) {
                    eliminateFunction(board, res, peers)
                    return Pair(
                        board,
                        StepStrategy.NonChainStepStrategy(
                            Pair(
                                "block eliminate",
                                SudokuCatalog.techniques["block eliminate"] ?: Level.NONE
                            ), res
                        )
                    )
                }
            }
        }
        return Pair(board, null)
    }

    fun findNakedQuadruple(
        board: MutableMap<String, String>,
        peers: Map<String, List<String>>,
        unitList: List<List<String>>,
        blockSquares: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        return findNakedSubset(board, 4, peers, unitList, blockSquares, eliminateFunction)
    }

    fun findNakedTriple(
        board: MutableMap<String, String>,
        peers: Map<String, List<String>>,
        unitList: List<List<String>>,
        blockSquares: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        return findNakedSubset(board, 3, peers, unitList, blockSquares, eliminateFunction)
    }

    fun findNakedPair(
        board: MutableMap<String, String>,
        peers: Map<String, List<String>>,
        unitList: List<List<String>>,
        blockSquares: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        return findNakedSubset(board, 2, peers, unitList, blockSquares, eliminateFunction)
    }

    /**
     * @param n: 2, 3, or 4
     */
    private fun findNakedSubset(
        board: MutableMap<String, String>,
        n: Int,
        peers: Map<String, List<String>>,
        units: List<List<String>>,
        blocks: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        val names = mapOf(2 to "naked pair", 3 to "naked triple", 4 to "naked quadruple")

        for (u in units) {
            // Only cells with two or more candidates take part; a cell missing from the board
            // counts as having no candidates.
            val cols = u.filter { board.getOrElseValue(it, "").length >= 2 }

            for (b in combinations(cols, n)) {
                // The union of the chosen cells' candidates: "12", "23" and "13" give {1,2,3},
                // which has size 3 and so forms a triple.
                val cs = b.map { board[it]?.toCharArray()?.toSet() ?: setOf() }.fold(setOf<Char>()) { acc, d -> acc union d }
                // if match
                if (cs.size == n) {
                    // The other unsolved cells of the unit, plus the rest of the shared box when
                    // findBlockForPositions finds one.
                    val allU = cols.toSet() - b
                    val blockU = findBlockForPositions(b, blocks)?.toSet() ?: setOf()
                    val allU2 = allU union (blockU - b)
                    val allC = allU2.filter { isPlaceable(board, it, cs) }
                    val eliminated = allC.map { buildCellHint(board, it, cs) }.toSet()
                    // A subset that eliminates nothing is not reported, and the search goes on.
                    if (eliminated.isNotEmpty()) {
                        val hints =
                            b.map { it to (HintValue.Clue(board.getOrElseValue(it, ""))) } + eliminated
                        eliminateFunction(board, hints, peers)
                        val name = names.getOrElseValue(n, "")
                        return Pair(
                            board,
                            StepStrategy.NonChainStepStrategy(
                                name to (SudokuCatalog.techniques[name]
                                    ?: Level.NONE), hints
                            )
                        )
                    }
                }
            }
        }
        return Pair(board, null)
    }

    fun describeRegion(positions: List<String>): Pair<String, HintValue> {
        // The larger position comes first: ["A1", "C3"] gives "C3:A1".
        return "Region" to HintValue.Clue("${positions.maxOrDefault("")}:${positions.minOrDefault("")}")
    }

    fun eliminateFromPeers(board: MutableMap<String, String>, s: String, d: String, peers: Map<String, List<String>>) {
        // A peer that is missing from the board is written back as an empty entry.
        peers[s]?.forEach { p ->
            board[p] = board.getOrElseValue(p, "").replace(d, "")
        }
    }

    fun findSimpleColoring(
        board: MutableMap<String, String>,
        buildPeers: Map<String, List<String>>,
        eliminatePeers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        val target = board.filter { (_, v) -> v.length >= 2 }
        val cs = target.map { it.value.toSet() }.fold(setOf<Char>()) { acc, d -> acc union d }
        for (c in cs) {
            val cPeers = mutableMapOf<String, MutableSet<String>>()
            for (u in unitList) {
                // Every cell of each unit must be on the board, or the !! throws.
                val lost = u.filter { board[it]!!.length >= 2 && c in board[it]!! }
                // The digit c appears in exactly two unsolved cells of this unit, so the two cells
                // are linked both ways.
                if (2 == lost.size) {
                    val (a, b) = lost
                    if (a in cPeers) (cPeers[a] ?: mutableSetOf()).add(b) else cPeers[a] = linkedSetOf(b)
                    if (b in cPeers) (cPeers[b] ?: mutableSetOf()).add(a) else cPeers[b] = linkedSetOf(a)
                }
            }
            if (cPeers.isEmpty()) continue
            // Each linked cell is tried as a start, and the first chain that eliminates something
            // wins.
            for (coloring in cPeers.keys) {
                val elimination = colorChain(buildPeers, board, cPeers, coloring, c)

                if (elimination != null) {
                    eliminateFunction(board, elimination, eliminatePeers)
                    val name = "simple coloring"
                    return Pair(
                        board,
                        StepStrategy.NonChainStepStrategy(
                            name to (SudokuCatalog.techniques[name]
                                ?: Level.NONE), elimination
                        )
                    )
                }
            }
        }
        return Pair(board, null)
    }

    private fun spansTwoBlocks(roads: List<String>, row: Boolean): Boolean {
        val rc = roads.map { it.toRowCol() }
        // index / 3 groups indices into threes, so this is true when the positions fall in exactly
        // two such groups.
        return if (row) rc.map { it.first / 3 }
            .toSet().size == 2 else rc.map { it.second / 3 }
            .toSet().size == 2
    }

    private fun colorChain(
        buildPeers: Map<String, List<String>>,
        board: MutableMap<String, String>,
        peers: Map<String, Set<String>>,
        start: String,
        color: Char
    ): List<Pair<String, HintValue>>? {
        // This is a level-by-level walk where the colour flips at each level and the start gets
        // the odd colour.
        val visited = mutableSetOf<String>()
        val oddG = mutableSetOf<String>()
        val evenG = mutableSetOf<String>()
        var isOdd = true
        val q = LinkedBlockingQueue<String>()
        q.add(start)
        while (q.isNotEmpty()) {
            val q2 = LinkedBlockingQueue<String>()
            while (q.isNotEmpty()) {
                val p = q.poll()
                // visited is checked when a cell is taken off the queue, so duplicate entries are
                // harmless and a cell keeps the colour of the first level that reaches it.
                if (p in visited) continue
                q2.addAll(peers[p] ?: mutableSetOf())
                if (isOdd) {
                    oddG.add(p)
                } else {
                    evenG.add(p)
                }
                visited.add(p)
            }
            isOdd = !isOdd
            q.addAll(q2)
        }

        // Any cell that sees one cell of each colour (per buildPeers) and still holds the digit
        // loses it, because one of the two colours must be true.
        for (eo in oddG) {
            for (peo in evenG) {
                val evenPeers = (buildPeers[eo] ?: listOf()).toSet()
                val oddPeers = (buildPeers[peo] ?: listOf()).toSet()
                val cross = evenPeers intersect oddPeers
                val elimination = cross.filter { color in board.getOrElseValue(it, "") }
                if (elimination.isNotEmpty()) {
                    // Chain cells are listed as On for the odd colour and Off for the even colour,
                    // leaving out cells being eliminated, and the eliminations follow.
                    val card = ((oddG + evenG) - elimination).toList().map {
                        if (it in oddG) (it to HintValue.On(color.toString())) else (it to (HintValue.Off(color.toString())))
                    }
                    val elim = elimination.map { buildCellHint(board, it, setOf(color)) }
                    // Only the first pair of opposite-coloured cells with eliminations is used.
                    return card + elim
                }
            }
        }
        return null
    }

}
