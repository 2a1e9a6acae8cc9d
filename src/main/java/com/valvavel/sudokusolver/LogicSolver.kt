package com.valvavel.sudokusolver

import sudoku.boxUnits
import sudoku.cellNames
import sudoku.SudokuGameType
import sudoku.SudokuCatalog
import sudoku.isValidPos
import kotlin.random.Random

/**
 * Logic solver: finds single solving steps with human techniques and turns them into hint colors.
 */
object LogicSolver : LogicSolverInterface {
    // main diagonal A1, B2, ... I9
    private val cellKeys: List<String> = (("ABCDEFGHI".zip("123456789")).map { "${it.first}${it.second}" })

    // anti-diagonal A9, B8, ... I1
    private val cellKeysAlt: List<String> = (("ABCDEFGHI".zip("123456789".reversed())).map { "${it.first}${it.second}" })

    // find one step to solve a sudoku

    private fun logicStepHelp(
        board: Map<String, String>,
        diag: Boolean,
        grid: String,
        hinter: (board: Map<String, String>, hints: List<Pair<String, HintValue>>?, peers: Map<String, List<String>>) -> Unit,
    ): Pair<Map<String, String>, StepStrategy?> {
        // peers of each cell and all units, diagonals included when diag is set
        val peers = buildPeers(diag)
        val units = buildUnits(diag)
        var newBoard: Map<String, String>

        // every technique is tried on the same board; the first one that finds a step wins
        val functions = listOf<(MutableMap<String, String>) -> Pair<Map<String, String>, StepStrategy?>>(
            { applySingleCandidate(it, grid, peers, hinter) },
            { applySinglePosition(it, peers, units, hinter) },
            { findBlockEliminate(it, peers, hinter) },
            { findNakedPair(it, peers, units, boxUnits, hinter) },
            { applyHiddenPairs(it, peers, units, hinter) },
            { applyFinnedXWing(it, peers, boxUnits, hinter) },
            { applyCandidateLine(it, peers, units, hinter) },
            { applyHiddenTriples(it, peers, units, hinter) },
            { applyHiddenQuadruples(it, peers, units, hinter) },
            { findXWing(it, peers, units, hinter) },
            { findNakedTriple(it, peers, units, boxUnits, hinter) },
            { findNakedQuadruple(it, peers, units, boxUnits, hinter) },
            { applyFinnedSwordfish(it, peers, boxUnits, hinter) },
            { applySwordFish(it, peers, hinter) },
            { findYWing(it, peers, peers, hinter) },
            { findXyzWing(it, peers, peers, hinter) },
            { findSimpleColoring(it, peers, peers, units, hinter) },
            { findWxyzWing(it, peers, peers, units, hinter) },
            // a rectangle is no deadly pattern when the diagonals are units too
            { if (diag) it to null else applyUniqueRectangle(it, peers, peers, units, boxUnits, hinter) },
            { findJellyfish(it, peers, hinter) },
            { applyCellForcingChain(it, peers, units, hinter) },
            { applyUnitForcingChain(it, peers, units, hinter) },
            { findDigitForcingChain(it, peers, units, hinter) },
            { trialAndError(it, peers, hinter) },
        )

        // Techniques run in list order, each on the unchanged board, and the first one returning a
        // non-null strategy ends the search, so reordering the list changes which step a hint
        // shows.
        for (step in functions) {
            val result = step(board.toMutableMap())
            newBoard = result.first
            val strategy = result.second
            if (strategy != null) {
                return Pair(newBoard, strategy)
            }
        }

        // No technique found a step, so the board comes back unchanged with a null strategy.
        return Pair(board, null)
    }

    // one step with the peers and units of the given game
    override fun logicStep(boardState: Map<String, String>, game: SudokuGameType, grid: String): Pair<Map<String, String>, StepStrategy?> {
        // Whether diagonals count comes from the game itself.
        return logicStepHelp(boardState, game.diagonal, grid, ::logicStepEliminate)
    }

