package com.valvavel.sudokusolver

import calc.combinations
import calc.mergeWith
import java.util.concurrent.LinkedBlockingQueue

interface LogicSolverInterface {

    /**
     * Fish search over [n] lines at a time.
     * First [n] columns are combined, then [n] rows. A digit qualifies when its candidates in these lines
     * lie in exactly [n] rows and exactly [n] columns, each holding 2 to [n] of them. The digit is then
     * eliminated from the other cells of the crossing lines.
     *
     * The returned hints hold a clue for every position of the pattern, followed by the cell hints
     * of all affected positions. */
    private fun findHiddenNUplet(map: Map<String, String>, n: Int): List<Pair<String, HintValue>>? {
        // Step 1. Generate all possible combinations of [n] columns from 1 to 9.

        combinations("123456789".toList(), n).forEach { digits ->
            // Step 2. Collect the candidates of the selected columns.

            val columnCandidateMap = digits.map {
                statisticUnit(map, columnPositions(it))
            }.fold(emptyMap<Char, List<Triple<String, Char, String>>>()) { merged, candidates ->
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
                val columnsInColumnGroups =
                    columns.map { it.first[1] }.groupBy { it }

                // Both groupings must have exactly n keys, each holding 2 to n candidates. For n =
                // 2 that means two rows and two columns with two candidates each, like an X-Wing.
                if (n == columnsInRowGroups.size && (columnsInRowGroups.isEmpty() || columnsInRowGroups.values.all { it.size in 2..n }) &&
                    n == columnsInColumnGroups.size && (columnsInColumnGroups.isEmpty() || columnsInColumnGroups.values.all { it.size in 2..n })
                ) {
                    val positionsToBeRemoved = columns.map { it.third }
                    // Elimination targets are every cell of the pattern's rows except the pattern
                    // cells themselves. Only cells that pass isPlaceable for the digit become
                    // hints.
                    val intersectionPositions = (
                            columnsInRowGroups.keys.flatMap { rowPositions(it) }.toSet() -
                                    positionsToBeRemoved.toSet()
                            )
                        .filter { position -> isPlaceable(map, position, setOf(digit)) }
                        .map { position -> buildCellHint(map, position, setOf(digit)) }

                    // The first pattern that actually removes a candidate is returned. Patterns
                    // that change nothing are skipped and the search goes on.
                    if (intersectionPositions.isNotEmpty()) {
                        // Clue hints for the pattern positions always come before the cell hints
                        // of the affected positions.
                        return positionsToBeRemoved.map { position ->
                            position to HintValue.Clue(digit.toString())
                        } + intersectionPositions
                    }

                }
            }
        }

        // The row pass runs only when no column combination produced a hint.
        combinations("ABCDEFGHI".toList(), n).forEach { letters ->
            // Step 2. Collect the candidates of the selected rows.

            val rowCandidateMap = letters.map {
                statisticUnit(map, rowPositions(it))
            }.fold(emptyMap<Char, List<Triple<String, Char, String>>>()) { merged, candidates ->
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
                    val positionsToBeRemoved = rows.map { it.third }
                    // Mirror of the column pass: targets are the pattern's columns minus the
                    // pattern cells.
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

        // Null means neither pass found a pattern with at least one elimination.
        return null
    }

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
                it.value.map { pair -> pair.second }
            }

        fun Map<String, String>.findMatchingTriples(
            start: Triple<String, Char, NodeState>,
            etc: List<String>
        ): List<Triple<String, Char, NodeState>> {
            // An "off" node links to every other cell of the unit still holding the digit,
            // switched on. Every unit position must be a key of the board, or the !! throws.
            val (position, digit, _) = start
            return etc
                .filter { this[it]!!.contains(digit) && it != position }
                .map { Triple(it, digit, NodeState.On) }
        }

        // An "on" node switches off the other candidates of its cell and the digit in the other cells of the unit.
        fun Map<String, String>.findEliminations(
            start: Triple<String, Char, NodeState>,
            etc: List<String>
        ): List<Triple<String, Char, NodeState>> {
            val (position, digit, _) = start
            val thisPositionEliminations = this[position]!!
                .replace(digit.toString(), "")
                .toCharArray()
                .asIterable()
                .map { Triple(position, it, NodeState.Off) }
            // Cells whose value has length 1 are left out, so they never get an "off" node for the
            // digit.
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
            // The queue is only used as a FIFO on one thread. Poll never returns null here because
            // the loop checks isNotEmpty first.
            val queue = LinkedBlockingQueue<Triple<String, Char, NodeState>>()
            queue.add(seed)
            // The seed maps to null, so following predecessors from any reached node always ends
            // at the seed.
            trace[seed] = null

            while (queue.isNotEmpty()) {
                val current = queue.poll()
                val (position, _, state) = current
                // A position that belongs to no unit has no links and is skipped.
                val linkPositions = chainNodeMap[position] ?: continue
                linkPositions.forEach { linkPosition ->
                    val nextPairs =
                        if (state == NodeState.On) {
                            board.findEliminations(
                                current,
                                linkPosition
                            )
                        } else {
                            board.findMatchingTriples(
                                current,
                                linkPosition
                            )
                        }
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

        // One trace map is returned per seed, in seed order.
        return seeds
            .map { traverseChain(it) }
    }
}
