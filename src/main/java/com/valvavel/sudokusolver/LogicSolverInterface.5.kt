package com.valvavel.sudokusolver

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import util.combinations
import util.getOrElseValue

sealed class StepStrategy {
    data class NakedSingleStepStrategy(val position: String, val digit: Char) : StepStrategy()
    data class HiddenSingleStepStrategy(val position: String, val digit: Char) : StepStrategy()
    data class LineBlockInteractionStrategy(val digit: Char, val isPointing: Boolean,
                                            val eliminations: List<Pair<String, Char>>) : StepStrategy()
    data class NakedSubsetStepStrategy(val poses: List<String>, val digits: Set<Char>) : StepStrategy()
    data class ChainStepStrategy(val description: Pair<String, Level>,
                                 val hint: Pair<List<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>>,
                                         List<Pair<String, HintValue>>>) : StepStrategy()

    /**
     * The when must cover every subclass, so a new StepStrategy needs a branch here.
     */
    override fun toString(): String = when (val s = this) {
        is NakedSingleStepStrategy -> "found ${s.position}->${s.digit} for Naked Single strategy"
        is HiddenSingleStepStrategy -> "found ${s.position}->${s.digit} for Hidden Single strategy"
        is LineBlockInteractionStrategy -> "found ${s.eliminations} ${if (s.isPointing) "Pointing" else "Claiming"} Pairs for Line/Block Interaction"
        is NakedSubsetStepStrategy -> "found subset ${s.poses}->${s.digits} for Naked/Hidden subset strategy"
        is ChainStepStrategy -> "found chain ${s.description} strategy"
    }
}

/* Level of hints */
enum class Level {
    One, Beginner, Easy, Medium, Advanced, Hard
}

sealed class HintValue {
    data class Candidate(val value: String) : HintValue()
    data class Clue(val value: String) : HintValue() {
        /**
         * Clue prints with a "C" prefix so it can be told apart from a bare candidate string.
         * Candidate and Invalid keep the data-class form.
         */
        override fun toString(): String {
            return "C" + value
        }
    }
    data class Invalid(val value: String) : HintValue()
}

interface LogicSolverInterface {
    val evaluator: BoardEvaluateStrategy

    fun isDone(board: Map<String, String>, rows: List<String>, cols: List<String>): Boolean

    fun allPeersBoards(peers: Map<String, List<String>>, board: Map<String, String>): List<Map<String, String>>

    fun eliminate(
            board: Map<String, String>,
            suggestions: List<Pair<String, HintValue>>,
            peers: Map<String, List<String>>)
    fun isInvalid(board: Map<String, String>): Boolean

    fun noHint(board: Map<String, String>): List<Pair<String, HintValue>>

    fun apply(board: Map<String, String>,
              peers: Map<String, List<String>>,
              unitList: List<List<String>>): Pair<Map<String, String>, StepStrategy?>


    fun applyNakedSubset(
            lsi: LogicSolverInterface,
            board: Map<String, String>,
            peers: Map<String, List<String>>,
            unitList: List<List<String>>,
            eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit,
            subsetSize: Int,
            strategyName: String
    ): Pair<Map<String, String>, StepStrategy?> {
        // Each return inside the forEach lambdas below is a non-local return from
        // applyNakedSubset, because forEach is inline. The first subset found ends the whole
        // search, and the label is never used as a target.
        run breaking@{
            unitList.forEach { unit ->
                val listOfSubsetCandidates = unit.filter { board.getOrElseValue(it, "").length >= 2 }
                        .combinations(subsetSize)
                        .map { listOfPos ->
                            listOfPos to listOfPos.map { pos -> board.getOrElseValue(pos, "").toHashSet() }
                                    .reduce { r, i -> r.intersect(i).toHashSet() }.minus(lsi.getCandidateDigits(board, listOfPos)).toHashSet()
                        }
                        .filter { (_, w) -> w.size == subsetSize }
                // Only the first entry matters, since both branches below return.
                listOfSubsetCandidates.forEach { (listOfPos, candidates) ->
                    val hiddenPosList = (0..8).filter { if ('1' + it in candidates) board.getOrElseValue(unit[it], "").length >= 2 else false }
                    // When the count equals subsetSize, the subset cells are also sent as Clue
                    // hints. Otherwise only the eliminations in the other cells are sent.
                    if (hiddenPosList.size == subsetSize) {
                        // Keep cells outside the subset that hold a subset digit and still have
                        // some other digit. Each one's Candidate is what is left after removing
                        // the subset digits, e.g. subset {3,7} and cell "137" gives
                        // Candidate("1").
                        val hints = unit.filter{ it !in listOfPos }
                                .filter { it !in listOfPos && candidates.any { c -> board.getOrElseValue(it,"").contains(c) } }
                                .map { unit.indexOf(it) to board.getOrElseValue(it,"").toHashSet().minus(candidates) }
                                .filter { (_, vs) -> vs.isNotEmpty() }
                                .map { unit[it.first] to HintValue.Candidate(board.getOrElseValue(unit[it.first], "").filter { it !in candidates }) } +
                                listOfPos.map { it to HintValue.Clue(board.getOrElseValue(it, "")) }
                        eliminateFunction(board, hints, peers)
                        return board to StepStrategy.NakedSubsetStepStrategy(listOfPos, candidates)
                    } else {
                        val hints = unit.filter{ it !in listOfPos }
                                .filter { it !in listOfPos && candidates.any { c -> board.getOrElseValue(it,"").contains(c) } }
                                .map { unit.indexOf(it) to board.getOrElseValue(it,"").toHashSet().minus(candidates) }
                                .filter { (_, vs) -> vs.isNotEmpty() }
                                .map { unit[it.first] to HintValue.Candidate(board.getOrElseValue(unit[it.first], "").filter { it !in candidates }) }
                        eliminateFunction(board, hints, peers)
                        return board to StepStrategy.NakedSubsetStepStrategy(listOfPos, candidates)
                    }
                }
            }
        }
        // Reached only when no unit produced a subset. The board comes back as given, with no
        // strategy.
        return board to null
    }