    // applies a step's hints to the board, which the strategies hand over as the mutable board
    fun logicStepEliminate(board: Map<String, String>, hints: List<Pair<String, HintValue>>?, peers: Map<String, List<String>>) =
        applyHints(board as MutableMap<String, String>, hints, peers)

    /**
     * Last resort: pick a random unsolved cell and a random candidate there
     * that differs from the solved grid's digit.
     */
    fun trialAndError(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        eliminateFunction: (
            board: Map<String, String>,
            hints: List<Pair<String, HintValue>>?,
            peers: Map<String, List<String>>,
        ) -> Unit,
    ): Pair<Map<String, String>, StepStrategy?> {
        // A board with no cell holding two or more candidates has nothing to guess, so the step is
        // skipped.
        if (board.filter { it.value.length >= 2 }.isEmpty()) {
            return Pair(board, null)
        }
        // searched with the game's peers, so an X game keeps its diagonals
        val gamePeers = peers
        val solution = object : Solver {
            override val unitsByCell = SearchSolver.unitsByCell
            override val peers = gamePeers
        }.run { search(parseGrid(toGridString(board))) }
        val pos = board.filter { it.value.length >= 2 }.keys.random(Random)
        val candidates = board[pos]!!
        val solvedDigit = solution?.get(pos) ?: ""
        // The guessed digit is a candidate other than the solved grid's digit for that cell.
        val hints = listOf(buildCellHint(board, pos, setOf(candidates.replace(solvedDigit, "").toList().random(Random))))
        eliminateFunction(board, hints, peers)
        return Pair(
            board,
            StepStrategy.NonChainStepStrategy(
                Pair("trial and error method", SudokuCatalog.techniques["trial and error method"] ?: Level.NONE),
                hints,
            ),
        )
    }

    fun buildPeers(diag: Boolean): Map<String, List<String>> {
        return when (diag) {
            // E5 lies on both diagonals and so gains both; distinct drops cells already among its
            // row, column and box peers.
            true -> SearchSolver.peers.mapValues { entry ->
                // a cell on a diagonal also sees the other cells of that diagonal
                entry.value.asSequence()
                    .plus(if (cellKeys.contains(entry.key)) cellKeys else emptyList())
                    .plus(if (cellKeysAlt.contains(entry.key)) cellKeysAlt else emptyList())
                    .filter { it != entry.key }
                    .distinct()
                    .toList()
            }
            false -> SearchSolver.peers.mapValues { it.value }
        }
    }

    fun buildUnits(diag: Boolean): List<List<String>> {
        return when (diag) {
            // The two diagonals come before the rows, columns and boxes.
            true -> listOf(cellKeys) + listOf(cellKeysAlt) + SearchSolver.unitList
            false -> SearchSolver.unitList
        }
    }

    /**
     * Order and duplicates in poses are ignored.
     */
    fun isDiagonal(poses: List<String>): Boolean {
        return cellKeys.toSet() == poses.toSet()
    }

    fun isAntiDiagonal(poses: List<String>): Boolean {
        return cellKeysAlt.toSet() == poses.toSet()
    }

    // board from a grid string; unknown cells keep all candidates
    fun buildBoard(grid: String): Map<String, String> {
        val board: MutableMap<String, String> = mutableMapOf<String, String>().apply {
            for (s in cellNames) {
                put(s, "123456789")
            }
        }
        for ((key, value) in SearchSolver.gridToMap(grid)) {
            // Any value that is not a digit 1–9 leaves the cell with all candidates.
            board[key] = if ("123456789".contains(value)) value else "123456789"
        }
        return board
    }

