/*
 * Runs step-by-step logical solving for jigsaw sudoku, where boxes are irregular blocks described
 * by a block-label string holding one label per cell. buildCandidates turns a grid into a map from
 * cell name to a string of candidate digits. logicStep then tries a fixed list of strategies on a
 * fresh copy of that map, and the first strategy that finds a step reports it. Each strategy works
 * the same way: it finds a pattern, passes its hint list to the elimination callback, and returns
 * the board with a NonChainStepStrategy, or the board with null when nothing applies.
 * buildJigsawBorders separately converts the block labels into border segments between
 * neighbouring cells.
 */
package com.valvavel.sudokusolver

import app.calc.combinations
import app.calc.getOrElseValue
import app.calc.chunkedAccumulate
import app.calc.twoSetPartitions
import com.valvavel.lib.cartesianPairs
import sudoku.JigsawSolver
import sudoku.SudokuCatalog
import sudoku.SudokuGameType
import sudoku.cellNames
import sudoku.pairToIndex
import sudoku.toRowCol
import java.io.InvalidClassException

/**
 * Nothing is cached between calls; each logic step builds a new JigsawSolver from the jigsaw pair.
 */
object JigsawLogicSolver : LogicSolverInterface {

    /**
     * Every cell starts with all nine digits; each given digit is then written into its cell and
     * removed from that cell's peers, in the order the grid map yields the cells.
     */
    override fun buildCandidates(grid: String, game: SudokuGameType, fillCandidates: Boolean): Map<String, String> {
        // Both entry points need game.jigsaw, so any other game type is rejected with an
        // exception.
        if (game !is SudokuGameType.Jigsaw) {
            throw InvalidClassException("$game is not a SudokuGameType.Jigsaw")
        }
        val peers = JigsawSolver(game.jigsaw).peers
        val values = LinkedHashMap<String, String>()
        for (square in cellNames) {
            values[square] = "123456789"
        }
        for ((key, value) in SearchSolver.gridToMap(grid)) {
            // A given digit overwrites whatever its cell had left after earlier peer removals, so
            // a given is never lost to elimination; other characters leave the cell as the peers
            // left it.
            if ("123456789".contains(value)) {
                values[key] = value
            }
            // a solved cell removes its digit from all of its peers
            if (values.getOrElseValue(key, "").length == 1) {
                // A cell with no peer list skips elimination.
                val keyPeers = peers[key] ?: continue
                for (peer in keyPeers) {
                    values[peer] = values.getOrElseValue(peer, "").replace(value, "")
                }
            }
        }
        return values
    }

    override fun logicStep(
        boardState: Map<String, String>,
        game: SudokuGameType,
        grid: String
    ): Pair<Map<String, String>, StepStrategy?> {
        if (game !is SudokuGameType.Jigsaw) {
            throw InvalidClassException("$game is not a SudokuGameType.Jigsaw")
        }

        // Every strategy receives LogicSolver.logicStepEliminate as the callback that applies its
        // hint list.
        return logicStepHelp(boardState, game.jigsaw, grid, LogicSolver::logicStepEliminate)
    }

