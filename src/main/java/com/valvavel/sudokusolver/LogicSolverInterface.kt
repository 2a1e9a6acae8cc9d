package com.valvavel.sudokusolver

import app.calc.combinations
import app.calc.getOrElseValue
import app.calc.mergeWith
import app.calc.removeChars
import com.valvavel.lib.cartesianPairs
import com.valvavel.lib.maxOrDefault
import com.valvavel.lib.minOrDefault
import java.util.concurrent.LinkedBlockingQueue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import sudoku.SudokuGameType
import sudoku.SudokuCatalog
import sudoku.SudokuUnits
import sudoku.posToBox
import sudoku.toRowCol

/**
 * Implementations supply logicStep and buildCandidates; every other member has a default body.
 */
interface LogicSolverInterface {

    // one solving step on the board of the given game
    fun logicStep(boardState: Map<String, String>, game: SudokuGameType, grid: String): Pair<Map<String, String>, StepStrategy?>

    // the candidates of every cell of the grid
    fun buildCandidates(grid: String, game: SudokuGameType, diag: Boolean): Map<String, String>

    /**
     * applyHiddenPairs, applyHiddenTriples and applyHiddenQuadruples differ only in the subset
     * size they pass on, which also selects the technique name used for the catalog lookup.
     */
    fun applyHiddenPairs(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (
            Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>
        ) -> Unit,
    ): Pair<Map<String, String>, StepStrategy?> =
        applyHiddenSubsets(board, 2, peers, unitList, eliminateFunction)

    fun applyHiddenTriples(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (
            Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>
        ) -> Unit,
    ): Pair<Map<String, String>, StepStrategy?> =
        applyHiddenSubsets(board, 3, peers, unitList, eliminateFunction)

    fun applyHiddenQuadruples(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (
            Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>
        ) -> Unit,
    ): Pair<Map<String, String>, StepStrategy?> =
        applyHiddenSubsets(board, 4, peers, unitList, eliminateFunction)

    // Finds `size` candidates that, within one unit, only occur in the same `size` cells,
    // and removes every other candidate from those cells.
    private fun applyHiddenSubsets(
        board: Map<String, String>,
        size: Int,
        peers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (
            Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>
        ) -> Unit,
    ): Pair<Map<String, String>, StepStrategy?> {
        // The size picks the reported technique name; its level comes from
        // SudokuCatalog.techniques, with Level.NONE when the name is missing there.
        val names = mapOf(2 to "hidden pair", 3 to "hidden triple", 4 to "hidden quadruple")
        for (unit in unitList) {
            // With box exclusion off, groupByCandidate lists for each digit 1–9 every unit cell
            // whose string contains it, solved cells included; only digits found in at least two
            // cells can take part in a hidden subset.
            val frequentDigits = groupByCandidate(board, unit, false).filterValues { it.size >= 2 }.keys.toList()

            // Each combination of `size` such digits is a candidate subset, tried in the order
            // combinations yields them; the first one that removes something ends the whole
            // search.
            for (values in frequentDigits.combinations(size)) {
                // For every chosen digit, the unit cells holding it; the !! assumes every cell of
                // the unit is a key of the board.
                val intersectPairs = values
                    .map { v -> unit.filter { pos -> v in board[pos]!! } }
                // The digits form a hidden subset only when the union of their cells has exactly
                // `size` members. Example with size 2: 3 in A1 and A5, 7 in A1 and A5 gives the
                // union {A1, A5} and is accepted; if 7 also sat in A9 the union would have three
                // cells and the combination is skipped.
                if (intersectPairs.any { it.size < 2 } || intersectPairs.flatten().toSet().size != size) {
                    continue
                }
                val candidatePoses = intersectPairs.flatten().toSet()
                val valSet = values.joinToString("")
                // For each subset cell, every candidate outside the chosen digits is to be
                // removed; cells already holding only those digits would give an empty Not and are
                // filtered out.
                val removals: List<Pair<String, HintValue>> = candidatePoses.map { p ->
                    p to HintValue.Not(board.getOrElseValue(p, "").removeChars(valSet))
                }.filter { (_, v) -> v.value.isNotEmpty() }
                // A hidden subset whose cells carry nothing extra changes nothing, so it is not
                // reported and the search moves on.
                if (removals.isEmpty()) {
                    continue
                }
                // Clue hints show which of the chosen digits each subset cell keeps, for display
                // next to the removals.
                val keeps = candidatePoses.map { p ->
                    p to HintValue.Clue(values.filter { it in board[p]!! }.joinToString(""))
                }
                // Clues come before removals; when eliminateFunction is applyHints it ignores Clue
                // entries, so only the Not hints change the board.
                val diff = keeps + removals
                eliminateFunction(board, diff, peers)
                val name = names.getOrElseValue(size, "")
                // The returned board is the same map that was passed in, already changed by
                // eliminateFunction.
                return board to StepStrategy.NonChainStepStrategy(
                    name to (SudokuCatalog.techniques[name] ?: Level.NONE),
                    diff
                )
            }
        }
        return board to null
    }

    /**
     * Walks the parent links of a trace map from `triple` until a node has no entry and returns
     * the nodes in that order, leaf first and seed last. With maps from buildPaths the seed has no
     * entry, since its null parent was dropped, and every parent was reached before its child, so
     * the walk ends at the seed.
     */
    fun expandTriple(
        map: Map<Triple<String, Char, NodeState>, Triple<String, Char, NodeState>>,
        triple: Triple<String, Char, NodeState>,
    ): List<Triple<String, Char, NodeState>> {
        val path = mutableListOf<Triple<String, Char, NodeState>>(triple)
        var node = triple
        while (true) {
            node = map[node] ?: break
            path.add(node)
        }
        return path
    }

    /**
     * Builds every ordered pair of paths that are not equal. Both (A, B) and (B, A) are kept
     * because the membership test compares in the same order; it only drops a pair already added
     * when the input holds equal paths more than once.
     */
    fun groupChainPairs(
        paths: List<List<Triple<String, Char, NodeState>>>,
    ): List<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>> {
        val pairs: MutableList<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>> = mutableListOf()
        for (pathA in paths) {
            for (pathB in paths) {
                if (pathA == pathB || listOf(pathA, pathB) in pairs.map { listOf(it.first, it.second) }) {
                    continue
                }
                pairs += pathA to pathB
            }
        }
        return pairs
    }

    /**
     * One parent map per seed, in seed order: buildChainMaps' trace with the seed's null-parent
     * entry removed, so the keys are exactly the nodes reached from that seed other than the seed
     * itself.
     */
    fun buildPaths(
        board: Map<String, String>,
        nodes: List<Triple<String, Char, NodeState>>,
        units: List<List<String>>,
    ): List<Map<Triple<String, Char, NodeState>, Triple<String, Char, NodeState>>> =
        buildChainMaps(board, nodes, units).map { m -> m.mapNotNull { (k, v) -> v?.let { k to it } }.toMap() }

    /**
     * Returns the first block that contains every given position, or null. An empty position set
     * is contained in any block, so it yields the first block of blockSquares.
     */
    fun findBlockForPositions(poses: Iterable<String>, blockSquares: List<List<String>>): List<String>? =
        blockSquares.find { r -> r.containsAll(poses.toList()) }

    /**
     * chooseLevelForPaths reads these ranges as half-open: lengths 0 to 4 map to DIFFICULT, 5 to
     * 12 to ADVANCED and 13 to 729 to MASTER.
     */
    fun createLevelRanges(): List<Pair<Pair<Int, Int>, Level>> =
        listOf(
            (0 to 5) to Level.DIFFICULT,
            (5 to 13) to Level.ADVANCED,
            (13 to 730) to Level.MASTER
        )

    /**
     * Returns the four corners of the rectangle formed by rows c1, c2 and columns c3, c4, in the
     * order (c1,c3), (c1,c4), (c2,c3), (c2,c4). Example: 'B', 'F', '2', '7' gives B2, B7, F2, F7.
     * Each row set meets each column set in one cell, so first() picks that cell.
     */
    fun intersectingCells(c1: Char, c2: Char, c3: Char, c4: Char): List<String> {
        val row1 = rowPositions(c1)
        val row2 = rowPositions(c2)
        val col3 = columnPositions(c3)
        val col4 = columnPositions(c4)
        return listOf(
            row1.intersect(col3).first(),
            row1.intersect(col4).first(),
            row2.intersect(col3).first(),
            row2.intersect(col4).first(),
        )
    }

    /**
     * Column '4' gives A4, B4 up to I4; cell names put the row letter first.
     */
    fun columnPositions(column: Char): Set<String> = "ABCDEFGHI".map { "$it$column" }.toSet()

    /**
     * Row 'C' gives C1 up to C9.
     */
    fun rowPositions(row: Char): Set<String> = "123456789".map { "$row$it" }.toSet()

    /**
     * Rates chain path pairs: when every pair has its second path no longer than its first, or
     * every pair has it no shorter, the level is ADVANCED, otherwise MASTER; the integer ranges
     * paired with the levels are not read. Example: sizes (3, 2) and (4, 5) give forward [true,
     * false] and backward [false, true], neither all true, so MASTER. An empty list equals the
     * empty all-true list and gives ADVANCED.
     */
    fun estimateLevel(
        paths: List<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>>,
    ): Level {
        val forwardLen = paths.map { it.second.size <= it.first.size }
        val backwardLen = paths.map { it.second.size >= it.first.size }
        val levelMap = if (List(paths.size) { true } == forwardLen || List(paths.size) { true } == backwardLen) {
            0..11 to Level.ADVANCED
        } else {
            13..1000 to Level.MASTER
        }
        return levelMap.second
    }

    /**
     * Maps each of the digits 1–9, even absent ones, to the positions whose candidate string
     * contains it, solved cells included. With excludeBoxWise set, positions in the same box as
     * the first position are left out, which drops that first position too; posToBox is only
     * evaluated when the flag is set.
     */
    fun groupByCandidate(
        board: Map<String, String>,
        poses: Iterable<String>,
        excludeBoxWise: Boolean = true,
    ): Map<Char, List<Pair<String, Char>>> =
        "123456789".associateWith { c ->
            poses.map { it to c }
                .filter { (p, c1) ->
                    c1 in (board.getOrElseValue(p, "")) && (
                            !excludeBoxWise || posToBox(p) != posToBox(poses.first())
                            )
                }
        }

    /**
     * True when exactly one of the digits in vs is still a candidate of pos. Example: cell "149"
     * with vs {4, 5} has one match and gives true; with vs {4, 9} it has two and gives false.
     */
    fun isHintable(board: Map<String, String>, pos: String, vs: Iterable<Char>): Boolean =
        vs.count { it in (board.getOrElseValue(pos, "")) } == 1

    /**
     * Turns the removal of notValues from pos into a hint. If one candidate remains, the hint
     * places it with Only; otherwise Not lists, sorted, just those notValues the cell actually
     * held.
     */
    fun buildCellHint(
        board: Map<String, String>,
        pos: String,
        notValues: Iterable<Char>,
    ): Pair<String, HintValue> {
        val notValueStr = notValues.joinToString("")
        val candidates = board.getOrElseValue(pos, "")
        val remaining = candidates.removeChars(notValueStr)
        val removed = notValues.filter { it in candidates }.sorted().joinToString("")
        // Example: "258" minus {5, 8} leaves "2", so Only("2"); "2589" minus {5, 7} leaves "289",
        // so Not("5"), since 7 was not a candidate.
        return when (remaining.length == 1) {
            true -> Pair(pos, HintValue.Only(remaining))
            false -> Pair(pos, HintValue.Not(removed))
        }
    }

