package com.valvavel.sudokusolver

import calc.getOrElseValue
import sudoku.SudokuCatalog
import sudoku.SudokuUnits

interface LogicSolverInterface {

    // Groups the cells of poses by candidate digit; solved cells only count when includeSolved is set
    fun statisticUnit(
        board: Map<String, String>,
        poses: Iterable<String>,
        includeSolved: Boolean = false,
    ): Map<Char, List<Pair<String, Char>>> {
        // When includeSolved is false, a solved cell maps to an empty string and adds nothing. For
        // example, A1="5" and A2="37" give {3:[(A2,3)], 7:[(A2,7)]}.
        return poses.map { p ->
            (if (includeSolved) board.getOrElseValue(p, "")
            else board.getOrElseValue(p, "").takeIf { it.length >= 2 } ?: "")
                .map { Pair(p, it) }
        }.flatten().groupBy { it.second }
    }

    private fun findHiddenPair(
        board: Map<String, String>,
        poses: List<String>,
        units: List<String>,
        select: Int,
    ): List<Pair<String, HintValue>>? {
        // The character at index select of each cell name sorts cells into lines, so this keeps
        // the digits whose unsolved cells in poses fall on exactly two such lines.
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
                        val stepHints = u.map { Pair(it, HintValue.Clue(p.first.toString())) }
                        val result = units.filter { pp -> p.second.any { v -> pp.contains(v.toString()) } }
                            .filter { isPlaceable(board, it, setOf(p.first)) }
                            .map { buildCellHint(board, it, setOf(p.first)) }
                        if (result.isNotEmpty()) {
                            // Stops at the first digit that yields placeable hints. The clue cells
                            // come before the cell hints.
                            return stepHints + result
                        }
                    }
                }
        }
        return null

    }

    fun applySingleCandidate(
        board: Map<String, String>,
        grid: String,
        peers: Map<String, List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        val validBoard = LogicSolver.buildBoard(grid)
        val vb = validBoard.filter { (_, v) -> v.length == 1 }.map { it.key }.toSet()
        val tb = board.filter { (_, v) -> v.length == 1 }.map { it.key }.toSet()
        // Cells solved on board but not in grid are the new placements. Each one's value is its
        // only digit, and all of them go to eliminateFunction together.
        val need = tb - vb
        if (need.isNotEmpty()) {
            val result = need.map { p -> Pair(p, HintValue.Only(board.getOrElseValue(p, ""))) }
            eliminateFunction(board, result, peers)
            return Pair(
                board,
                StepStrategy.NonChainStepStrategy(
                    Pair(
                        "single candidate",
                        SudokuCatalog.getTechniqueMap().getOrElse("single candidate") { Level.NONE }),
                    result
                )
            )
        }
        return Pair(board, null)
    }

    fun applyCandidateLine(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        blocks: List<List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        // Blocks are scanned in order, and the call returns after the first elimination.
        blocks.forEach { poses ->
            val valBoxes = poses.map { p -> Pair(board.getOrElseValue(p, ""), p) }.filter { it.first.length > 1 }
            // A set of (digit, first name character) pairs of size 1 means every unsolved cell of
            // the block holding that digit shares one line. A digit found in only one cell also
            // qualifies.
            mutableListOf<Pair<Char, Char>>().let { s ->
                valBoxes.flatMap { (k, v) -> k.map { Pair(it, v[0]) } }.groupBy { it.first }
                    .forEach { (_, v) -> v.toSet().let { if (it.size == 1) s.add(v[0]) } }
                s
            }.forEach { v ->
                findLockedCandidatesWithUnits(board, v.second, v.first.toString(), poses)
                    ?.let { result ->
                        eliminateFunction(board, result, peers)
                        return Pair(
                            board,
                            StepStrategy.NonChainStepStrategy(
                                Pair(
                                    "candidate line",
                                    SudokuCatalog.getTechniqueMap().getOrElseValue("candidate line", Level.NONE)),
                                result
                            )
                        )
                    }
            }
            // Same test on the second name character, which covers the other line direction.
            mutableListOf<Pair<Char, Char>>().let { s ->
                valBoxes.flatMap { (k, v) -> k.map { Pair(it, v[1]) } }.groupBy { it.first }
                    .forEach { (_, v) -> v.toSet().let { if (it.size == 1) s.add(v[0]) } }
                s
            }.forEach { v ->
                findLockedCandidatesWithPeers(board, v.second, v.first.toString(), poses)
                    ?.let { result ->
                        eliminateFunction(board, result, peers)
                        return Pair(
                            board,
                            StepStrategy.NonChainStepStrategy(
                                Pair(
                                    "candidate line",
                                    SudokuCatalog.getTechniqueMap().getOrElse("candidate line") { Level.NONE }),
                                result
                            )
                        )
                    }
            }
        }
        return Pair(board, null)
    }

    fun applySinglePosition(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        unitList: List<List<String>>,
        eliminateFunction: (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        // Every unit is evaluated, but only the first non-empty hint list is applied per call.
        unitList.map { poses ->
            statisticUnit(board, poses)
                .filter { p -> p.value.size == 1 }
                .map { p -> Pair(p.key, p.value[0].first) }
                .let { singles ->
                    if (singles.isNotEmpty())
                        // Every digit with one possible cell in the unit gets an Only hint, and
                        // the unit's other cells get Clue("UNIT"). Two such digits in one cell
                        // give that cell two Only hints.
                        singles.map { (c, pos) -> Pair(pos, HintValue.Only(c.toString())) } +
                            (poses.toSet() - singles.map { it.second }.toSet()).map { Pair(it, HintValue.Clue("UNIT")) }
                    else
                        listOf<Pair<String, HintValue>>()
                }
        }.filter { it.isNotEmpty() }
            .firstOrNull()
            ?.let { result ->
                eliminateFunction(board, result, peers)
                // getValue throws NoSuchElementException if "single position" is missing from the
                // technique map, whereas the other steps fall back to Level.NONE.
                return Pair(
                    board,
                    StepStrategy.NonChainStepStrategy(
                        Pair(
                            "single position",
                            SudokuCatalog.getTechniqueMap().getValue("single position")),
                        result.distinct()
                    )
                )
            }
        return Pair(board, null)
    }

    // Cells of the 3x3 box in row band i and column stack j
    fun boxCells(i: Int, j: Int): List<String> {
        // i and j must be in 0..2, so boxCells(1, 2) crosses "DEF" with "789". Anything outside
        // that range throws IndexOutOfBoundsException.
        return SudokuUnits.cross(
            "ABCDEFGHI".chunked(3)[i],
            "123456789".chunked(3)[j]
        )
    }

    // Solved cells print their digit, unsolved ones a '.'
    fun toGridString(board: Map<String, String>): String {
        // Every name in cellNames must be a key of board, otherwise board[it]!! throws.
        return SudokuUnits.cellNames.map { if (board.getOrDefault(it, "").length > 1) "." else board[it]!! }
            .joinToString("")
    }
}
