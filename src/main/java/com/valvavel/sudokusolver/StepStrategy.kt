/*
 * Models one solving step for display as a sealed, serializable pair of variants: one built from a
 * labelled flat hint list, the other from node chains plus hints. Every override is a computed
 * getter, so cells, links, areas, clue cells and hints are rebuilt from the stored data on each
 * read. The chain variant derives its clue cells from its own links, so the two stay consistent.
 */
package com.valvavel.sudokusolver

import com.valvavel.lib.filterMap
import com.valvavel.lib.maxOrDefault
import com.valvavel.lib.minOrDefault
import java.io.Serializable
import sudoku.isValidPos

sealed class StepStrategy: Serializable {
    abstract val cells: List<String>
    abstract val links: List<Triple<Pair<String, Char>, Pair<String, Char>, LinkType>>?
    abstract val areas: List<String>
    abstract val clueCells: List<String>
    abstract val hints: List<Pair<String, HintValue>>?
    abstract val techniqueLevel: Pair<String, Level>?

    data class NonChainStepStrategy(
        val labeledLevel: Pair<String, Level>?,
        val hintList: List<Pair<String, HintValue>>?,
    ) : StepStrategy() {

        // Reads through hints, which returns hintList here, and keeps every hint whose value is
        // neither Not nor Only; notOrOnlyHints below is its exact complement.
        val otherHints: List<Pair<String, HintValue>>?
            get() = hints?.filter { it.second !is HintValue.Not && it.second !is HintValue.Only }

        val notOrOnlyHints: List<Pair<String, HintValue>>?
            get() = hints?.filter { it.second is HintValue.Not || it.second is HintValue.Only }


        // Keeps only hint keys that isValidPos accepts, then removes duplicates and sorts them, so
        // firstPos and lastPos are the smallest and largest positions. Only the "single position"
        // label collapses them into one area label, tried in order: row, column, diagonal or
        // anti-diagonal, block, then a comma list.
        override val cells: List<String> get() {
            val positions = hintList?.filterMap({ isValidPos(it.first) }) { it.first }
                ?.distinct()?.sorted().orEmpty()
            val firstPos = positions.minOrDefault("A1")
            val lastPos = positions.maxOrDefault("I9")
            return if (labeledLevel?.first == "single position") {
                if (LogicSolver.allInSameRow(positions)) {
                    // Uses the first character of the smallest position, and column labels use its
                    // second.
                    listOf("Row ${firstPos[0]}")
                } else if (LogicSolver.allInSameColumn(positions)) {
                    listOf("Col ${firstPos[1]}")
                } else if (
                    LogicSolver.isDiagonal(positions) ||
                    LogicSolver.isAntiDiagonal(positions)
                ) {
                    listOf("Diagonal ${firstPos} -- ${lastPos}")
                } else if (LogicSolver.allInSameBlock(positions)) {
                    listOf("Block ${firstPos} -- ${lastPos}")
                } else {
                    listOf("Block ${positions.joinToString(",")}")
                }
            } else {
                positions
            }
        }

        override val links: List<Triple<Pair<String, Char>, Pair<String, Char>, LinkType>>? get() = null

        // Each hint keyed "Region" contributes its value string as one area.
        override val areas: List<String> get() =
            hintList?.filterMap({ it.first == "Region" }) { it.second.value }.orEmpty()

        override val clueCells: List<String> get() {
            // For "law of leftovers", clue cells come from the comma-separated values of Innies
            // and Outies hints, unsorted and possibly repeated. Otherwise, like cells, they are
            // the distinct, sorted valid position keys.
            return if (labeledLevel?.first == "law of leftovers") {
                hintList?.filter {
                    it.first == "Innies" || it.first == "Outies"
                }?.flatMap { it.second.value.split(",") }
            } else {
                hintList?.filterMap({ isValidPos(it.first) }) { it.first }?.distinct()?.sorted()
            }.orEmpty()
        }

        override val hints: List<Pair<String, HintValue>>? get() = this.hintList

        override val techniqueLevel: Pair<String, Level>? get() = labeledLevel

        override fun toString(): String {
            return hintList.toString()
        }

        companion object {
            private const val serialVersionUID: Long = -3776593742279950277L
        }
    }


    data class ChainStepStrategy(
        val labeledLevel: Pair<String, Level>?,
        val chainData: Pair<List<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>>, List<Pair<String, HintValue>>>?
    ) : StepStrategy() {

        /**
         * Cells are the distinct, sorted keys of the hint list in chainData.second, not the chain
         * nodes.
         */
        override val cells: List<String> get() = chainData
            ?.second
            ?.map {
                it.first
            }?.distinct()?.sorted().orEmpty()


        override val areas: List<String> get() {
            return emptyList()
        }

        /**
         * Each component pairs a left chain with a list of branches. Consecutive left nodes are
         * linked, and the last left node links to every right node. For example, left [a, b, c]
         * and right [d, e] give a-b, b-c, c-d and c-e. last() throws if a left chain is empty.
         */
        override val links: List<Triple<Pair<String, Char>, Pair<String, Char>, LinkType>>? get() {
            val components = chainData?.first
                ?: return null

            val strongLinks = mutableSetOf<Pair<Pair<String, Char>, Pair<String, Char>>>()
            val weakLinks = mutableSetOf<Pair<Pair<String, Char>, Pair<String, Char>>>()
            val allLinks = mutableListOf<Pair<Triple<String, Char, NodeState>, Triple<String, Char, NodeState>>>()

            for ((leftPart, right) in components) {
                val left = leftPart.zipWithNext()
                val last = leftPart.last()
                val mid = right.map {
                    Pair(last, it)
                }

                allLinks.addAll(left + mid)
            }

            // An Off -> On link is strong, every other link is weak
            for ((la, lb) in allLinks.distinct()) {
                if (la.third == NodeState.Off && lb.third == NodeState.On) {
                    strongLinks.add(Pair(la.first, la.second) to Pair(lb.first, lb.second))
                } else {
                    weakLinks.add(Pair(la.first, la.second) to Pair(lb.first, lb.second))
                }
            }

            // A weak link is dropped when the same two nodes already form a strong link in either
            // direction.
            val pureWeakLinks = weakLinks.filter {
                !strongLinks.contains(it) && !strongLinks.contains(Pair(it.second, it.first))
            }
            // Weak links come first in the result, followed by strong ones.
            return pureWeakLinks.map {
                Triple(it.first, it.second, LinkType.Weak)
            } + strongLinks.map {
                Triple(it.first, it.second, LinkType.Strong)
            }
        }

        override val clueCells: List<String> get() {
            // Collects the cell at both ends of every link; toSet removes repeats while keeping
            // first-seen order.
            return links?.flatMap { listOf(it.first.first, it.second.first) }?.toSet()?.toList().orEmpty()
        }

        override val hints: List<Pair<String, HintValue>>? get() = chainData?.second

        override val techniqueLevel: Pair<String, Level>? get() = labeledLevel

        /**
         * Prints one line per chain as left nodes, an arrow and right nodes, then the hints, or an
         * empty string when chainData is null.
         */
        override fun toString(): String {
            return chainData?.let { (chains, hints) ->
                chains.joinToString("\n") {
                    "${it.first} ----> ${it.second}"
                } + "\n\nHints: $hints"
            }.orEmpty()
        }

        companion object {
            private const val serialVersionUID: Long = -3776593742279950277L
        }
    }

    companion object {
        private const val serialVersionUID: Long = 7146037474367835681L
    }
}