    private fun logicStepHelp(
        board: Map<String, String>,
        jigsaw: Pair<String, String>,
        grid: String,
        eliminateFunction: (structure: Map<String, String>, hint: List<Pair<String, HintValue>>, peersData: Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        val jigsawSolver = JigsawSolver(jigsaw)
        // The second part of the jigsaw pair is the per-cell block-label string that the
        // block-span checks index into.
        val blockSplit = jigsaw.second
        val units = jigsawSolver.units
        val peers = jigsawSolver.peers
        val blocks = jigsawSolver.regions
        val cellsByBlock = jigsawSolver.regionCells

        // strategies are tried in this order until one of them finds a step
        val functions = listOf<(MutableMap<String, String>) -> Pair<Map<String, String>, StepStrategy?>>(
            { applySingleCandidate(it, grid, peers, eliminateFunction) },
            { findXWing(it, peers, units, eliminateFunction) },
            { applySinglePosition(it, peers, units, eliminateFunction) },
            { jigsawCandidateLine(it, peers, blocks, eliminateFunction) },
            { applyBlockEliminate(it, peers, blocks, jigsaw.second, eliminateFunction) },
            { findNakedPair(it, peers, units, blocks, eliminateFunction) },
            { findNakedTriple(it, peers, units, blocks, eliminateFunction) },
            { applyLawOfLeftoversGroups(it, peers, blockSplit, cellsByBlock, Level.MEDIUM, eliminateFunction) },
            { findNakedQuadruple(it, peers, units, blocks, eliminateFunction) },
            { applyCandidateLine(it, peers, blocks, eliminateFunction) },
            { applyHiddenPairs(it, peers, units, eliminateFunction) },
            { doubleLinesBoxesReduction(it, peers, jigsaw.second, cellsByBlock, eliminateFunction) },
            { applyHiddenTriples(it, peers, units, eliminateFunction) },
            { applyHiddenQuadruples(it, peers, units, eliminateFunction) },
            { applySwordFish(it, peers, eliminateFunction) },
            { applyLawOfLeftoversGroups(it, peers, blockSplit, cellsByBlock, Level.DIFFICULT, eliminateFunction) },
            { applyFinnedXWing(it, peers, blocks, eliminateFunction) },
            { findJellyfish(it, peers, eliminateFunction) },
            { findYWing(it, peers, peers, eliminateFunction) },
            { findXyzWing(it, peers, peers, eliminateFunction) },
            { findSimpleColoring(it, peers, peers, units, eliminateFunction) },
            { applyUniqueRectangle(it, peers, peers, units, blocks, eliminateFunction) },
            { applyFinnedSwordfish(it, peers, blocks, eliminateFunction) },
            { applyLawOfLeftoversGroups(it, peers, blockSplit, cellsByBlock, Level.MASTER, eliminateFunction) },
            { findWxyzWing(it, peers, peers, units, eliminateFunction) },
            { applyCellForcingChain(it, peers, units, eliminateFunction) },
            { applyUnitForcingChain(it, peers, units, eliminateFunction) },
            { findDigitForcingChain(it, peers, units, eliminateFunction) },
        )

        for (function in functions) {
            // Each strategy works on its own mutable copy, so edits from a strategy that finds
            // nothing are thrown away with that copy.
            val (newBoard, strategy) = function(board.toMutableMap())
            if (strategy != null) {
                return newBoard to strategy
            }
        }
        // When no strategy applies, the board comes back unchanged with no strategy.
        return board to null
    }

    /**
     * Border segments from the eight gaps between adjacent rows come first, then those from the
     * gaps between adjacent columns; each segment pairs a start cell tagged LEFT or TOP with an
     * end cell tagged RIGHT or BOTTOM.
     */
    fun buildJigsawBorders(
        jigsaw: Pair<String, String>
    ): List<Pair<Pair<Pair<Int, Int>, BlockPosition>, Pair<Pair<Int, Int>, BlockPosition>>> {
        val borders = mutableListOf<Pair<Pair<Pair<Int, Int>, BlockPosition>, Pair<Pair<Int, Int>, BlockPosition>>>()
        // grid[r][c] is the block label of the cell in row r and column c, taken from the label
        // string in chunks of nine.
        val grid = jigsaw.second.chunked(9).map { it.toCharArray().toTypedArray() }.toTypedArray()
        // The loop stops at 7 because each pass compares row index with row index + 1.
        for (index in 0 until 8) {
            borders.addAll(collectHorizontalBorders(grid, index))
        }
        for (index in 0 until 8) {
            borders.addAll(collectVerticalBorders(grid, index))
        }
        return borders
    }

    // borders between row `row` and row `row + 1`
    private fun collectHorizontalBorders(
        grid: Array<Array<Char>>,
        row: Int
    ): List<Pair<Pair<Pair<Int, Int>, BlockPosition>, Pair<Pair<Int, Int>, BlockPosition>>> {
        val borders = mutableListOf<Pair<Pair<Pair<Int, Int>, BlockPosition>, Pair<Pair<Int, Int>, BlockPosition>>>()
        var col = 0
        while (col < 9) {
            // Columns where both rows share a block have no border and are skipped.
            while (col < 9 && grid[row][col] == grid[row + 1][col]) {
                col++
            }
            if (col >= 9) {
                break
            }
            val start = (row to col) to BlockPosition.LEFT
            var end = col
            // A segment grows while the upper cell stays in the starting block and the lower cell
            // is still in another block. For example, row 0 "AAABBBCCC" over row 1 "AADBBBCCC"
            // gives one segment, from (0,2) LEFT to (0,2) RIGHT.
            while (end < 9 && grid[row][end] == grid[row][col] && grid[row + 1][end] != grid[row][col]) {
                end++
            }
            // The starting column always meets the loop condition, so end > col, end - 1 is the
            // last column of the segment, and the outer loop always advances.
            borders.add(start to ((row to end - 1) to BlockPosition.RIGHT))
            col = end
        }
        return borders
    }

    // borders between column `col` and column `col + 1`
    private fun collectVerticalBorders(
        grid: Array<Array<Char>>,
        col: Int
    ): List<Pair<Pair<Pair<Int, Int>, BlockPosition>, Pair<Pair<Int, Int>, BlockPosition>>> {
        val borders = mutableListOf<Pair<Pair<Pair<Int, Int>, BlockPosition>, Pair<Pair<Int, Int>, BlockPosition>>>()
        var row = 0
        while (row < 9) {
            // Rows where both columns share a block are skipped, as in the horizontal case.
            while (row < 9 && grid[row][col] == grid[row][col + 1]) {
                row++
            }
            if (row >= 9) {
                break
            }
            val start = (row to col) to BlockPosition.TOP
            var end = row
            // The segment grows down while the left cell stays in the starting block and the right
            // cell stays outside it.
            while (end < 9 && grid[end][col] == grid[row][col] && grid[end][col + 1] != grid[row][col]) {
                end++
            }
            borders.add(start to ((end - 1 to col) to BlockPosition.BOTTOM))
            row = end
        }
        return borders
    }

    /**
     * For each block and digit, cells outside that block's candidate cells that see every one of
     * those cells lose the digit. A digit whose cells all lie in one row or one column is not
     * reported here.
     */
    fun jigsawCandidateLine(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        blocks: List<List<String>>,
        eliminateFunction: (structure: Map<String, String>, hint: List<Pair<String, HintValue>>, peersData: Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        for (block in blocks) {
            // A solved cell's single digit also counts as a position of that digit.
            val numbers = block.map { board.getOrElseValue(it, "") to it }
            val elimData = numbers
                .flatMap { pair ->
                    val (candidates, pos) = pair
                    candidates.toCharArray().map { Pair(it, pos) }
                }
                .groupBy { it.first }
                .map { it.key to it.value.map { entry -> entry.second }.toSet() }

            for ((digit, poses) in elimData) {
                // cells that see every position of the digit inside this block
                val commonPosition = poses.map { peers.getOrElseValue(it, emptyList()).toSet() }
                    .reduce { acc, set -> acc intersect set }
                val (canRemoveCommonPosition, _) = commonPosition.partition {
                    canRemoveCandidates(board, it, setOf(digit))
                }
                if (canRemoveCommonPosition.isNotEmpty() && !allInSameRow(poses) && !allInSameColumn(poses)) {
                    val picturePositions = canRemoveCommonPosition.map {
                        buildCellHint(board, it, setOf(digit))
                    }
                    val lockHintPositions = poses.map {
                        it to HintValue.Clue(digit.toString())
                    }
                    // Clues for the locked positions come first in the hint list, then the cells
                    // that lose the digit.
                    val hintPositions = lockHintPositions + picturePositions
                    eliminateFunction(board, hintPositions, peers)

                    val name = "jigsaw candidate line"
                    // The returned board is the copy after eliminateFunction; the level comes from
                    // the technique catalog, with NONE when the name is missing.
                    return board to StepStrategy.NonChainStepStrategy(
                        name to SudokuCatalog.techniques.getOrElseValue(name, Level.NONE),
                        hintPositions
                    )
                }
            }
        }

        return board to null
    }

    /**
     * Row pairs are searched first, and column pairs only when no row pair yields an elimination.
     */
    fun doubleLinesBoxesReduction(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        blockSplit: String,
        cellsByBlock: Map<Char, List<String>>,
        eliminateFunction: (structure: Map<String, String>, hint: List<Pair<String, HintValue>>, peersData: Map<String, List<String>>) -> Unit,
    ): Pair<Map<String, String>, StepStrategy?> {
        val rowStrategy = findDoubleLines(
            board,
            blockSplit,
            cellsByBlock,
            "ABCDEFGHI",
            { rowPositions(it) },
            { !allInSameRow(it) }
        )

        if (rowStrategy != null) {
            eliminateFunction(board, rowStrategy, peers)
            return board to StepStrategy.NonChainStepStrategy(
                "double lines boxes reduction" to
                        SudokuCatalog.techniques.getOrElseValue("double lines boxes reduction", Level.NONE), rowStrategy
            )
        }

        val colStrategy = findDoubleLines(
            board,
            blockSplit,
            cellsByBlock,
            "123456789",
            { columnPositions(it) },
            { !allInSameColumn(it) },
        )

        if (colStrategy != null) {
            eliminateFunction(board, colStrategy, peers)
            return board to StepStrategy.NonChainStepStrategy(
                "double lines boxes reduction" to
                        SudokuCatalog.techniques.getOrElseValue("double lines boxes reduction", Level.NONE), colStrategy
            )
        }

        return board to null
    }

    /**
     * Row regions are tried before column regions, and the first region with a hint wins. The step
     * is reported with targetLevel itself instead of a catalog lookup.
     */
    fun applyLawOfLeftoversGroups(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        blockSplit: String,
        cellsByBlock: Map<Char, List<String>>,
        targetLevel: Level,
        eliminateFunction: (structure: Map<String, String>, hint: List<Pair<String, HintValue>>, peersData: Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        // The cap limits how many innie cells may be used; for example, MEDIUM accepts innie and
        // outie sets of at most 2 cells each.
        val length = when (targetLevel) {
            Level.NONE, Level.EASY -> 0
            Level.MEDIUM -> 2
            Level.DIFFICULT -> 7
            Level.ADVANCED, Level.MASTER -> 12
        }

        for (i in 2 until 5) {
            // Each candidate region is the union of the rows in one group from
            // chunkedAccumulate(i), with i from 2 to 4.
            for (comb in "ABCDEFGHI".toList().chunkedAccumulate(i)) {
                val positions = comb.flatMap { rowPositions(it) }
                val hints = findLeftoversHint(
                    blockSplit,
                    cellsByBlock,
                    length,
                    board,
                    positions
                )
                if (hints != null) {
                    eliminateFunction(board, hints, peers)
                    return board to StepStrategy.NonChainStepStrategy(
                        "law of leftovers" to targetLevel,
                        hints
                    )
                }
            }
        }

        // Column regions are tried only after no row region produced a hint.
        for (i in 2 until 5) {
            for (comb in "123456789".toList().chunkedAccumulate(i)) {
                val positions = comb.flatMap { columnPositions(it) }
                val hints = findLeftoversHint(
                    blockSplit,
                    cellsByBlock,
                    length,
                    board,
                    positions
                )
                if (hints != null) {
                    eliminateFunction(board, hints, peers)
                    return board to StepStrategy.NonChainStepStrategy(
                        "law of leftovers" to targetLevel,
                        hints
                    )
                }
            }
        }

        return board to null
    }

    /**
     * For each pair of blocks, a digit whose candidates in the pair lie in both blocks and in just
     * two rows must fill those two rows from these blocks. It is therefore removed from the rest
     * of those rows; columns are checked only when the rows do not span two.
     */
    fun applyBlockEliminate(
        board: Map<String, String>,
        peers: Map<String, List<String>>,
        blocks: List<List<String>>,
        blockSplit: String,
        eliminateFunction: (structure: Map<String, String>, hint: List<Pair<String, HintValue>>, peersData: Map<String, List<String>>) -> Unit
    ): Pair<Map<String, String>, StepStrategy?> {
        for (blockPair in blocks.combinations(2)) {
            val positions = blockPair.flatten()
            for ((digit, digitPositions) in groupByCandidate(board, positions, false)) {
                val poses = digitPositions.map { it.first }

                if (!spansTwoBlocks(poses, blockSplit)) {
                    continue
                }

                if (spansTwoRows(poses)) {
                    // The first character of a cell name is its row label, the form that
                    // rowPositions takes.
                    val rows = poses.map { it[0] }.distinct()
                    val collectDigitPositions = rows
                        .map { rowPositions(it) }
                        .reduce { acc, set -> acc union set }

                    // Cells of both blocks are excluded, leaving only the parts of the two rows
                    // outside the pair.
                    val eliminateRegion = collectDigitPositions - positions
                    val (eliminateCell, _) = eliminateRegion.partition {
                        canRemoveCandidates(board, it, setOf(digit))
                    }
                    if (eliminateCell.isNotEmpty()) {
                        val posHints = poses.map {
                            it to HintValue.Clue(digit.toString())
                        }
                        val regionHints = eliminateCell.map {
                            buildCellHint(board, it, setOf(digit))
                        }
                        val hints = posHints + regionHints
                        eliminateFunction(board, hints, peers)
                        val name = "block eliminate"
                        return board to StepStrategy.NonChainStepStrategy(
                            name to SudokuCatalog.techniques.getOrElseValue(name, Level.NONE),
                            hints
                        )
                    }
                } else if (spansTwoColumns(poses)) {
                    // The second character of a cell name is its column label.
                    val columns = poses.map { it[1] }.distinct()
                    val collectDigitPositions = columns
                        .map { columnPositions(it) }
                        .reduce { acc, set -> acc union set }

                    val eliminateRegion = collectDigitPositions - positions
                    val (eliminateCell, _) = eliminateRegion.partition {
                        canRemoveCandidates(board, it, setOf(digit))
                    }
                    if (eliminateCell.isNotEmpty()) {
                        val posHints = poses.map { it to HintValue.Clue(digit.toString()) }
                        val regionHints = eliminateCell.map {
                            buildCellHint(board, it, setOf(digit))
                        }
                        val hints = posHints + regionHints
                        eliminateFunction(board, hints, peers)
                        val name = "block eliminate"
                        return board to StepStrategy.NonChainStepStrategy(
                            name to SudokuCatalog.techniques.getOrElseValue(name, Level.NONE),
                            hints
                        )
                    }
                }
            }
        }

        return board to null
    }

    /**
     * The first element is a label, not a cell name, and the clue is the comma-joined cell list.
     */
    fun getInnieOutieHint(
        positions: List<String>,
        isInnie: Boolean
    ): Pair<String, HintValue> {
        return if (isInnie) {
            "Innies" to HintValue.Clue(positions.joinToString(","))
        } else {
            "Outies" to HintValue.Clue(positions.joinToString(","))
        }
    }

    // true when the positions lie in exactly `requiredBlocks` distinct jigsaw blocks
    private fun spansBlocks(positions: List<String>, requiredBlocks: Int, splitter: String): Boolean {
        // The label string is indexed by the cell's row-major index to get its block label; the
        // positions' distinct labels are then counted.
        val blocksIdx = positions.map { splitter[it.toRowCol().pairToIndex()] }.distinct()
        return blocksIdx.size == requiredBlocks
    }

    /**
     * True only for exactly two distinct blocks, so a digit confined to one block fails this
     * check.
     */
    fun spansTwoBlocks(poses: List<String>, blockSplit: String): Boolean {
        return spansBlocks(poses, 2, blockSplit)
    }

    /**
     * For every split of the partly covered blocks into inner and outer sets, this compares innies
     * with outies and keeps the qualifying split with the fewest innies. It returns null when no
     * split qualifies.
     */
    private fun findLeftoversHint(
        blockSplit: String,
        cellsByBlock: Map<Char, List<String>>,
        strategyLevel: Int,
        board: Map<String, String>,
        comb: List<String>
    ): List<Pair<String, HintValue>>? {
        val blockNames = comb.map { blockSplit[it.toRowCol().pairToIndex()] }
            .distinct()
        // blocks lying completely inside the region are skipped
        val (_, otherBlocks) = blockNames.partition { blockName ->
            (cellsByBlock.getOrElseValue(blockName, emptyList()) - comb).isEmpty()
        }

        var eliminateHints: List<Pair<String, HintValue>>? = null
        // level holds the smallest size accepted so far and starts at 12, so even at the MASTER
        // cap of 12 at most 11 cells are accepted; on equal sizes the first split found is kept.
        var level = 12

        for (twoSets in otherBlocks.twoSetPartitions()) {
            val (innerBlocks, outerBlocks) = twoSets

            // Outies are the cells of outer blocks that lie outside the region.
            val onlyEliminatePositions = outerBlocks
                .flatMap { cellsByBlock.getOrElseValue(it, emptyList()) } - comb

            // Innies are the cells of inner blocks that lie inside the region.
            val filledPositions = innerBlocks
                .flatMap { cellsByBlock.getOrElseValue(it, emptyList()) } intersect comb

            val innerDigits = filledPositions
                .flatMap { board.getOrElseValue(it, "").toList() }
                .toSet()

            val outerDigits = onlyEliminatePositions
                .flatMap { board.getOrElseValue(it, "").toList() }
                .toSet()

            // digits that appear on only one side of innies/outies
            val eliminatableDigits = (innerDigits union outerDigits) - (innerDigits intersect outerDigits)

            // Both innies and outies are checked for removable digits.
            val (onlyEliminatable, _) =
                (onlyEliminatePositions + filledPositions).partition { pos ->
                    canRemoveCandidates(
                        board,
                        pos,
                        eliminatableDigits
                    )
                }

            // The innie and outie counts must be equal; with 2 innies and 2 outies, MEDIUM (cap 2)
            // accepts the split if some cell loses a digit.
            if (filledPositions.size == onlyEliminatePositions.size &&
                filledPositions.size <= strategyLevel &&
                onlyEliminatable.isNotEmpty() &&
                filledPositions.size < level
            ) {
                level = filledPositions.size

                // The hint list holds the region description, then the innie and outie labels,
                // then the cells that lose digits.
                val total = listOf(describeRegion(comb)) +
                        listOf(
                            getInnieOutieHint(filledPositions.toList(), true),
                            getInnieOutieHint(onlyEliminatePositions.toList(), false)
                        )

                val picture = onlyEliminatable.map {
                    buildCellHint(board, it, eliminatableDigits)
                }

                eliminateHints = total + picture
            }
        }
        return eliminateHints
    }

    /**
     * For each pair of lines, a digit whose candidates in both lines fall in exactly two blocks,
     * and not all in one line, uses up both of those blocks' copies inside the lines. The digit is
     * then removed from the rest of those two blocks.
     */
    private fun findDoubleLines(
        board: Map<String, String>,
        blockSplit: String,
        cellsByBlock: Map<Char, List<String>>,
        label: String,
        linePositions: (Char) -> Set<String>,
        isDoubleLine: (List<String>) -> Boolean
    ): List<Pair<String, HintValue>>? {
        // Every unordered pair of line labels is tried, for example A with C.
        val linePairs = label.toList().combinations(2)
        for (linePair in linePairs) {
            val lineHouses = linePair.map { line -> linePositions(line).toList() }
            val lockPositions = linePair.flatMap { line -> linePositions(line).toList() }

            for ((digit, digitPositions) in groupByCandidate(board, lockPositions, false)) {
                val positions = digitPositions.map { it.first }
                val blockNames = positions.map {
                    blockSplit[it.toRowCol().pairToIndex()]
                }.distinct()

                // the digit is confined to exactly two jigsaw blocks inside the two lines
                if (blockNames.size == 2 && isDoubleLine(positions)) {
                    // Cells of the two blocks that lie outside both lines are the ones that can
                    // lose the digit.
                    val remainPositions = blockNames.flatMap { blockName ->
                        cellsByBlock.getOrElseValue(blockName, emptyList())
                    } - lockPositions

                    val (eliminatePositions, _) = remainPositions.partition {
                        canRemoveCandidates(
                            board,
                            it,
                            setOf(digit)
                        )
                    }

                    if (eliminatePositions.isNotEmpty()) {
                        val lockHints = positions
                            .map { digitPosition ->
                                digitPosition to HintValue.Clue(digit.toString())
                            }
                        val eliminateHints = eliminatePositions.map {
                            buildCellHint(
                                board,
                                it,
                                setOf(digit)
                            )
                        }
                        // The hint list starts with both lines as regions, then the locked
                        // positions, then the eliminations.
                        val houseHints = lineHouses.map { describeRegion(it) }
                        return houseHints + lockHints + eliminateHints
                    }
                }
            }
        }
        // Returns null when no pair of lines removes anything.
        return null
    }
}
