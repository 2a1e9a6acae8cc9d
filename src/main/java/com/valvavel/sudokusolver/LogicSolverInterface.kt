package com.valvavel.sudokusolver

import app.calc.combinations
import app.calc.getOrElseValue
import app.calc.removeChars
import sudoku.SudokuCatalog
import sudoku.posToBox

internal interface LogicSolverInterface {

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
        val names = mapOf(2 to "hidden pair", 3 to "hidden triple", 4 to "hidden quadruple")
        for (unit in unitList) {
            // Only digits that groupByCandidate reports in two or more cells of this unit are
            // tried as subset members.
            val freqMap = groupByCandidate(board, unit).filterValues { it.size >= 2 }.keys.toList()

            for (values in freqMap.combinations(size)) {
                val intersectPairs = values
                    .map { v -> unit.filter { pos -> v in board[pos]!! } }
                // Every chosen digit must sit in at least two cells, and together they must cover
                // exactly `size` cells. For example, with size 2, digits 3 and 7 found only in A1
                // and A5 give the union {A1, A5}, which is accepted.
                if (intersectPairs.any { it.size < 2 } || intersectPairs.flatten().toSet().size != size) {
                    continue
                }
                val candidatePoses = intersectPairs.flatten().toSet()
                val valSet = values.joinToString("")
                // The hint for each subset cell lists its candidates other than the subset digits.
                // Cells that already hold only subset digits give an empty string and are dropped.
                val removals: List<Pair<String, HintValue>> = candidatePoses.map { p ->
                    p to HintValue.Not(board.getOrElseValue(p, "").removeChars(valSet))
                }.filter { (_, v) -> (v as HintValue.Not).rawValue.isNotEmpty() }
                // If no subset cell has extra candidates, this subset removes nothing, so the next
                // combination is tried.
                if (removals.isEmpty()) {
                    continue
                }
                val keeps = candidatePoses.map { p ->
                    p to HintValue.Clue(values.filter { it in board[p]!! }.joinToString(""))
                }
                val diff = keeps - removals
                // The same board reference is returned below, so any change to it comes from
                // eliminateFunction.
                eliminateFunction(board, diff, peers)
                // The name doubles as the catalog key. An unknown technique is rated Level.NONE.
                val name = names.getOrElseValue(size, "")
                return board to StepStrategy.NonChainStepStrategy(
                    name to (SudokuCatalog.techniques[name] ?: Level.NONE),
                    diff
                )
            }
        }
        // No unit held a useful subset, so the board comes back with no strategy.
        return board to null
    }

    /**
     * Follows successor links from `triple` until a node has none; the path starts with `triple`.
     * A cycle reachable from `triple` would keep this loop running forever.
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
     * Builds ordered pairs of unequal paths, so P and Q give both (P, Q) and (Q, P). Structurally
     * equal paths are never paired.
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

    fun buildPaths(
        board: Map<String, String>,
        nodes: List<Triple<String, Char, NodeState>>,
        units: List<List<String>>,
    ): List<Map<Triple<String, Char, NodeState>, Triple<String, Char, NodeState>>>

    /**
     * Returns the first block containing every position. Empty `poses` matches the first block.
     */
    fun findBlockForPositions(poses: Iterable<String>, blockSquares: List<List<String>>): List<String>? =
        blockSquares.find { r -> r.containsAll(poses.toList()) }

    fun createLevelRanges(): List<Pair<Pair<Int, Int>, Level>> =
        listOf(
            (0 to 5) to Level.DIFFICULT,
            (5 to 13) to Level.ADVANCED,
            (13 to 730) to Level.MASTER
        )

    /**
     * rowPositions takes a letter and columnPositions a digit. For example, ('A', 'D', '2', '7')
     * gives A2, A7, D2, D7. first() throws when a char is outside those ranges.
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

    fun columnPositions(c1: Char): Set<String> = "ABCDEFGHI".map { "$it$c1" }.toSet()

    fun rowPositions(c1: Char): Set<String> = "123456789".map { "$c1$it" }.toSet()

    /**
     * The result is ADVANCED when every pair's second path is no longer than its first, or every
     * pair's second path is no shorter; otherwise it is MASTER. Empty `paths` gives ADVANCED.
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
     * Every digit 1 to 9 is a key, even with an empty list. With excludeBoxWise, cells in the box
     * of the first position are left out, and that includes the first position itself.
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
     * True only when exactly one entry of `vs` is a candidate at `pos`; repeated entries are each
     * counted.
     */
    fun isHintable(board: Map<String, String>, pos: String, vs: Iterable<Char>): Boolean =
        vs.count { it in (board.getOrElseValue(pos, "")) } == 1

    /**
     * For example, candidates "357" with notValues {3, 5} leave "7", giving Only("7"). With
     * notValues {3} the result is Not("3"). If no candidate remains, the result is a Not.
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
        return when (remaining.length == 1) {
            true -> Pair(pos, HintValue.Only(remaining))
            false -> Pair(pos, HintValue.Not(removed))
        }
    }

    fun isPlaceable(board: Map<String, String>, pos: String, vs: Iterable<Char>): Boolean

    fun applyElimination(
        board: Map<String, String>,
        pos: String,
        value: String,
        peers: Map<String, List<String>>,
    )

    fun filterPoses(poses: List<String>, c: Char): List<String>

    fun selectPoses(poses: List<String>, c: Char): List<String>

    fun collectCandidates(board: Map<String, String>, poses: List<String>): Set<Char>

    /**
     * The digit links to the one other multi-candidate cell holding it in the unit. Otherwise, if
     * the cell has exactly two candidates, it links to the other digit in the same cell.
     */
    private fun findMatchingTriples(
        map: Map<String, String>,
        triple: Triple<String, Char, NodeState>,
        units: List<String>,
    ): List<Triple<String, Char, NodeState>> {
        val cellPos = triple.first
        val value = triple.second
        val candidates = units.filter { value in (map[it]!!) && it != cellPos && map[it]!!.length >= 2 }
        val results = if (candidates.size == 1) {
            candidates.map { p -> Triple(p, value, NodeState.On) }
        } else if (map[cellPos]!!.length == 2) {
            map[cellPos]!!.replace("$value", "")
                .toCharArray().toList()
                .map { v -> Triple(cellPos, v, NodeState.On) }
        } else {
            listOf()
        }
        return results
    }

    fun allInSameColumn(poses: Iterable<String>): Boolean = poses.all { it[0] == poses.first()[0] }

    fun allInSameRow(poses: Iterable<String>): Boolean = poses.all { it[1] == poses.first()[1] }

    fun allInSameBlock(poses: Iterable<String>): Boolean {
        val box = posToBox(poses.first())
        return poses.all { posToBox(it) == box }
    }

    fun spansTwoRows(poses: Iterable<String>): Boolean = poses.map { it[1] }.distinct().size == 2

    fun findChainHint(
        board: Map<String, String>,
        pathsInfo: List<Map<Triple<String, Char, NodeState>, Triple<String, Char, NodeState>>>,
        poses: Set<String>,
    ): Pair<List<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>>, List<Pair<String, HintValue>>>? {
        val intersections = pathsInfo.map {
            it.keys.toSet()
        }

        // reduce throws on an empty pathsInfo. At most three common nodes outside `poses` are
        // kept.
        val result = intersections
            .reduce { s1, s2 -> s1.intersect(s2) }
            .filter { !poses.contains(it.first) }
            .take(3)

        if (result.isEmpty()) {
            return null
        }

        val pathList = mutableListOf<List<Triple<String, Char, NodeState>>>()
        result.forEach { triple ->
            pathList.addAll(pathsInfo.map { expandTriple(it, triple) })
        }

        // An On node fixes the digit in its cell. Any other state removes that digit from the
        // cell.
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
}
