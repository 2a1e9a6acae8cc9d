package com.valvavel.sudokusolver

import com.valvavel.lib.filterMap
import com.valvavel.lib.maxOrDefault
import java.io.Serializable
import sudoku.isValidPos

sealed class StepStrategy: Serializable {
    abstract fun getPositionLabels(): List<String>
    abstract fun getLinks(): List<Triple<Pair<String, Char>, Pair<String, Char>, LinkType>>?
    abstract fun getAreas(): List<String>
    abstract fun getCells(): List<String>
    abstract fun getHints(): List<Pair<String, HintValue>>?
    abstract fun getTechniqueLevel(): Pair<String, Level>?

    data class NonChainStepStrategy(
        val labeledLevel: Pair<String, Level>?,
        val hintList: List<Pair<String, HintValue>>?,
    ) : StepStrategy() {

        // This and notOrOnlyHints together split the hints by kind, and neither drops any hint.
        val otherHints: List<Pair<String, HintValue>>?
            get() = getHints()?.filter { it.second !is HintValue.Not && it.second !is HintValue.Only }

        val notOrOnlyHints: List<Pair<String, HintValue>>?
            get() = getHints()?.filter { it.second is HintValue.Not || it.second is HintValue.Only }


        override fun getPositionLabels(): List<String> {
            val positions = hintList?.filterMap({ isValidPos(it.first) }) { it.first }
                ?.distinct()?.sorted().orEmpty()
            val s1 = positions.maxOrDefault("A1")
            val s2 = positions.maxOrDefault("I9")
            // A "single position" step collapses its cells into one region label. Any other step
            // returns the sorted, distinct cell names.
            return if (labeledLevel?.first == "single position") {
                if (LogicSolver.isSameRow(positions)) {
                    listOf("Row ${s1[0]}")
                } else if (LogicSolver.isSameColumn(positions)) {
                    listOf("Col ${s1[1]}")
                } else if (
                    LogicSolver.matchesCells(positions) ||
                    LogicSolver.matchesAltCells(positions)
                ) {
                    listOf("Diagonal ${s1} -- ${s2}")
                } else if (LogicSolver.isBlockRange(positions)) {
                    listOf("Block ${s1} -- ${s2}")
                } else {
                    // When no row, column, diagonal or block range matches, every position is
                    // listed, comma-joined.
                    listOf("Block ${positions.joinToString(",")}")
                }
            } else {
                positions
            }
        }

        override fun getLinks(): List<Triple<Pair<String, Char>, Pair<String, Char>, LinkType>>? = null

        override fun getAreas(): List<String> =
            hintList?.filterMap({ it.first == "Region" }) { it.second.value }.orEmpty()

        override fun getCells(): List<String> {
            // Innies and Outies hint values hold comma-separated cell lists, so they are split
            // into cells here.
            return if (labeledLevel?.first == "law of leftovers") {
                hintList?.filter {
                    it.first == "Innies" || it.first == "Outies"
                }?.flatMap { it.second.value.split(",") }
            } else {
                hintList?.filterMap({ isValidPos(it.first) }) { it.first }?.distinct()?.sorted()
            }.orEmpty()
        }

        override fun getHints(): List<Pair<String, HintValue>>? = this.hintList

        override fun getTechniqueLevel(): Pair<String, Level>? = labeledLevel

        override fun toString(): String {
            return hintList.toString()
        }

        companion object {
            /**
             * Changing this value stops previously serialized instances from deserializing.
             */
            private const val serialVersionUID: Long = -3776593742279950277L
        }
    }


    data class ChainStepStrategy(
        val labeledLevel: Pair<String, Level>?,
        val chainData: Pair<List<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>>, List<Pair<String, HintValue>>>?
    ) : StepStrategy() {

        override fun getPositionLabels(): List<String> = chainData
            ?.second
            ?.map {
                it.first
            }?.distinct()?.sorted().orEmpty()


        override fun getAreas(): List<String> {
            return emptyList()
        }

        override fun getLinks(): List<Triple<Pair<String, Char>, Pair<String, Char>, LinkType>>? {
            val components = chainData?.first
                ?: return null

            val strongLinks = mutableSetOf<Pair<Pair<String, Char>, Pair<String, Char>>>()
            val weakLinks = mutableSetOf<Pair<Pair<String, Char>, Pair<String, Char>>>()
            val allLinks = mutableListOf<Pair<Triple<String, Char, NodeState>, Triple<String, Char, NodeState>>>()

            // Each component becomes a path: consecutive left nodes are linked, then the last left
            // node fans out to every right node. For left [a, b, c] and right [d, e] this gives
            // a-b, b-c, c-d and c-e. An empty left list makes last() throw.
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

            // A weak link is dropped when the same cell pair is also strong, in either direction,
            // so each pair is drawn once and strong wins.
            val pureWeakLinks = weakLinks.filter {
                !strongLinks.contains(it) && !strongLinks.contains(Pair(it.second, it.first))
            }
            // Weak links come before strong ones in the result.
            return pureWeakLinks.map {
                Triple(it.first, it.second, LinkType.Weak)
            } + strongLinks.map {
                Triple(it.first, it.second, LinkType.Strong)
            }
        }

        override fun getCells(): List<String> {
            // Cells are link endpoints, deduplicated in first-seen order. The list is empty when
            // there is no chain data.
            return getLinks()?.flatMap { listOf(it.first.first, it.second.first) }?.toSet()?.toList().orEmpty()
        }

        override fun getHints(): List<Pair<String, HintValue>>? = chainData?.second

        override fun getTechniqueLevel(): Pair<String, Level>? = labeledLevel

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