    fun buildPaths(board: Map<String, String>,
                   suggestions: List<Triple<String, Char, NodeState>>,
                   unitList: List<List<String>>): List<List<Triple<String, Char, NodeState>>>

    fun estimateLevel(
            paths: List<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>>): Level

    fun findChainHint(
            board: Map<String, String>,
            paths: List<List<Triple<String, Char, NodeState>>>,
            initial: Set<String>): Pair<List<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>>,
            List<Pair<String, HintValue>>>?


    fun readLevel(data: String): Level?
    infix fun Level.passed(that: Level): Boolean
    infix fun Level.rate(that: Level): Int
    fun readRate(data: String): Int
    fun readPassed(data: String): Level

    fun isPlaceable(board: Map<String, String>, pos: String, vs: Iterable<Char>): Boolean

    fun isHintable(board: Map<String, String>, pos: String, vs: Iterable<Char>): Boolean

    fun buildCellHint(board: Map<String, String>, pos: String, vs: Iterable<Char>): Pair<String, HintValue>

    fun levelEntry(level: Level): Pair<String, Int>

    data class ParsedData(val signature: String, val endFrom: String,
                          val fromRate: Int, val toRate: Int,
                          val beginFrom: String, val problem: String)

    /**
     * The delegate ignores thisRef and property. One instance shared by several properties
     * therefore gives them all the same value.
     */
    class ParsedDataDelegate(private var _parseData: ParsedData) : ReadWriteProperty<Any?, ParsedData> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): ParsedData {
            return _parseData
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: ParsedData) {
            _parseData = value
        }
    }

    fun parseProblems(problems: String): List<ParsedData>

    fun Level.prev(): Level
    infix fun Level.lossTo(that: Level): Int
    fun updateRate(from: Level, to: Level, problemRate: Int, lossRate: Int): Pair<Int, Int>

    fun generateBeginFrom(lastPassed: Level): String

    fun generateProblems(problems: List<ParsedData>): String
    val levelRanges: List<Pair<Pair<Int, Int>, Level>>
    val mapLevelToInt: Map<Level, Int>
    val mapIntToLevel: Map<Int, Level>
    val allUntilLevel: Level

    /**
     * This is the intersection of the cells' candidate strings, starting from all nine digits. For
     * example "123", "23" and "239" give {2,3}. If any cell has fewer than two candidates, or is
     * absent and so reads as "", the result is empty. An empty poses list gives all nine digits.
     */
    fun getCandidateDigits(board: Map<String, String>, poses: List<String>): Set<Char> =
            when (poses.all { board.getOrElseValue(it, "").length >= 2 }) {
                true -> poses.map { board.getOrElseValue(it, "").toSet() }
                        .fold("123456789".toSet()) { acc, vs -> acc.intersect(vs) }
                false -> emptySet()
            }

    fun chooseLevelForPaths(paths: List<Pair<List<Triple<String, Char, NodeState>>,
            List<Triple<String, Char, NodeState>>>>): Level {
        // Uses the prefix length of the last group only, and 0 when there are no paths.
        val pathLen = paths.map { (element, _) -> element.size }.lastOrNull() ?: 0
        // Ranges are half-open, [first, second). If no range covers pathLen, first throws
        // NoSuchElementException.
        return levelRanges.first { pathLen in it.first.first until it.first.second }.second
    }

    /**
     * Paths that share everything but their final node are merged, with the final nodes collected
     * as the value. Groups are ordered by those final nodes joined as text. An empty path makes
     * last() throw.
     */
    fun groupPathsByTail(paths: List<List<Triple<String, Char, NodeState>>>): List<Pair<List<Triple<String, Char, NodeState>>, List<Triple<String, Char, NodeState>>>> =
            paths.groupBy { it.dropLast(1) }.map { (key, values) -> key to values.map{it.last()}.toList() }.sortedBy{ it.second.joinToString(",") }

    fun collectSingleCandidateHints(
            rows: List<List<String>>,
            board: Map<String, String>,
            lsi: LogicSolverInterface,
            blocks: List<Pair<String, Set<Char>>>,
            ringStreaks: List<Pair<String, Set<Char>>>,
            digits: Set<Char>
    ): List<Pair<String, HintValue>>? {
        val skipClues = blocks.map { it.first }
        val initialClues = ringStreaks.map { it.first }
        val filledInitialClues = initialClues
        val blockPosHints = mutableListOf<Pair<String, HintValue>>()
        rows.forEach { row ->
            if (filledInitialClues.all { it in row }) {
                // A digit qualifies when its candidate cells in this row are exactly the
                // ring-streak cells. The !! throws for any row cell missing from board.
                val uniDigits = digits.filter { v -> row.filter { board[it]!!.contains(v) }.toSet() == filledInitialClues.toSet() }
                // Exactly one such digit is required. All other digits are then removed from those
                // cells.
                if (uniDigits.isNotEmpty() && 1 == uniDigits.size) {
                    val eliminateDigits = digits.subtract(uniDigits)
                    blockPosHints.addAll(filledInitialClues.map {
                        lsi.buildCellHint(board, it, eliminateDigits)
                    })
                }
            }
        }
        // Clue order is block cells first, then ring-streak cells.
        val clues = (skipClues.asSequence() + filledInitialClues.asSequence()).toList().map { it to HintValue.Clue(board[it]!!) }
        // Null means no row gave an elimination. distinct drops repeated hints using data-class
        // equality.
        val hint = if (blockPosHints.isNotEmpty()) clues + blockPosHints.distinct() else null

        return hint
    }

    fun collectSubsetHints(
            rows: List<List<String>>,
            board: Map<String, String>,
            lsi: LogicSolverInterface,
            blocks: List<Pair<String, Set<Char>>>,
            ringStreaks: List<Pair<String, Set<Char>>>,
            digits: Set<Char>
    ): List<Pair<String, HintValue>>? {
        val skipClues = blocks.map { it.first }
        val initialClues = ringStreaks.map { it.first }
        val filledInitialClues = initialClues
        val sets = ringStreaks.map { it.second }
        // reduce throws on an empty ringStreaks list.
        val mergedRingStreaks = sets.reduce { a, b -> a.union(b) }
        // For example, ring-streak sets {1,2} and {2,5} with digits {1,2} leave {5} to eliminate.
        val eliminateDigits = mergedRingStreaks.subtract(digits)
        val filledRows = rows.filter { r -> filledInitialClues.all { it in r } }
        val subsetCandidates = filledRows.map { r ->
            r.toSet()
                    .subtract(filledInitialClues) }
        val rowHints = subsetCandidates.flatMap { vs ->
            if (vs.any { board[it]!!.toSet() == eliminateDigits }) {
                // some cell holds exactly the digits to eliminate: clear them from the other cells
                val cellHints = vs.filter {
                    lsi.isHintable(board, it, eliminateDigits)
                }.map { lsi.buildCellHint(board, it, eliminateDigits) }
                val restoreHint = vs.filter {
                    board[it]!!.toSet() == eliminateDigits
                }.map {
                    val candidates = board[it]!!
                    it to HintValue.Clue(candidates)
                }
                // The restoring Clue hints are added only when at least one cell actually loses a
                // candidate.
                if (cellHints.isNotEmpty()) restoreHint + cellHints else cellHints
            } else {
                // look for two cells that together with the digits to eliminate form a triple
                vs.toList().combinations(2).flatMap { pair ->
                    val aCandidates = board[pair[0]]!!.toSet()
                    val bCandidates = board[pair[1]]!!.toSet()
                    // For example, cells {1,4} and {4,7} with {7} to eliminate form the triple
                    // {1,4,7}.
                    val tripleDigits = aCandidates.union(bCandidates).union(eliminateDigits)
                    if (tripleDigits.size == 3) {
                        val rowRingStreaks = vs.subtract(setOf(pair[0], pair[1]))
                                .filter{ lsi.isPlaceable(board, it, tripleDigits) }
                                .map{ lsi.buildCellHint(board, it, tripleDigits)  }
                        val restoreHint = listOf(pair[0], pair[1]).map{ it to HintValue.Clue(board[it]!!) }
                        // As above, the pair's Clue hints go out only alongside real eliminations.
                        if (rowRingStreaks.isNotEmpty()) restoreHint + rowRingStreaks else rowRingStreaks
                    } else {
                        emptyList<Pair<String, HintValue>>()
                    }
                }
            }
        }

        val hint = if (rowHints.isNotEmpty()) {
            // Clues are built only once some row produced a hint.
            val clues = (skipClues + filledInitialClues).map { it to HintValue.Clue(board[it]!!) }
            clues + rowHints.distinct()
        } else null

        return hint
    }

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
                        val pair = findChainHint(board, path, positions.toSet())
                        if (pair != null) {
                            // The board passed in is returned as is, not as a new map. Any change
                            // comes from eliminateFunction.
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

}