    /**
     * Same check as canRemoveCandidates: true when stripping vs from the cell's string with
     * removeChars changes it, meaning the cell holds at least one of those digits. Most techniques
     * use it to pick the cells a hint can change.
     */
    fun isPlaceable(board: Map<String, String>, pos: String, vs: Iterable<Char>): Boolean = canRemoveCandidates(board, pos, vs)

    /**
     * Drops value from every peer of pos by way of eliminateFromPeers. The cast means the map
     * passed in must accept writes at runtime.
     */
    fun applyElimination(
        board: Map<String, String>,
        pos: String,
        value: String,
        peers: Map<String, List<String>>,
    ) = eliminateFromPeers(board as MutableMap<String, String>, pos, value, peers)

    /**
     * Alias of toRowCells: keeps each position's column and puts row c in front.
     */
    fun filterPoses(poses: List<String>, c: Char): List<String> = toRowCells(poses, c)

    /**
     * Alias of toColumnCells: keeps each position's row and swaps in column c.
     */
    fun selectPoses(poses: List<String>, c: Char): List<String> = toColumnCells(poses, c)

    /**
     * Alias of getCandidateDigits: the digits common to all poses, empty when any of them is
     * solved.
     */
    fun collectCandidates(board: Map<String, String>, poses: List<String>): Set<Char> = getCandidateDigits(board, poses)

    /**
     * Successors of an Off node in buildChainMaps, within one unit. If the node's digit has
     * exactly one other unsolved holder in the unit, that holder must take the digit and becomes
     * On. Otherwise, if the node's own cell has two candidates, its other candidate becomes On.
     * Anything else gives no successor. Every unit cell must be a key of the map for the !! reads.
     */
    private fun findMatchingTriples(
        map: Map<String, String>,
        triple: Triple<String, Char, NodeState>,
        units: List<String>,
    ): List<Triple<String, Char, NodeState>> {
        val cellPos = triple.first
        val value = triple.second
        // Other cells of this unit still holding the digit as an unsolved candidate; solved cells
        // and the node's own cell are excluded.
        val candidates = units.filter { value in (map[it]!!) && it != cellPos && map[it]!!.length >= 2 }
        val results = if (candidates.size == 1) {
            candidates.map { p -> Triple(p, value, NodeState.On) }
        } else if (map[cellPos]!!.length == 2) {
            // Example: cell "37" with 3 switched off leaves "7", giving (cell, '7', On).
            map[cellPos]!!.replace("$value", "")
                .toCharArray().toList()
                .map { v -> Triple(cellPos, v, NodeState.On) }
        } else {
            listOf()
        }
        return results
    }

    /**
     * Compares the column character of every position with that of the first; an empty input gives
     * true.
     */
    fun allInSameColumn(poses: Iterable<String>): Boolean = poses.all { it[1] == poses.first()[1] }

    /**
     * Compares the row letter of every position with that of the first; an empty input gives true.
     */
    fun allInSameRow(poses: Iterable<String>): Boolean = poses.all { it[0] == poses.first()[0] }

    /**
     * All positions must share the first position's box; first() throws on an empty input.
     */
    fun allInSameBlock(poses: Iterable<String>): Boolean {
        val box = posToBox(poses.first())
        return poses.all { posToBox(it) == box }
    }

    /**
     * Combines the trace maps of seeds that cannot all be false, or in the digit forcing chain the
     * On and Off forms of one candidate. A node reached from every seed follows whichever seed
     * holds, so it becomes a hint. Returns the paths behind those nodes, paired by
     * groupChainPairs, together with the hints, or null when no shared node lies outside poses.
     */
    fun findChainHint(
        board: Map<String, String>,
        pathsInfo: List<Map<Triple<String, Char, NodeState>, Triple<String, Char, NodeState>>>,
        poses: Set<String>,
    ): Pair<List<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>>, List<Pair<String, HintValue>>>? {
        // The nodes each seed reaches; the seeds themselves are absent because buildPaths drops
        // their null-parent entries.
        val intersections = pathsInfo.map {
            it.keys.toSet()
        }

        // reduce throws on an empty pathsInfo, so at least one seed map is required. Nodes on the
        // seed cells are skipped, and at most three shared nodes are used, in the iteration order
        // of the intersected set.
        val result = intersections
            .reduce { s1, s2 -> s1.intersect(s2) }
            .filter { !poses.contains(it.first) }
            .take(3)

        if (result.isEmpty()) {
            return null
        }

        // For each shared node, one path per seed from that node back to its seed, so the list
        // holds result.size times pathsInfo.size paths.
        val pathList = mutableListOf<List<Triple<String, Char, NodeState>>>()
        result.forEach { triple ->
            pathList.addAll(pathsInfo.map { expandTriple(it, triple) })
        }

        // A shared On node places its digit with Only; a shared Off node removes its digit through
        // buildCellHint, which becomes an Only hint when one candidate is left. distinct removes
        // repeated entries.
        val removableCells: List<Pair<String, HintValue>> = result.map {
            val p = it.first
            val c = it.second
            when (it.third) {
                NodeState.On -> Pair(p, HintValue.Only(c.toString()))
                else -> buildCellHint(board, p, setOf(c))
            }
        }.distinct()

        return groupChainPairs(pathList) to removableCells
    }

    // true when the positions lie in exactly two distinct rows
    fun spansTwoRows(poses: Iterable<String>): Boolean {
        return poses.map { it[0] }.distinct().size == 2
    }

    /**
     * True when the positions lie in exactly two distinct columns.
     */
    fun spansTwoColumns(poses: Iterable<String>): Boolean = poses.map { it[1] }.distinct().size == 2

    /**
     * Example: ["A3", "A7"] with 'D' gives ["D3", "D7"].
     */
    fun toRowCells(poses: List<String>, c: Char): List<String> {
        return poses.map { "$c" + it[1] }
    }

    /**
     * Example: ["B2", "H2"] with '6' gives ["B6", "H6"].
     */
    fun toColumnCells(poses: List<String>, c: Char): List<String> {
        return poses.map { it[0] + "$c" }
    }