    override fun buildCandidates(grid: String, game: SudokuGameType, diag: Boolean): Map<String, String> {
        // initialize the puzzle with full candidates
        val board: MutableMap<String, String> = mutableMapOf<String, String>().apply {
            for (s in cellNames) {
                put(s, "123456789")
            }
        }
        // peers follow the game's own diagonal rule
        val peers = buildPeers(game.diagonal)

        for (entry in SearchSolver.gridToMap(grid)) {
            // remove the assigned value from the candidates of its peers
            val pos = entry.key
            val digit = entry.value
            // Only digits 1–9 are written as solved values.
            if ("123456789".contains(digit)) board[pos] = digit

            // Cells not down to one candidate remove nothing from their peers.
            if (board[pos]?.length != 1) {
                continue
            }
            for (p in peers[pos] ?: continue) {
                // A peer with no entry in board ends up as an empty candidate string.
                board[p] = board[p]?.replace(digit, "") ?: ""
            }
        }

        return board
    }

    fun getHintColors(step: StepStrategy): List<Pair<String, HintColor>> {
        val colors = mutableMapOf<String, Byte>()
        return when (step) {
            is StepStrategy.NonChainStepStrategy -> when (step.labeledLevel?.first == "law of leftovers") {
                false -> collectHintColors(colors, step.hints)
                true -> {
                    // innies and outies hold their cells as a comma separated list
                    val hints = step.hints
                        ?.filter { it.first == "Outies" || it.first == "Innies" }
                        ?.flatMap { hint ->
                            hint.second.value.split(",").map { pos ->
                                pos to if (hint.first == "Outies") HintValue.On(pos) else HintValue.Off(pos)
                            }
                        }
                    collectHintColors(colors, hints)
                }
            }
            is StepStrategy.ChainStepStrategy -> {
                // A ChainStepStrategy is expected to carry its chain here; a null chain throws.
                val (chains, hints) = step.chainData!!
                val starts = chains.map { it.first.first().first }.toSet()
                // Every chain node is seeded with flag 1 before hints are applied, so a chain cell
                // with no hint shows as Clue and later hint flags are ORed on top of it.
                for ((from, to) in chains) {
                    for (node in from) {
                        colors[node.first] = 1
                    }
                    for (node in to) {
                        colors[node.first] = 1
                    }
                }
                // The first node of each chain's start list is shown as ChainStart, whatever its
                // flags.
                collectHintColors(colors, hints).map { (pos, color) ->
                    if (starts.contains(pos)) Pair(pos, HintColor.ChainStart) else Pair(pos, color)
                }
            }
        }
    }

    // each hint kind ors its flag into the cell's value, which then picks the color
    private fun collectHintColors(
        colors: MutableMap<String, Byte>,
        hints: List<Pair<String, HintValue>>?,
    ): List<Pair<String, HintColor>> {
        // Flags are ORed per cell and the sum picks the color: Clue 1, On 2, Fin 4, Off 8,
        // Only/Not 16. Any other sum shows as Hint, so On plus Fin gives 6.
        hints?.filter { isValidPos(it.first) }?.forEach { (pos, value) ->
            when (value) {
                is HintValue.Clue -> {
                    if (isValidPos(pos)) {
                        colors[pos] = ((colors[pos]?.toInt() ?: 0) or 1).toByte()
                    }
                }
                is HintValue.On -> colors[pos] = ((colors[pos]?.toInt() ?: 0) or 2).toByte()
                is HintValue.Off -> colors[pos] = ((colors[pos]?.toInt() ?: 0) or 8).toByte()
                is HintValue.Fin -> colors[pos] = ((colors[pos]?.toInt() ?: 0) or 4).toByte()
                is HintValue.Only, is HintValue.Not -> colors[pos] = ((colors[pos]?.toInt() ?: 0) or 16).toByte()
                else -> Unit
            }
        }
        return colors.toList().map { (pos, flags) ->
            val color = when (flags.toInt()) {
                1 -> HintColor.Clue
                2 -> HintColor.ON
                4 -> HintColor.FIN
                8 -> HintColor.OFF
                else -> HintColor.Hint
            }
            Pair(pos, color)
        }
    }
}