    /**
     * A fish over four lines at a time through findFishHint with n = 4; hints are applied with the
     * given peers and reported under the name "jelly fish".
     */
    fun findJellyfish(
        board: MutableMap<String, String>,
        peers: Map<String, List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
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

    /**
     * Box/line interaction. For every box it hands findBlockEliminateHint the cells of the other
     * boxes in the same stack, comparing column lines (select 1), and in a second pass those in
     * the same band, comparing row lines (select 0). A digit confined to two lines there is
     * removed from those lines inside the current box. The first find is applied and returned.
     */
    fun findBlockEliminate(
        board: MutableMap<String, String>,
        peers: Map<String, List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        // the row or col should exist in all three! and the row/col should exist in certain rows/cols.
        for (w in SudokuCatalog.boxColumns) {
            for (r in SudokuCatalog.boxRows) {
                // All cells of the other boxRows entries crossed with stack w, i.e. the boxes
                // sharing stack w with the current box.
                val crossAreas = (SudokuCatalog.boxRows.toSet() - r).toList().cartesianPairs(listOf(w)).map {
                    SudokuUnits.cross(
                        it.first, it.second
                    )
                }.flatten()
                // Cells of the current box, r crossed with w.
                val curBlock = listOf(r).cartesianPairs(listOf(w)).map { SudokuUnits.cross(it.first, it.second) }.flatten()
                val res = findBlockEliminateHint(board, crossAreas, curBlock, 1)

                if (res != null) {
                    eliminateFunction(board, res, peers)
                    // This branch reports Level.MEDIUM directly, while the row branch below looks
                    // the name up in SudokuCatalog.techniques.
                    return Pair(board, StepStrategy.NonChainStepStrategy("block eliminate" to Level.MEDIUM, res))
                }
            }
        }
        // Second pass: the other boxes come from the same boxRows entry r, and lines are compared
        // by their row letter.
        for (r in SudokuCatalog.boxRows) {
            for (w in SudokuCatalog.boxColumns) {
                val crossAreas = listOf(r).cartesianPairs((SudokuCatalog.boxColumns.toSet() - w).toList()).map {
                    SudokuUnits.cross(
                        it.first, it.second
                    )
                }.flatten()
                val curBlock = listOf(r).cartesianPairs(listOf(w)).map { SudokuUnits.cross(it.first, it.second) }.flatten()
                val res = findBlockEliminateHint(board, crossAreas, curBlock, 0)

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

    /**
     * findNakedQuadruple, findNakedTriple and findNakedPair pass n = 4, 3 and 2 to
     * findNakedSubset, which also picks the reported name from n.
     */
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
        // Names indexed by subset size; the level comes from the catalog, else Level.NONE.
        val names = mapOf(2 to "naked pair", 3 to "naked triple", 4 to "naked quadruple")

        // Units are scanned in list order, and the first subset that removes something ends the
        // search.
        for (u in units) {
            // Only unsolved cells can form the subset.
            val cols = u.filter { board.getOrElseValue(it, "").length >= 2 }

            // n cells whose candidate sets together hold exactly n digits form a naked subset.
            // Example with n = 3: "12", "23" and "13" give the union {1, 2, 3}.
            for (b in cols.combinations(n)) {
                // Union of the chosen cells' candidates; a cell missing from the board adds
                // nothing.
                val cs = b.map { board[it]?.toCharArray()?.toSet() ?: setOf() }.fold(setOf<Char>()) { acc, d -> acc union d }
                // if match
                if (cs.size == n) {
                    // Other unsolved cells of the unit.
                    val allU = cols.toSet() - b
                    // If all n cells also lie in one block, that block's cells are targets too.
                    val blockU = findBlockForPositions(b, blocks)?.toSet() ?: setOf()
                    val otherCells = allU union (blockU - b)
                    // Targets that hold at least one subset digit.
                    val allC = otherCells.filter { isPlaceable(board, it, cs) }
                    // Example: subset digits {1, 2}, target "125" gets Only("5"), target "1259"
                    // gets Not("12").
                    val eliminated = allC.map { buildCellHint(board, it, cs) }.toSet()
                    if (eliminated.isNotEmpty()) {
                        // Clue hints mark the subset cells with their candidates, followed by the
                        // removals.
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

    /**
     * Builds a label hint "Region" whose text is the largest position, a colon, then the smallest,
     * as chosen by maxOrDefault and minOrDefault.
     */
    fun describeRegion(positions: List<String>): Pair<String, HintValue> {
        return "Region" to HintValue.Clue("${positions.maxOrDefault("")}:${positions.minOrDefault("")}")
    }

    /**
     * Removes the text d from each peer of s; a cell without an entry in peers changes nothing. No
     * further propagation happens here, even if a peer is left with one candidate.
     */
    fun eliminateFromPeers(board: MutableMap<String, String>, s: String, d: String, peers: Map<String, List<String>>) {
        peers[s]?.forEach { p ->
            board[p] = board.getOrElseValue(p, "").replace(d, "")
        }
    }

    /**
     * Simple coloring, one digit at a time. For the digit, every unit with exactly two unsolved
     * holders links those two cells; colorChain then colors the linked cells from each start cell
     * and looks for cells that see both colors. buildPeers decides who sees whom during the
     * search, while eliminatePeers is handed to eliminateFunction.
     */
    fun findSimpleColoring(
        board: MutableMap<String, String>,
        buildPeers: Map<String, List<String>>,
        eliminatePeers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        val target = board.filter { (_, v) -> v.length >= 2 }
        // All digits still a candidate of some unsolved cell, each tried in turn.
        val cs = target.map { it.value.toSet() }.fold(setOf<Char>()) { acc, d -> acc union d }
        for (c in cs) {
            // Adjacency between the conjugate cells of digit c; linked sets keep insertion order,
            // so the walk order follows unitList.
            val cPeers = mutableMapOf<String, MutableSet<String>>()
            for (u in unitList) {
                // board[it]!! assumes every unit cell has a board entry.
                val holders = u.filter { board[it]!!.length >= 2 && c in board[it]!! }
                // Only a unit where c has exactly two places gives a strong link: if one cell is
                // not c, the other must be.
                if (2 == holders.size) {
                    val (a, b) = holders
                    if (a in cPeers) (cPeers[a] ?: mutableSetOf()).add(b) else cPeers[a] = linkedSetOf(b)
                    if (b in cPeers) (cPeers[b] ?: mutableSetOf()).add(a) else cPeers[b] = linkedSetOf(a)
                }
            }
            if (cPeers.isEmpty()) continue
            // Every linked cell is tried as a start; starts in the same connected group give the
            // same two color classes, with odd and even swapped depending on the start.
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
        return if (row) rc.map { it.first / 3 }
            .toSet().size == 2 else rc.map { it.second / 3 }
            .toSet().size == 2
    }

    /**
     * Colors the component of start in peers by breadth-first layers, odd layers one color and
     * even layers the other, then searches for a cell that sees one cell of each color and still
     * holds `color`. Since one color class must hold the digit, such a cell loses it. The result
     * lists every colored cell with On or Off, except those being eliminated, followed by the
     * removal hints; null means no such cell.
     */
    private fun colorChain(
        buildPeers: Map<String, List<String>>,
        board: MutableMap<String, String>,
        peers: Map<String, Set<String>>,
        start: String,
        color: Char
    ): List<Pair<String, HintValue>>? {
        val visited = mutableSetOf<String>()
        val oddG = mutableSetOf<String>()
        val evenG = mutableSetOf<String>()
        var isOdd = true
        val q = LinkedBlockingQueue<String>()
        q.add(start)
        // Each pass of the outer loop handles one layer; nextQueue collects the following layer,
        // and isOdd flips between layers.
        while (q.isNotEmpty()) {
            val nextQueue = LinkedBlockingQueue<String>()
            while (q.isNotEmpty()) {
                val p = q.poll()
                // A cell reached again through another link keeps its first color.
                if (p in visited) continue
                nextQueue.addAll(peers[p] ?: mutableSetOf())
                if (isOdd) {
                    oddG.add(p)
                } else {
                    evenG.add(p)
                }
                visited.add(p)
            }
            isOdd = !isOdd
            q.addAll(nextQueue)
        }

        // Every odd/even cell pair is checked; cells seeing both are found by intersecting their
        // buildPeers lists.
        for (eo in oddG) {
            for (peo in evenG) {
                val evenPeers = (buildPeers[eo] ?: listOf()).toSet()
                val oddPeers = (buildPeers[peo] ?: listOf()).toSet()
                // Example: odd cell B2 and even cell H8 both see B8 and H2; whichever of those
                // holds the digit has it removed.
                val cross = evenPeers intersect oddPeers
                val elimination = cross.filter { color in board.getOrElseValue(it, "") }
                if (elimination.isNotEmpty()) {
                    // Cells being eliminated are left out of the coloring hints, so each cell
                    // appears once in the list.
                    val card = ((oddG + evenG) - elimination).toList().map {
                        if (it in oddG) (it to HintValue.On(color.toString())) else (it to (HintValue.Off(color.toString())))
                    }
                    val elim = elimination.map { buildCellHint(board, it, setOf(color)) }
                    return card + elim
                }
            }
        }
        return null
    }

    // Groups the cells of poses by candidate digit; solved cells only count when includeSolved is set
    fun statisticUnit(
        board: Map<String, String>,
        poses: Iterable<String>,
        includeSolved: Boolean = false,
    ): Map<Char, List<Pair<String, Char>>> {
        // Example: A1 "37", A2 "3", A3 "357" give 3 → [(A1, 3), (A3, 3)], 7 → [(A1, 7), (A3, 7)],
        // 5 → [(A3, 5)]; A2 only counts with includeSolved. Unlike groupByCandidate, digits
        // without holders get no key.
        return poses.map { p ->
            (if (includeSolved) board.getOrElseValue(p, "")
            else board.getOrElseValue(p, "").takeIf { it.length >= 2 } ?: "")
                .map { Pair(p, it) }
        }.flatten().groupBy { it.second }
    }

    /**
     * poses are the cells of the other boxes, units the cells of the current box, and select picks
     * the row letter (0) or the column digit (1) of a position as its line. A digit whose unsolved
     * holders in poses sit in exactly two lines, spread over two boxes, must take the third line
     * in the current box, so it is removed from the current box's cells on those two lines.
     * Returns clues for the holders plus the removals, or null.
     */
    private fun findBlockEliminateHint(
        board: Map<String, String>,
        poses: List<String>,
        units: List<String>,
        select: Int,
    ): List<Pair<String, HintValue>>? {
        // Per digit, the set of distinct lines its unsolved holders use; only digits on exactly
        // two lines stay, as (digit, list of the two line characters). Example with select 1: 6
        // held in B1, C2, E1, F2 gives (6, [1, 2]).
        val candidatesPoses = statisticUnit(board, poses)
            .map { p -> p.value.map { v -> Pair(p.key, v.first.toCharArray()[select]) } }
            .flatten()
            .groupBy { it.first }
            .map { p -> Pair(p.key, p.value.toSet()) }
            .filter { p -> p.second.size == 2 }
            .map { p -> Pair(p.first, p.second.map { it.second }) }
        candidatesPoses.forEach { p -> // p: digit to the two rows or columns holding it
            poses.filter { pp -> board[pp]?.contains(p.first.toString()) ?: false }
                .filter { (board[it]?.length ?: 0) >= 2 }
                .let { u ->
                    if (spansTwoBlocks(u, select == 1)) {
                        // Every holder found in poses is shown as a clue for the digit.
                        val stepHints = u.map { Pair(it, HintValue.Clue(p.first.toString())) }
                        // Current-box cells whose name contains one of the two line characters;
                        // row letters and column digits never overlap, so the match hits the
                        // intended lines.
                        val result = units.filter { pp -> p.second.any { v -> pp.contains(v.toString()) } }
                            .filter { isPlaceable(board, it, setOf(p.first)) }
                            .map { buildCellHint(board, it, setOf(p.first)) }
                        if (result.isNotEmpty()) {
                            return stepHints + result
                        }
                    }
                }
        }
        return null

    }

    /**
     * Reports every cell that has one candidate on the current board but is not a given of the
     * puzzle. Cells holding one value in the board LogicSolver.buildBoard builds from grid count
     * as givens. All such cells go out in one step as Only hints, and eliminateFunction then
     * clears their digits from their peers.
     */
    fun applySingleCandidate(
        board: Map<String, String>,
        grid: String,
        peers: Map<String, List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        val validBoard = LogicSolver.buildBoard(grid)
        val givenCells = validBoard.filter { (_, v) -> v.length == 1 }.map { it.key }.toSet()
        val solvedCells = board.filter { (_, v) -> v.length == 1 }.map { it.key }.toSet()
        // Example: givens A1 and B4 with solved cells A1, B4 and C7 leave need = {C7}.
        val need = solvedCells - givenCells
        if (need.isNotEmpty()) {
            val result = need.map { p -> Pair(p, HintValue.Only(board.getOrElseValue(p, ""))) }
            eliminateFunction(board, result, peers)
            return Pair(
                board,
                StepStrategy.NonChainStepStrategy(
                    Pair(
                        "single candidate",
                        SudokuCatalog.techniques.getOrElse("single candidate") { Level.NONE }),
                    result
                )
            )
        }
        return Pair(board, null)
    }

    /**
     * Pointing candidates: for each block, a digit whose unsolved holders all lie in one row, and
     * separately in one column, is removed from that row or column outside the block. Blocks are
     * processed in order, and the first removal found is applied and returned.
     */
    fun applyCandidateLine(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        blocks: List<List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        // valBoxes pairs each unsolved cell's candidate string with its position.
        blocks.forEach { poses ->
            val valBoxes = poses.map { p -> Pair(board.getOrElseValue(p, ""), p) }.filter { it.first.length > 1 }
            // Groups (digit, row letter) pairs by digit and keeps the digits seen in a single row.
            // Example: 4 only in B2 and B3 of the top-left block gives (4, 'B'), and
            // findLockedCandidatesInRow then checks B4 to B9. A digit held by one cell qualifies
            // as well.
            mutableListOf<Pair<Char, Char>>().let { s ->
                valBoxes.flatMap { (k, v) -> k.map { Pair(it, v[0]) } }.groupBy { it.first }
                    .forEach { (_, v) -> v.toSet().let { if (it.size == 1) s.add(v[0]) } }
                s
            }.forEach { v ->
                findLockedCandidatesInRow(board, v.second, v.first.toString(), poses)
                    ?.let { result ->
                        eliminateFunction(board, result, peers)
                        return Pair(
                            board,
                            StepStrategy.NonChainStepStrategy(
                                Pair(
                                    "candidate line",
                                    SudokuCatalog.techniques.getOrElseValue("candidate line", Level.NONE)),
                                result
                            )
                        )
                    }
            }
            // Same grouping by the column character of each position, passed to
            // findLockedCandidatesInColumn.
            mutableListOf<Pair<Char, Char>>().let { s ->
                valBoxes.flatMap { (k, v) -> k.map { Pair(it, v[1]) } }.groupBy { it.first }
                    .forEach { (_, v) -> v.toSet().let { if (it.size == 1) s.add(v[0]) } }
                s
            }.forEach { v ->
                findLockedCandidatesInColumn(board, v.second, v.first.toString(), poses)
                    ?.let { result ->
                        eliminateFunction(board, result, peers)
                        return Pair(
                            board,
                            StepStrategy.NonChainStepStrategy(
                                Pair(
                                    "candidate line",
                                    SudokuCatalog.techniques.getOrElse("candidate line") { Level.NONE }),
                                result
                            )
                        )
                    }
            }
        }
        return Pair(board, null)
    }

    /**
     * Hidden singles: in each unit, a digit with exactly one unsolved holder must go there. The
     * first unit with at least one such digit wins; its singles become Only hints and all its
     * other cells get a Clue("UNIT") marker.
     */
    fun applySinglePosition(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        // map runs over every unit before firstOrNull picks one, so all units are scanned even
        // when the first one has singles.
        unitList.map { poses ->
            statisticUnit(board, poses)
                .filter { p -> p.value.size == 1 }
                .map { p -> Pair(p.key, p.value[0].first) }
                .let { singles ->
                    if (singles.isNotEmpty())
                        // Every remaining cell of the unit, solved or not, is tagged with
                        // Clue("UNIT"); filterSinglePositionHints later drops these markers.
                        singles.map { (c, pos) -> Pair(pos, HintValue.Only(c.toString())) } +
                            (poses.toSet() - singles.map { it.second }.toSet()).map { Pair(it, HintValue.Clue("UNIT")) }
                    else
                        listOf<Pair<String, HintValue>>()
                }
        }.filter { it.isNotEmpty() }
            .firstOrNull()
            ?.let { result ->
                eliminateFunction(board, result, peers)
                // getValue throws when the catalog lacks "single position", unlike the Level.NONE
                // fallback of the other techniques.
                return Pair(
                    board,
                    StepStrategy.NonChainStepStrategy(
                        Pair(
                            "single position",
                            SudokuCatalog.techniques.getValue("single position")),
                        result.distinct()
                    )
                )
            }
        return Pair(board, null)
    }

    // Cells of the 3x3 box in row band i and column stack j
    fun boxCells(i: Int, j: Int): List<String> {
        // Example: boxCells(1, 2) crosses "DEF" with "789", covering D7 to F9.
        return SudokuUnits.cross(
            "ABCDEFGHI".chunked(3)[i],
            "123456789".chunked(3)[j]
        )
    }

    // Solved cells print their digit, unsolved ones a '.'
    fun toGridString(board: Map<String, String>): String {
        // Characters follow the order of SudokuUnits.cellNames.
        return SudokuUnits.cellNames.map { if (board.getOrDefault(it, "").length > 1) "." else board[it]!! }
            .joinToString("")
    }

    /**
     * function that provides solution to see if any blocks' remaining same numbers are
     * in same row/column and belongs to a locked candidate situation.
     */
    fun findLockedCandidatesInRow(
        board: BoardType, unit: Char, clueNumber: String, blocks: List<String>
    ): List<Pair<String, HintValue>>? =
        collectLockedCandidateHints(board, unit, clueNumber, blocks) { rowPositions(it) }

    /**
     * function that provides solution to see if any blocks' remaining same numbers are
     * in same row/column and belongs to a locked candidate situation.
     */
    fun findLockedCandidatesInColumn(
        board: BoardType, unit: Char, clueNumber: String, blocks: List<String>
    ): List<Pair<String, HintValue>>? =
        collectLockedCandidateHints(board, unit, clueNumber, blocks) { columnPositions(it) }

    /**
     * Shared body of the row and column locked-candidate finders. crossingBlocks turns unit into
     * the nine cells of that line, and cells of the line outside blocks that still contain
     * clueNumber are the targets. The result lists a clue for every block cell holding the number,
     * then the removals, or null when the line has nothing to remove.
     */
    private fun collectLockedCandidateHints(
        board: BoardType, unit: Char, clueNumber: String, blocks: List<String>,
        crossingBlocks: (Char) -> Set<String>
    ): List<Pair<String, HintValue>>? {
        val setOfBlocks = crossingBlocks(unit)
        // Block cells containing clueNumber, whatever line they are on.
        val blocksInSameRow = blocks.filter { board[it]?.contains(clueNumber) == true }

        // cells of the line outside the given blocks that still hold the number
        val otherNumbers = setOfBlocks.minus(blocks).filter { board[it]?.contains(clueNumber) == true }
        return if (otherNumbers.isNotEmpty()) {
            // clueNumber.toSet() gives the digit characters to remove.
            val eliminateGroup = otherNumbers.map { buildCellHint(board, it, clueNumber.toSet()) }
            val clueGroup = blocksInSameRow.map { it to HintValue.Clue(clueNumber) }
            clueGroup + eliminateGroup
        } else {
            null
        }
    }

    /**
     * Cell forcing chain: one of a cell's candidates must be true, so each is seeded as On and
     * followed with buildPaths; a node reached from every seed holds whatever the cell turns out
     * to be.
     */
    fun applyCellForcingChain(
        board: BoardType, peers: PeersType,
        unitList: List<List<String>>,
        eliminateFunction: StepActionType
    ): StepResultType {
        // Only cells with three or more candidates serve as seeds here.
        val cellCandidates = board.filter { (_, value) -> value.length >= 3 }

        for ((position, candidates) in cellCandidates) {
            val nodes = candidates.toCharArray().map { Triple(position, it, NodeState.On) }
            val paths = buildPaths(board, nodes, unitList)
            // Nodes on the seed cell itself are excluded from the shared set.
            val operations = findChainHint(board, paths, setOf(position))

            if (operations != null) {
                val usedPaths = operations.first
                eliminateFunction(board, operations.second, peers)
                // The level comes from comparing path lengths in estimateLevel rather than from
                // the catalog.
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
        while (pathInfo[node] != null) {
            node = pathInfo[node]!!
            path.add(node)
        }
        // The walk collects the leaf first, so reversing puts the root first; expandTriple keeps
        // the leaf-first order.
        return path.reversed()
    }

    /**
     * Unique rectangle types 1 to 4 over every pair of rows and every pair of columns, 36 × 36
     * rectangles. A rectangle qualifies when its corners fall into exactly two blocks and all four
     * share exactly two candidates; the extra candidates on the corners then decide what is
     * removed. The first removal found is applied with eliminatePeers and returned.
     */
    fun applyUniqueRectangle(
        board: BoardType, buildPeers: PeersType, eliminatePeers: PeersType,
        unitList: List<List<String>>,
        blockSquares: List<List<String>>,
        eliminateFunction: StepActionType
    ): StepResultType {
        listOf('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I').combinations(2).forEach { rows ->
            listOf('1', '2', '3', '4', '5', '6', '7', '8', '9').combinations(2).forEach cols@{ cols ->
                val indexes = intersectingCells(rows[0], rows[1], cols[0], cols[1])
                // group the corners by the square block they lie in
                val blocks = indexes.map {
                    val blockCoordinates = findBlockForPositions(setOf(it), blockSquares)
                    blockCoordinates to it
                }.groupBy { it.first }

                // A solved corner has a single digit, so the shared set can only reach two digits
                // when all four corners are unsolved and contain the same pair.
                val commonCandidates = indexes.map { board[it]!!.toSet() }.reduce { a, b -> a.intersect(b) }

                // Corners are grouped by the block findBlockForPositions finds for each one, and
                // two groups means the rectangle spans two blocks.
                if (!(blocks.size != 2 || commonCandidates.size != 2)) {
                    // With two shared candidates every corner holds at least two, so each corner
                    // lands either in twoCandidatesGroup, holding just the pair, or in otherGroup.
                    val collection = indexes.map { it to board[it]!!.toSet() }
                    val twoCandidatesGroup = collection.filter { it.second.size == 2 }
                    val otherGroup = collection.filter { it.second.size > 2 }
                    // Type 1: three corners hold only the pair, so the fourth must not take either
                    // digit. Example: "27", "27", "27", "237" leaves the fourth corner with
                    // Only("3"). Four bi-value corners match no branch.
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

                    // Type 2: the two other corners share the same three candidates, the pair plus
                    // one extra; that extra digit must sit in one of them, so it is removed from
                    // the cells that see both.
                    if (twoCandidatesGroup.size == 2 && otherGroup.map { it.second }.toSet().size == 1
                        && otherGroup.all { it.second.size == 3 }
                    ) {
                        // type 2
                        val elim = otherGroup[0].second.minus(commonCandidates).first()
                        // Cells that are peers of both extra corners through buildPeers; getValue
                        // throws if a corner has no peers entry.
                        val intersectedCells =
                            otherGroup.map { buildPeers.getValue(it.first).toSet() }.reduce { acc, set -> acc.intersect(set) }
                        // The extra corners themselves are excluded, and only cells still holding
                        // the extra digit remain.
                        val target = intersectedCells.minus(otherGroup.map { it.first }.toSet())
                            .filter { board[it]!!.contains(elim) }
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

                    // Types 3 and 4: the two extra corners have different candidate sets. Both
                    // contain the pair, and two different sets of size three or more cannot have a
                    // union of three, so the union has exactly four digits and the corners add two
                    // extra digits between them.
                    if (twoCandidatesGroup.size == 2 &&
                        otherGroup.map { it.second }.toSet().size == 2 &&
                        otherGroup.map { it.second }.reduce { acc, set -> acc.union(set) }.size <= 4
                    ) {
                        // type 3 & type 4
                        collectSubsetHints(unitList, board, this, twoCandidatesGroup, otherGroup, commonCandidates)?.let {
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

                        // Type 4 is tried only when type 3 finds nothing for this rectangle.
                        collectSingleCandidateHints(
                            unitList,
                            board, this,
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

    /**
     * Fish over three lines through findFishHint with n = 3, reported as "sword fish".
     */
    fun applySwordFish(
        board: BoardType, peers: PeersType,
        eliminateFunction: StepActionType
    ): StepResultType {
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

    /**
     * For every unit, each combination of subsetSize unsolved cells is reduced to the digits
     * common to all of them minus what lsi.getCandidateDigits returns for those cells, and only
     * combinations left with exactly subsetSize digits go on. The first surviving combination
     * produces hints and the method returns, so lsi's getCandidateDigits drives which combinations
     * survive.
     */
    fun applyNakedSubset(
            lsi: LogicSolverInterface,
            board: Map<String, String>,
            peers: Map<String, List<String>>,
            unitList: List<List<String>>,
            eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit,
            subsetSize: Int,
            strategyName: String
    ): Pair<Map<String, String>, StepStrategy?> {
        run breaking@{
            unitList.forEach { unit ->
                val listOfSubsetCandidates = unit.filter { board.getOrElseValue(it, "").length >= 2 }
                        .combinations(subsetSize)
                        .map { listOfPos ->
                            listOfPos to listOfPos.map { pos -> board.getOrElseValue(pos, "").toHashSet() }
                                    .reduce { r, i -> r.intersect(i).toHashSet() }.minus(lsi.getCandidateDigits(board, listOfPos)).toHashSet()
                        }
                        .filter { (_, w) -> w.size == subsetSize }
                listOfSubsetCandidates.forEach { (listOfPos, candidates) ->
                    val hiddenPosList = (0..8).filter { if ('1' + it in candidates) board.getOrElseValue(unit[it], "").length >= 2 else false }
                    // hiddenPosList keeps the indexes i from 0 to 8 where digit '1' + i is among
                    // the candidates and unit[i] is unsolved; the branch depends on whether that
                    // count equals subsetSize.
                    if (hiddenPosList.size == subsetSize) {
                        // Other unit cells holding any of the digits keep their remaining
                        // candidates through an Only hint, provided something remains; clue hints
                        // for the combination's cells follow.
                        val hints = unit.filter{ it !in listOfPos }
                                .filter { it !in listOfPos && candidates.any { c -> board.getOrElseValue(it,"").contains(c) } }
                                .map { unit.indexOf(it) to board.getOrElseValue(it,"").toHashSet().minus(candidates) }
                                .filter { (_, vs) -> vs.isNotEmpty() }
                                .map { unit[it.first] to HintValue.Only(board.getOrElseValue(unit[it.first], "").filter { it !in candidates }) } +
                                listOfPos.map { it to HintValue.Clue(board.getOrElseValue(it, "")) }
                        eliminateFunction(board, hints, peers)
                        return board to StepStrategy.NonChainStepStrategy(strategyName to (SudokuCatalog.techniques[strategyName] ?: Level.NONE), hints)
                    } else {
                        // Same hints without the clues for the combination's cells.
                        val hints = unit.filter{ it !in listOfPos }
                                .filter { it !in listOfPos && candidates.any { c -> board.getOrElseValue(it,"").contains(c) } }
                                .map { unit.indexOf(it) to board.getOrElseValue(it,"").toHashSet().minus(candidates) }
                                .filter { (_, vs) -> vs.isNotEmpty() }
                                .map { unit[it.first] to HintValue.Only(board.getOrElseValue(unit[it.first], "").filter { it !in candidates }) }
                        eliminateFunction(board, hints, peers)
                        return board to StepStrategy.NonChainStepStrategy(strategyName to (SudokuCatalog.techniques[strategyName] ?: Level.NONE), hints)
                    }
                }
            }
        }
        return board to null
    }

    /**
     * Immutable record of six values; equality and copy come from the data class.
     */
    data class ParsedData(val signature: String, val endFrom: String,
                          val fromRate: Int, val toRate: Int,
                          val beginFrom: String, val problem: String)

    /**
     * A ReadWriteProperty that keeps one ParsedData: reads return it and writes replace it.
     * thisRef and property are ignored, so properties sharing one delegate instance share one
     * value.
     */
    class ParsedDataDelegate(private var _parseData: ParsedData) : ReadWriteProperty<Any?, ParsedData> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): ParsedData {
            return _parseData
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: ParsedData) {
            _parseData = value
        }
    }

    /**
     * Recomputed from createLevelRanges on every read, so an implementation overriding
     * createLevelRanges changes what chooseLevelForPaths uses.
     */
    val levelRanges: List<Pair<Pair<Int, Int>, Level>> get() = createLevelRanges()

    /**
     * Digits common to every position when all of them are unsolved, else empty. Example: "13" and
     * "136" give {1, 3}; adding a solved cell gives an empty set. An empty list keeps the starting
     * set of all nine digits.
     */
    fun getCandidateDigits(board: Map<String, String>, poses: List<String>): Set<Char> =
            when (poses.all { board.getOrElseValue(it, "").length >= 2 }) {
                true -> poses.map { board.getOrElseValue(it, "").toSet() }
                        .fold("123456789".toSet()) { acc, vs -> acc.intersect(vs) }
                false -> emptySet()
            }

    /**
     * Picks a Level from the size of the first path of the last pair, 0 for an empty list.
     * Example: a path of 7 nodes falls in [5, 13) and gives ADVANCED; 730 or more matches no range
     * and first() throws.
     */
    fun chooseLevelForPaths(paths: List<Pair<List<Triple<String, Char, NodeState>>,
            List<Triple<String, Char, NodeState>>>>): Level {
        val pathLen = paths.map { (element, _) -> element.size }.lastOrNull() ?: 0
        return levelRanges.first { pathLen in it.first.first until it.first.second }.second
    }

    /**
     * Groups paths that share everything but their last node; each group becomes (shared prefix,
     * list of last nodes). Groups are sorted by the text of their last nodes joined with commas.
     */
    fun groupPathsByTail(paths: List<List<Triple<String, Char, NodeState>>>): List<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>> =
            paths.groupBy { it.dropLast(1) }.map { (key, values) -> key to values.map{it.last()}.toList() }.sortedBy{ it.second.joinToString(",") }

    /**
     * Unique rectangle type 4 check. blocks holds the two bi-value corners, ringStreaks the two
     * corners with extra candidates, digits the shared pair. In each unit from rows containing
     * both extra corners, a pair digit whose holders there are exactly those two corners must go
     * to one of them, so the other pair digit is removed from both. Returns clues for all four
     * corners plus the removals, or null.
     */
    fun collectSingleCandidateHints(
            rows: List<List<String>>,
            board: Map<String, String>,
            lsi: LogicSolverInterface,
            blocks: List<Pair<String, Set<Char>>>,
            ringStreaks: List<Pair<String, Set<Char>>>,
            digits: Set<Char>
    ): List<Pair<String, HintValue>>? {
        val skipClues = blocks.map { it.first }
        val filledInitialClues = ringStreaks.map { it.first }
        val blockPosHints = mutableListOf<Pair<String, HintValue>>()
        rows.forEach { row ->
            if (filledInitialClues.all { it in row }) {
                // Holders are every cell of the unit containing v, solved or not. Example: pair
                // {2, 7}, extra corners D3 and D8; if 2 appears in row D only at D3 and D8,
                // uniDigits is [2] and 7 leaves both corners.
                val uniDigits = digits.filter { v -> row.filter { board[it]!!.contains(v) }.toSet() == filledInitialClues.toSet() }
                // A unit where both pair digits are locked to the extra corners gives no removal.
                if (uniDigits.isNotEmpty() && 1 == uniDigits.size) {
                    val eliminateDigits = digits.subtract(uniDigits)
                    blockPosHints.addAll(filledInitialClues.map {
                        lsi.buildCellHint(board, it, eliminateDigits)
                    })
                }
            }
        }
        // Clue hints list the bi-value corners before the extra corners.
        val clues = (skipClues.asSequence() + filledInitialClues.asSequence()).toList().map { it to HintValue.Clue(board[it]!!) }
        return if (blockPosHints.isNotEmpty()) clues + blockPosHints.distinct() else null
    }

    /**
     * Unique rectangle type 3 check. The extra digits of the two non-bi-value corners act like one
     * virtual cell; in every unit containing both corners, it can form a naked pair with one real
     * cell or a naked triple with two, and the subset's digits are removed from the unit's
     * remaining cells. Returns clues for the four corners plus all unit hints, or null.
     */
    fun collectSubsetHints(
            rows: List<List<String>>,
            board: Map<String, String>,
            lsi: LogicSolverInterface,
            blocks: List<Pair<String, Set<Char>>>,
            ringStreaks: List<Pair<String, Set<Char>>>,
            digits: Set<Char>
    ): List<Pair<String, HintValue>>? {
        val skipClues = blocks.map { it.first }
        val filledInitialClues = ringStreaks.map { it.first }
        val sets = ringStreaks.map { it.second }
        val mergedRingStreaks = sets.reduce { a, b -> a.union(b) }
        // When called from applyUniqueRectangle, the union has four digits and this leaves exactly
        // the two extra digits. Example: corners "257" and "247" with pair {2, 7} give {4, 5}.
        val eliminateDigits = mergedRingStreaks.subtract(digits)
        // Units containing both extra corners; the cell sets built next leave those corners out.
        val filledRows = rows.filter { r -> filledInitialClues.all { it in r } }
        val subsetCandidates = filledRows.map { r ->
            r.toSet()
                    .subtract(filledInitialClues) }
        // Naked pair case: some other cell holds exactly the extra digits.
        val rowHints = subsetCandidates.flatMap { vs ->
            if (vs.any { board[it]!!.toSet() == eliminateDigits }) {
                // some cell holds exactly the digits to eliminate: clear them from the other cells
                val cellHints = vs.filter {
                    // Cells with exactly one of the extra digits lose it; cells holding both are
                    // not touched, and with two extra digits the matching cell itself is skipped.
                    lsi.isHintable(board, it, eliminateDigits)
                }.map { lsi.buildCellHint(board, it, eliminateDigits) }
                val restoreHint = vs.filter {
                    board[it]!!.toSet() == eliminateDigits
                }.map {
                    val candidates = board[it]!!
                    it to HintValue.Clue(candidates)
                }
                // The matching cell is shown only when some removal exists, so a unit without
                // removals adds nothing.
                if (cellHints.isNotEmpty()) restoreHint + cellHints else cellHints
            } else {
                // look for two cells that together with the digits to eliminate form a triple
                vs.toList().combinations(2).flatMap { pair ->
                    val aCandidates = board[pair[0]]!!.toSet()
                    val bCandidates = board[pair[1]]!!.toSet()
                    // Two cells whose candidates plus the extra digits total three form a triple
                    // with the virtual cell. Example: extra {4, 5}, cells "49" and "59" give {4,
                    // 5, 9}.
                    val tripleDigits = aCandidates.union(bCandidates).union(eliminateDigits)
                    if (tripleDigits.size == 3) {
                        // Other cells holding any of the triple digits get removal hints.
                        val rowRingStreaks = vs.subtract(setOf(pair[0], pair[1]))
                                .filter{ lsi.isPlaceable(board, it, tripleDigits) }
                                .map{ lsi.buildCellHint(board, it, tripleDigits)  }
                        val restoreHint = listOf(pair[0], pair[1]).map{ it to HintValue.Clue(board[it]!!) }
                        if (rowRingStreaks.isNotEmpty()) restoreHint + rowRingStreaks else rowRingStreaks
                    } else {
                        emptyList<Pair<String, HintValue>>()
                    }
                }
            }
        }

        return if (rowHints.isNotEmpty()) {
            val clues = (skipClues + filledInitialClues).map { it to HintValue.Clue(board[it]!!) }
            clues + rowHints.distinct()
        } else null
    }

    /**
     * Unit forcing chain: a digit with at least two unsolved holders in a unit must go to one of
     * them, so each holder is seeded On, and a node reached from every seed holds. Units and
     * digits are tried in order, and the first hint set ends the search.
     */
    fun applyUnitForcingChain(
            board: Map<String, String>,
            peers: Map<String, List<String>>,
            unitList: List<List<String>>,
            eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        run breaking@{
            unitList.forEach { us ->
                val statDigits = statisticUnit(board, us)
                statDigits.forEach { (digit, poses) ->
                    if (poses.size >= 2) {
                        val positions = poses.map { it.first }
                        val path = buildPaths(board, positions.map { Triple(it, digit, NodeState.On) }, unitList)
                        // Nodes on the seed cells are excluded, so the chain must reach some other
                        // cell.
                        val pair = findChainHint(board, path, positions.toSet())
                        if (pair != null) {
                            eliminateFunction(board, pair.second, peers)
                            return board to StepStrategy.ChainStepStrategy(
                                    "unit forcing chain" to estimateLevel(pair.first),
                                    pair
                            )
                        }
                    }
                }
            }
        }
        return board to null
    }

    /**
     * WXYZ wing: a cell s and three of its peers whose candidate sets together hold exactly four
     * digits. For each digit it checks whether all its holders among the four cells share a unit;
     * exactly one digit must fail that test, and that digit is removed from cells that see all of
     * its holders.
     */
    fun findWxyzWing(
        board: MutableMap<String, String>,
        buildPeers: Map<String, List<String>>,
        eliminatePeers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        // buildPeers decides the partners here; eliminatePeers is what eliminateFunction receives.
        for (s in SudokuUnits.cellNames) {
            val peers = buildPeers.getOrElse(s) { listOf<String>() }
            // Every 3-combination of the peers of s; board.getValue below throws for a cell
            // missing from the board.
            for (three in peers.combinations(3)) {
                val (peer1, peer2, peer3) = three
                val involved = listOf(s, peer1, peer2, peer3)
                val vals =
                    involved.map { it to board.getValue(it).toSet() }
                val commonVals = vals.map { it.second }.reduce { a, b -> a.union(b) }
                // Four cells must hold four digits between them. Example: s "1234" with peers
                // "14", "24", "34" gives the union {1, 2, 3, 4} and goes on.
                if (commonVals.size != involved.size) {
                    continue
                }

                // Each candidate paired with whether all cells holding it share one unit
                val commonNotInUnit = commonVals.toList().map { cv ->
                    cv to existsUnitContaining(
                        unitList,
                        vals.filter { it.second.contains(cv) }.map { it.first })
                }
                // Exactly one digit may have holders that no single unit contains; with none or
                // several such digits the combination is skipped.
                val notInUnit = commonNotInUnit.count { !it.second }
                if (1 != notInUnit) {
                    continue
                }

                val onlyCell = commonNotInUnit.first { !it.second }
                val onlyCellIn = onlyCell.first
                val position = vals.filter { it.second.contains(onlyCellIn) }
                // Cells that are peers of every holder of that digit, so each of them sees the
                // digit wherever it lands.
                val commonPeers =
                    position.map { it.first }.map { buildPeers.getValue(it).toSet() }.reduce { acc, next -> acc.intersect(next) }
                // Only those still holding the digit get hints, and without any the combination is
                // skipped.
                val inEliminateCell = commonPeers.filter { board.getValue(it).contains(onlyCellIn) }
                val hints = inEliminateCell
                    .map { buildCellHint(board, it, setOf(onlyCellIn)) }
                if (hints.isEmpty()) {
                    continue
                }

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

    /**
     * Example: "257" with vs {5, 8} becomes "27", which differs, so true; with vs {3} the string
     * is unchanged and the result is false.
     */
    fun canRemoveCandidates(board: Map<String, String>, pos: String, vs: Iterable<Char>): Boolean {
        val s = vs.joinToString("")
        val origin = board.getOrElse(pos) { "" }
        return origin.removeChars(s) != origin
    }

    /**
     * True when some unit contains every given cell. An empty unitList gives false, and an empty
     * cell list gives true for any non-empty unitList.
     */
    private fun existsUnitContaining(unitList: List<List<String>>, unit: Iterable<String>) =
        if (unitList.isEmpty()) false else
            unitList.any { u -> unit.all { u.contains(it) } }


    /**
     * True when the cell's candidates are not exactly the set vs and it holds at least one of
     * them. Example: "57" with {5, 7} is false, "157" with {5, 7} is true.
     */
    fun canEliminateCandidates(board: Map<String, String>, pos: String, vs: Iterable<Char>): Boolean =
        board.getOrElse(pos, { "" }).toSet() != vs.toSet() && isPlaceable(board, pos, vs)

    /**
     * X wing over all 36 row pairs and 36 column pairs. For each rectangle findXWingHelper is
     * tried in row mode, then column mode, and the first result is applied and returned.
     */
    fun findXWing(
        board: MutableMap<String, String>,
        peers: Map<String, List<String>>,
        blockSquares: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        val rowCandidates = "ABCDEFGHI".toList().combinations(2)
        val columnCandidates = "123456789".toList().combinations(2)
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

    /**
     * Digit forcing chain: for every candidate v of every unsolved cell, one chain assumes v On
     * and another v Off. A node reached both ways holds whatever v turns out to be. buildPaths
     * returns one map per seed, hence first() on the single-seed lists.
     */
    fun findDigitForcingChain(
        board: MutableMap<String, String>,
        peers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (MutableMap<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<MutableMap<String, String>, StepStrategy?> {
        val potentialCells = board.filter { (_, vs) -> vs.length >= 2 }
        for ((pos, vs) in potentialCells) {
            for (v in vs) {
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
                // Nodes on pos itself are excluded from the shared set.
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

    /**
     * Checks the rectangle of rows r1, r2 and columns c1, c2 for one digit. The four corners must
     * be unsolved and share exactly one candidate. In row mode that digit must have exactly two
     * unsolved holders in each row, confining it to the corners, so it is removed from the other
     * cells of the two columns; column mode swaps rows and columns. Returns corner clues plus
     * removals, or null.
     */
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
        // Empty when a corner is solved; more than one shared candidate also rejects the
        // rectangle.
        val availableCands = collectCandidates(board, cornerCells)
        if (availableCands.size != 1) {
            return null
        }

        val effectiveCells = cornerCells.toSet()
        // If all four corners fall in one block, other cells of that block holding the digit are
        // added; otherwise findBlockForPositions gives null and this stays empty.
        val blockHints = (findBlockForPositions(effectiveCells, blockSquares)?.toSet() ?: emptySet())
            .subtract(effectiveCells)
            .filter { isPlaceable(board, it, availableCands) }
            .map { buildCellHint(board, it, availableCands) }
        if (searchRow) {
            val row1 = statisticUnit(board, r1p)
            val row2 = statisticUnit(board, r2p)
            val availableCand = availableCands.first()
            val row1At = row1[availableCand]
            // Example: 5 held only at B2 and B7 in row B and only at F2 and F7 in row F makes the
            // corners the sole places for 5 in those rows.
            if (row1At?.size == 2) {
                val row2At = row2[availableCand]
                if (row2At?.size == 2) {
                    // Cells of columns c1 and c2 outside the corners whose string contains the
                    // digit.
                    val colHints = (c1p.union(c2p)).subtract(effectiveCells)
                        .filter { board.getOrElse(it, { "" }).contains(availableCand) }
                    if (colHints.isEmpty() && blockHints.isEmpty()) {
                        return null
                    }

                    return cornerCells.map { it to HintValue.Clue(availableCand.toString()) } +
                            colHints.map { buildCellHint(board, it, setOf(availableCand)) } + blockHints
                }
            }
            return null
        } else {
            // Column mode: each of the two columns must have exactly two unsolved holders, and the
            // removals run along rows r1 and r2.
            val col1 = statisticUnit(board, c1p)
            val col2 = statisticUnit(board, c2p)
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
                            rowHints.map { buildCellHint(board, it, setOf(availableCand)) } +
                            blockHints
                }
            }
            return null
        }
    }

    /**
     * One possible eliminateFunction. Only hints replace the cell's string and Not hints strip
     * their digits; when a cell ends with one candidate, that digit is removed from its peers
     * once, with no further chain of updates. Other hint kinds such as Clue change nothing, and
     * null hints are ignored.
     */
    fun applyHints(
        board: MutableMap<String, String>,
        hints: List<Pair<String, HintValue>>?,
        peers: Map<String, List<String>>
    ) {
        if (hints != null) {
            for ((pos, hint) in hints) {
                when (hint) {
                    is HintValue.Only -> {
                        // rawValue replaces the whole candidate string.
                        board[pos] = hint.rawValue
                        if (1 == board.getOrElse(pos, { "" }).length) {
                            applyElimination(board, pos, board[pos]!!, peers)
                        }
                    }
                    is HintValue.Not -> {
                        // Example: "2589" with Not("58") becomes "29"; Not("589") leaves "2",
                        // which is then cleared from the peers.
                        board[pos] = board.getOrElse(pos, { "" }).removeChars(hint.rawValue)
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

    // Single-position steps keep only the HintValue.Only hints
    fun filterSinglePositionHints(stepStrategy: StepStrategy): StepStrategy {
        // techniqueLevel may be null, so the name check is null-safe and, through lowercase(),
        // case-insensitive.
        val techniqueLevel = stepStrategy.techniqueLevel
        val technique: String? = techniqueLevel?.first?.lowercase()
        return when {
            technique == "single position" -> {
                when (stepStrategy) {
                    is StepStrategy.NonChainStepStrategy -> {
                        // Drops the Clue("UNIT") markers made by applySinglePosition; hints!!
                        // requires the strategy to carry a hint list.
                        StepStrategy.NonChainStepStrategy(
                            techniqueLevel,
                            stepStrategy.hints!!.filter { it.second is HintValue.Only }
                        )
                    }
                    is StepStrategy.ChainStepStrategy -> {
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
        // Every cell with exactly three candidates is tried as the pivot.
        SudokuUnits.cellNames.forEach { pos ->
            if (board.getOrElseValue(pos, "").length != 3) return@forEach

            // Each pair of the pivot's buildPeers entries is tried as the two wings.
            buildPeers[pos].orEmpty().combinations(2).forEach next@{ (pos1, pos2) ->
                // cells that see all three
                val sharedHouse: Set<String> = listOf(pos1, pos2, pos)
                    .map { perCon -> buildPeers.getValue(perCon) }
                    .map { it.toSet() }
                    .reduce { house, peers -> house intersect peers }

                // No cell sees all three, so there is nothing to remove.
                if (sharedHouse.isEmpty()) return@next
                val candidates1 = board.getOrElseValue(pos1, "").toSet()
                val candidates2 = board.getOrElseValue(pos2, "").toSet()
                val candidatesPos = board.getOrElseValue(pos, "").toSet()

                // The wings are bi-value, each shares two digits with the pivot, and they share
                // one digit that the pivot also holds. Example: pivot "125" with wings "15" and
                // "25" share 5, which is removed from cells that see all three.
                if (!(candidatesPos.size == 3 && candidates1.size == 2 && candidates2.size == 2 &&
                            (candidatesPos intersect candidates1).size == 2 &&
                            (candidatesPos intersect candidates2).size == 2 &&
                            (candidates1 intersect candidates2).size == 1 &&
                            (candidates1 union candidates2).size == 3 &&
                            ((candidates1 intersect candidates2) intersect candidatesPos).size == 1)
                ) return@next

                val eliminatedCandidates = candidates1 intersect candidates2

                // find eliminated positions
                val eliminatedPositions = sharedHouse.filter { pos ->
                    isPlaceable(board, pos, eliminatedCandidates)
                }

                val eliminatedHints = eliminatedPositions.map { pos ->
                    buildCellHint(board, pos, eliminatedCandidates)
                }

                // Nothing is reported unless some cell actually loses the shared digit.
                if (eliminatedHints.isNotEmpty()) {
                    val startingHints = listOf(pos1, pos2, pos).map { perCon ->
                        Pair(perCon, HintValue.Clue(board.getOrElseValue(perCon, "")))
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
    fun applyFinnedSwordfish(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        blockSquares: List<List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        // C(9, 3) = 84 column triples, paired with 84 row triples and two flag values, gives up to
        // 14,112 calls to findFinnedSwordfish.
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
            // Wings are each pair of the pivot's peers; board.getValue at the pivot throws for a
            // cell missing from the board.
            buildPeers[pos1].orEmpty().combinations(2).forEach next@{ (pos2, pos3) ->
                val c1 = board.getOrElseValue(pos1, "").toSet()
                val c2 = board.getOrElseValue(pos2, "").toSet()
                val c3 = board.getOrElseValue(pos3, "").toSet()

                // Example: pivot "12" with wings "13" and "23": each wing shares one digit with
                // the pivot, the three hold {1, 2, 3}, and the wings share 3.
                if (!(2 == c1.size && 2 == c2.size && 2 == c3.size &&
                            1 == (c2 intersect c1).size &&
                            1 == (c3 intersect c1).size &&
                            3 == ((c2 + c1) + c3).size &&
                            1 == (c2 intersect c3).size)
                ) return@next

                val peersForWingCell = buildPeers.getValue(pos2).toSet()

                val fixedPeers = buildPeers[pos3]!!.toSet()

                // Cells that see both wings, minus the three pattern cells.
                val eliminatedPositions =
                    (peersForWingCell intersect fixedPeers) - setOf(pos1, pos2, pos3)

                val eliminatedCandidates = (c2 intersect c3)

                val eliminatedHints = eliminatedPositions
                    .filter { pos -> isPlaceable(board, pos, eliminatedCandidates) }
                    .map { pos -> buildCellHint(board, pos, eliminatedCandidates) }

                if (eliminatedHints.isNotEmpty()) {
                    val startingHints = listOf(pos1, pos2, pos3).map { pos ->
                        Pair(pos, HintValue.Clue(board.getOrElseValue(pos, "")))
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

    /**
     * Finned swordfish for three rows and three columns. A digit qualifies when its unsolved
     * holders inside the nine crossing cells span all three rows, or else all three columns. With
     * isRowDirection, two columns act as the base and the third column's holders outside the three
     * rows form the fin; the fin must lie in one block, and that block's cells in the three rows
     * outside the nine crossing cells lose the digit. The other flag swaps rows and columns.
     */
    fun findFinnedSwordfish(
        map: Map<String, String>,
        blocks: List<List<String>>,
        rows: List<Char>,
        cols: List<Char>,
        isRowDirection: Boolean
    ): Pair<Pair<String, Level>, List<Pair<String, HintValue>>>? {
        // The nine cells where the three rows meet the three columns.
        val cross = SudokuUnits.cross(rows.joinToString(""), cols.joinToString(""))
        // Unsolved holders of each digit within those nine cells.
        val candidates = statisticUnit(map, cross)

        // Finned x 和 Sashimi finned x 的考察标准生成
        val pairs = mutableMapOf<Char, List<Pair<String, Char>>>()
        // A digit passes when its holders use all three rows or, checked second, all three
        // columns; the same holder list is kept either way.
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

        // Only the digit of each passing entry is used; holders are recounted over the full rows
        // and columns.
        pairs.forEach { (value, _) ->
            val candidatesRows = mutableMapOf<Char, List<Pair<String, Char>>>()           // 候选数的所有可能行
            val candidatesCols = mutableMapOf<Char, List<Pair<String, Char>>>()           // 候选数的所有可能列
            rows.forEach { row ->
                val positions = rowPositions(row)
                candidatesRows[row] = statisticUnit(map, positions)[value] ?: emptyList()
            }

            cols.forEach { col ->
                val positions = columnPositions(col)
                candidatesCols[col] = statisticUnit(map, positions)[value] ?: emptyList()
            }

            // Holder counts here cover whole columns, not just the three rows.
            if (isRowDirection) {
                // 每一列的候选位置个数都要在 2..5 之间，否则跳过这个数字
                if (candidatesCols.values.any { it.size !in 2..5 }) {
                    return@forEach
                }

                val subsetSize = 2

                // Three ways to choose the two base columns; the leftover column is selectedCol.
                val colCombinations = cols.combinations(subsetSize)

                colCombinations
                    .forEach whileCombo@{ colCombo ->
                        val sharedCol1 = colCombo[0]
                        val sharedCol2 = colCombo[1]

                        val selectedCol = (cols.toSet() - setOf(sharedCol1, sharedCol2)).first()
                        val selectedColList = candidatesCols[selectedCol] ?: emptyList()

                        val col1 = candidatesCols[sharedCol1] ?: emptyList()
                        val col2 = candidatesCols[sharedCol2] ?: emptyList()
                        val combinedColIndexes = col1 + col2

                        val combinedColIndexesMap = combinedColIndexes.map { (pos, _) ->
                            pos[0]
                        }.toSet()

                        // The base columns' holders, anywhere in the column, must cover exactly
                        // the three rows, so a holder outside those rows rejects the combination.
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
                            // finCellSet holds the selected column's cells in the three rows that
                            // still have the digit.
                            val units = map[it]!!
                            units.length >= 2 && units.contains(value)
                        }.toSet()

                        // Holders of the selected column outside the three rows; these are shown
                        // as Fin hints.
                        val finnedXSet = selectedColList
                            .map { it.first }
                            .toSet() - finCellSet

                        // 找出 Finned X 数组在数独块的位置
                        val blockIndexes = findBlockForPositions(finnedXSet, blocks) ?: return@whileCombo

                        // findBlockForPositions gives the block containing all of them, and the
                        // combination is dropped when no single block does.
                        val colIndexesBlockSet = blockIndexes.toSet()

                        val rowIndexesSet = rows.map { rowPos ->
                            rowPositions(rowPos)
                        }.foldRight(setOf<String>()) { x, res -> res.union(x) }

                        // Cells of that block lying in the three rows; the next step also removes
                        // the nine crossing cells.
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

                        // One in-line cell: only the case where it lies outside the fin block is
                        // reported, as sashimi. Two or more: finned when one of them lies in the
                        // fin block, sashimi otherwise. No in-line cell reports nothing.
                        if (finCellSet.size == 1) {
                            if (finnedXWingCells.isEmpty() && targetCells.isNotEmpty()) {
                                return Pair(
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
                    // Mirror of the branch above with rows as the base lines and the leftover row
                    // as selectedRow.
                    return@forEach
                }

                val subsetSize = 2

                val rowCombinations = rows.combinations(subsetSize)

                rowCombinations
                    .forEach whileCombo@{ rowCombo ->
                        val sharedRow1 = rowCombo[0]
                        val sharedRow2 = rowCombo[1]

                        // The row not picked as a base is the one whose holders outside the three
                        // columns form the fin.
                        val selectedRow = (rows.toSet() - setOf(sharedRow1, sharedRow2)).first()
                        val selectedRowList = candidatesRows[selectedRow] ?: emptyList()

                        val row1 = candidatesRows[sharedRow1] ?: emptyList()
                        val row2 = candidatesRows[sharedRow2] ?: emptyList()
                        val combinedRowIndexes = row1 + row2

                        val combinedRowIndexesMap = combinedRowIndexes.map { (pos, _) ->
                            pos[1]
                        }.toSet()

                        // The base rows' holders must cover exactly the three columns.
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

                        // Holders of the selected row outside the three columns form the fin.
                        val finnedXSet = selectedRowList
                            .map { it.first }
                            .toSet() - finCellSet

                        // 找出 Finned X 数组在数独块的位置
                        val blockIndexes = findBlockForPositions(finnedXSet, blocks) ?: return@whileCombo

                        val rowIndexesBlockSet = blockIndexes.toSet()

                        val colIndexesSet = cols.map { colPos ->
                            columnPositions(colPos)
                        }.foldRight(setOf<String>()) { x, res -> res.union(x) }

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

                        // Same naming rule as in the column branch.
                        if (finCellSet.size == 1) {
                            if (finnedXWingCells.isEmpty() && targetCells.isNotEmpty()) {
                                return Pair(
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
        return null
    }

    /**
     * Finned x wing search. Each pair of rows is tried in both orders, since the first line must
     * have exactly two holders and the second carries the fin; then the same runs for each pair of
     * columns. The first result is applied and returned.
     */
    fun applyFinnedXWing(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        blockSquares: List<List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        val rows = listOf('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I')
        val digits = listOf('1', '2', '3', '4', '5', '6', '7', '8', '9')

        // First test all the rows, then all the columns. Both finned and sashimi finned will be tested
        rows.combinations(2).forEach { rowPair ->
            val row1 = rowPair[0]
            val row2 = rowPair[1]
            // Swapping the roles lets either row of the pair serve as the base line.
            for ((firstLine, secondLine) in listOf(Pair(row1, row2), Pair(row2, row1))) {
                findFinnedXWing(board, blockSquares, firstLine, secondLine, byRow = true)?.let { xWingResult ->
                    val (_, hints) = xWingResult
                    eliminateFunction(board, hints, peers)
                    return Pair(board, StepStrategy.NonChainStepStrategy(xWingResult.first, hints))
                }
            }
        }

        // Columns are addressed by digit characters, so the same search runs again with byRow = false.
        digits.combinations(2).forEach { digitPair ->
            val col1 = digitPair[0]
            val col2 = digitPair[1]
            for ((firstLine, secondLine) in listOf(Pair(col1, col2), Pair(col2, col1))) {
                findFinnedXWing(board, blockSquares, firstLine, secondLine, byRow = false)?.let { xWingResult ->
                    val (_, hints) = xWingResult
                    eliminateFunction(board, hints, peers)
                    return Pair(board, StepStrategy.NonChainStepStrategy(xWingResult.first, hints))
                }
            }
        }
        return Pair(board, null)
    }

    /**
     * firstLine is the base line where the digit has exactly two unsolved holders; secondLine must
     * hold it in at least three cells. Cells of secondLine facing the base cells form pOuter and
     * its other holders are fins. When the fins lie in one block, cells of that block on the base
     * cells' crossing lines that still hold the digit lose it, since either the x wing holds or a
     * fin is true. Returns the name with hints, or null.
     */
    private fun findFinnedXWing(
        board: Map<String, String>,
        blockSquares: List<List<String>>,
        firstLine: Char,
        secondLine: Char,
        byRow: Boolean
    ): Pair<Pair<String, Level>, List<Pair<String, HintValue>>>? {
        // If byRow == true, we do the row search, else we do the column search
        val firstLineCells = if (byRow) {
            rowPositions(firstLine)
        } else {
            columnPositions(firstLine)
        }
        val secondLineCells = if (byRow) {
            rowPositions(secondLine)
        } else {
            columnPositions(secondLine)
        }

        val statL1 = statisticUnit(board, firstLineCells)
        val statL2 = statisticUnit(board, secondLineCells)

        // Digits with exactly two holders in the base line.
        val dualsL1 = statL1.filter {
            it.value.size == 2
        }

        for ((d, value1) in dualsL1) {
            val value2 = statL2[d] ?: listOf()
            // Fewer than three holders in the second line leaves no room for a fin.
            if (value2.size < 3) {
                continue
            }

            val pOuter: List<String>

            if (byRow) {
                // Base cells moved onto the second line. Example with byRow: base A2, A8 and
                // secondLine 'D' give pOuter D2, D8.
                pOuter = toRowCells(value1.map { t -> t.first }, secondLine)
            } else {
                pOuter = toColumnCells(value1.map { t -> t.first }, secondLine)
            }

            // The boxes of pOuter must be exactly the boxes used by the second line's holders, so
            // the fins share a box with a pOuter cell. Example: 5 at D2, D8, D9: D8 and D9 share a
            // box, the sets match, and D9 is the fin.
            val blocksAC = pOuter.map { p -> posToBox(p) }.toSet()
            val blocksBD = statL2[d]!!.map { posToBox(it.first) }.groupBy {
                it
            }.mapValues {
                it.value.size
            }

            // Cells of the second line that are not in pOuter are the fins
            val ABDiffList = statL2[d]!!.map { it.first }.toSet() - pOuter.toSet()
            if (blocksAC == blocksBD.keys) {

                // At least one pOuter cell must still hold the digit as a candidate.
                val crossMsg = pOuter.any { c -> board[c]!!.length >= 2 && board[c]!!.contains(d) }
                if (!crossMsg) {
                    continue
                }

                if (ABDiffList.isEmpty()) {
                    continue
                }

                // Whole columns (row search) or rows (column search) through the base cells.
                val secondCrossLines = if (byRow) {
                    value1.map { columnPositions(it.first[1]) }.flatten()
                } else {
                    value1.map { rowPositions(it.first[0]) }.flatten()
                }

                // Cells of the fins' box lying on the crossing lines of the first line's cells that still hold d
                val ABDiffBoxes = findBlockForPositions(ABDiffList, blockSquares)
                // Cells of the fin block on those lines, minus base cells and pOuter, that still
                // contain the digit; in the example, E8 and F8 if they hold 5. null when the fins
                // span more than one block.
                val included = ABDiffBoxes?.let {
                    val excludeIndex = (value1.map { t -> t.first } + pOuter).toSet()
                    it.intersect(secondCrossLines.toSet()).minus(excludeIndex).filter { p ->
                        board[p]!!.contains(d)
                    }
                }

                // When every pOuter cell still holds d it is a finned x wing, otherwise a sashimi one
                val cleared = pOuter.all { c -> board[c]!!.length >= 2 && board[c]!!.contains(d) }
                // With every pOuter cell holding the digit the pattern is reported as finned,
                // otherwise as sashimi, and either way only when some cell can lose the digit.
                val finnedXWings: List<String>?
                val sashimiXWings: List<String>?
                if (cleared) {
                    finnedXWings = included
                    sashimiXWings = null
                } else {
                    if (included != null && included.isNotEmpty()) {
                        finnedXWings = null
                        sashimiXWings = included
                    } else {
                        finnedXWings = null
                        sashimiXWings = null
                    }
                }

                // Hints list the base cells and pOuter as clues, the fins as Fin, then the
                // removals.
                if (finnedXWings != null && finnedXWings.isNotEmpty()) {
                    val name = "finned x wing"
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
                    // The sashimi hint list shows only those pOuter cells that still hold the
                    // digit.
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

    /**
     * Fish search over [n] lines at a time.
     * First [n] columns are combined, then [n] rows. A digit qualifies when its candidates in these lines
     * lie in exactly [n] rows and exactly [n] columns, each holding 2 to [n] of them. The digit is then
     * eliminated from the other cells of the crossing lines.
     *
     * The returned hints hold a clue for every position of the pattern, followed by the cell hints
     * of all affected positions. */
    fun findFishHint(map: Map<String, String>, n: Int): List<Pair<String, HintValue>>? {
        // Step 1. Generate all possible combinations of [n] columns from 1 to 9.

        "123456789".toList().combinations(n).forEach { digits ->
            // Step 2. Collect the candidates of the selected columns.

            val columnCandidateMap = digits.map {
                // statisticUnit per selected column, merged so that a digit's holders from all n
                // columns end up in one list, as the lambda concatenates lists for shared keys.
                statisticUnit(map, columnPositions(it))
            }.fold(emptyMap<Char, List<Pair<String, Char>>>()) { merged, candidates ->
                merged.mergeWith(candidates) { first, second -> first + second }
            }

            // Here filter out the candidates that obviously don't meet our requirement.

            val qualifiedColumnCandidateMap = columnCandidateMap.filter { (_, candidates) ->
                candidates.size >= n * 2 && candidates.size <= n * n
            }

            // Step 3. Verify if these candidates are spread over exactly [n] rows and [n] columns.

            qualifiedColumnCandidateMap.forEach { (digit, columns) ->

                // We need to check if the columns are spread only within the [n] numbers of rows.

                val columnsInRowGroups =
                    columns.map { it.first[0] }.groupBy { it }
                // Digits kept so far have between 2n and n² holders across the n columns.
                val columnsInColumnGroups =
                    columns.map { it.first[1] }.groupBy { it }

                // Example with n = 2, columns 3 and 7: 4 held at C3, C7, H3, H7 gives rows {C, H}
                // and columns {3, 7}, each with two holders, so 4 is removed from the rest of rows
                // C and H.
                if (n == columnsInRowGroups.size && (columnsInRowGroups.isEmpty() || columnsInRowGroups.values.all { it.size in 2..n }) &&
                    n == columnsInColumnGroups.size && (columnsInColumnGroups.isEmpty() || columnsInColumnGroups.values.all { it.size in 2..n })
                ) {
                    val positionsToBeRemoved = columns.map { it.first }
                    // Cells of the holders' rows outside the pattern that still contain the digit;
                    // each takes a buildCellHint removal.
                    val intersectionPositions = (
                            columnsInRowGroups.keys.flatMap { rowPositions(it) }.toSet() -
                                    positionsToBeRemoved.toSet()
                            )
                        .filter { position -> isPlaceable(map, position, setOf(digit)) }
                        .map { position -> buildCellHint(map, position, setOf(digit)) }

                    // A fish that removes nothing is passed over and the search continues.
                    if (intersectionPositions.isNotEmpty()) {
                        return positionsToBeRemoved.map { position ->
                            position to HintValue.Clue(digit.toString())
                        } + intersectionPositions
                    }

                }
            }
        }

        "ABCDEFGHI".toList().combinations(n).forEach { letters ->
            // Step 2. Collect the candidates of the selected rows.

            val rowCandidateMap = letters.map {
                // Same merge for the selected rows.
                statisticUnit(map, rowPositions(it))
            }.fold(emptyMap<Char, List<Pair<String, Char>>>()) { merged, candidates ->
                merged.mergeWith(candidates) { first, second -> first + second }
            }

            // Here filter out the candidates that obviously don't meet our requirement.

            val qualifiedRowCandidateMap = rowCandidateMap.filter { (_, candidates) ->
                candidates.size >= n * 2 && candidates.size <= n * n
            }

            // Step 3. Verify if these candidates are spread over exactly [n] rows and [n] columns.

            qualifiedRowCandidateMap.forEach { (digit, rows) ->

                // We need to check if the rows are spread only within the [n] numbers of columns.

                val rowsInColumnGroups =
                    rows.map { it.first[1] }.groupBy { it }
                val rowsInRowGroups =
                    rows.map { it.first[0] }.groupBy { it }

                if (n == rowsInRowGroups.size && (rowsInRowGroups.isEmpty() || rowsInRowGroups.values.all { it.size in 2..n }) &&
                    n == rowsInColumnGroups.size && (rowsInColumnGroups.isEmpty() || rowsInColumnGroups.values.all { it.size in 2..n })
                ) {
                    val positionsToBeRemoved = rows.map { it.first }
                    // A row-based fish removes along the holders' columns.
                    val intersectionPositions = (
                            rowsInColumnGroups.keys.flatMap { columnPositions(it) }.toSet() -
                                    positionsToBeRemoved.toSet()
                            )
                        .filter { position -> isPlaceable(map, position, setOf(digit)) }
                        .map { position -> buildCellHint(map, position, setOf(digit)) }

                    if (intersectionPositions.isNotEmpty()) {
                        return positionsToBeRemoved.map { position ->
                            position to HintValue.Clue(digit.toString())
                        } + intersectionPositions
                    }

                }
            }
        }

        // No column or row fish of size n removes anything.
        return null
    }

    /**
     * Builds one implication map per seed over the current board, which is only read, so chains
     * never see their own eliminations. A node is (cell, digit, On or Off). An On node switches
     * off the cell's other candidates and the digit in the other cells of each of its units; an
     * Off node goes to findMatchingTriples. Each map takes every reached node to the node it was
     * first reached from, and the seed to null.
     */
    fun buildChainMaps(
        board: Map<String, String>,
        seeds: List<Triple<String, Char, NodeState>>,
        unitList: List<List<String>>
    ): List<Map<Triple<String, Char, NodeState>, Triple<String, Char, NodeState>?>> {
        // Every position mapped to all units that contain it.
        val chainNodeMap = unitList
            .flatMap { positions ->
                positions.map { it to positions }
            }
            .groupBy { it.first }
            .mapValues {
                // Example: with rows, columns and boxes in unitList, each cell maps to its three
                // units.
                it.value.map { pair -> pair.second }
            }

        // An "on" node switches off the other candidates of its cell and the digit in the other cells of the unit.
        fun Map<String, String>.findEliminations(
            start: Triple<String, Char, NodeState>,
            etc: List<String>
        ): List<Triple<String, Char, NodeState>> {
            val (position, digit, _) = start
            // this[position]!! requires the node's cell on the board; the other candidates of that
            // cell turn Off.
            val thisPositionEliminations = this[position]!!
                .replace(digit.toString(), "")
                .toCharArray()
                .asIterable()
                .map { Triple(position, it, NodeState.Off) }
            // Other unsolved cells of the unit that hold the digit turn Off for it.
            val others = etc
                .filter { this[it]!!.contains(digit) && it != position && this[it]!!.length >= 2 }
                .map { Triple(it, digit, NodeState.Off) }
            return thisPositionEliminations + others
        }

        // Breadth-first walk from the seed; every reached node maps to the node it was reached from.
        fun traverseChain(
            seed: Triple<String, Char, NodeState>
        ): Map<Triple<String, Char, NodeState>, Triple<String, Char, NodeState>?> {
            val trace = mutableMapOf<Triple<String, Char, NodeState>, Triple<String, Char, NodeState>?>()
            val queue = LinkedBlockingQueue<Triple<String, Char, NodeState>>()
            queue.add(seed)
            // The seed is marked with a null parent, so it is never queued twice.
            trace[seed] = null

            while (queue.isNotEmpty()) {
                val current = queue.poll()
                val (position, _, state) = current
                // A position in no unit has no successors.
                val linkPositions = chainNodeMap[position] ?: continue
                // Each unit containing the position is expanded separately, so an On node's
                // own-cell eliminations are produced once per unit; the trace check keeps only the
                // first.
                linkPositions.forEach { linkPosition ->
                    val nextPairs =
                        if (state == NodeState.On) {
                            board.findEliminations(
                                current,
                                linkPosition
                            )
                        } else {
                            findMatchingTriples(board,
                                current,
                                linkPosition
                            )
                        }
                    // A node is recorded the first time it is seen, so its parent lies on a chain
                    // from the seed with the fewest steps.
                    nextPairs.forEach { next ->
                        if (!trace.containsKey(next)) {
                            queue.add(next)
                            trace[next] = current
                        }
                    }
                }
            }
            return trace
        }

        // Maps come back in seed order, one per seed.
        return seeds
            .map { traverseChain(it) }
    }
}
