package com.valvavel.sudokusolver

import com.valvavel.sudokusolver.KillerSearchSolver.Companion.fitsCells
import com.valvavel.sudokusolver.KillerSearchSolver.Companion.fittingDigits
import sudoku.SudokuGameType
import sudoku.SudokuCatalog
import sudoku.boxUnits
import sudoku.cellNames
import sudoku.columnUnits
import sudoku.rowUnits

/**
 * Logic solver for killer grids: the cells of a cage hold different digits adding up to its sum.
 * The cage techniques of SudokuCatalog come before the classic ones, which get the cage mates as
 * peers. As in LogicSolver, a step hands its hints to fn and names its technique.
 */
object KillerLogicSolver : LogicSolverInterface {

    private fun peersOf(cellsByCage: Map<Char, List<String>>) =
        KillerSearchSolver.peersByCell(KillerSearchSolver.combineCageSplits(cellsByCage))

    /**
     * Givens are removed from their peers and cage mates; with cageSum each cell keeps only the
     * digits of its cage's combinations that fit.
     */
    fun solveKillerGrid(grid: String, game: SudokuGameType.Killer, cageSum: Boolean): Map<String, String> {
        val cellsByCage = KillerSearchSolver.groupCellsByCage(game.killer)
        val peers = peersOf(cellsByCage)
        val board = cellNames.associateWithTo(mutableMapOf()) { "123456789" }
        for ((pos, v) in SearchSolver.gridToMap(grid).filterValues { "123456789".contains(it) }) {
            board[pos] = v
            peers.getValue(pos).forEach { board[it] = board.getValue(it).replace(v, "") }
        }
        if (cageSum) {
            for ((cage, cells) in cellsByCage) {
                fittingDigits(board, cells, game.killer.second.getValue(cage))
                    .forEach { (pos, digits) -> board[pos] = board.getValue(pos).filter { it in digits } }
            }
        }
        return board
    }

    override fun buildCandidates(grid: String, game: SudokuGameType, diag: Boolean) = solveKillerGrid(grid, game as SudokuGameType.Killer, diag)

    // one step on a killer board: the first of the steps below, easiest first, that finds one
    override fun logicStep(boardState: Map<String, String>, game: SudokuGameType, grid: String): Pair<Map<String, String>, StepStrategy?> {
        val killer = (game as SudokuGameType.Killer).killer
        val cells = KillerSearchSolver.groupCellsByCage(killer)
        val sums = killer.second
        val peers = peersOf(cells)
        val fn: StepActionType = LogicSolver::logicStepEliminate
        val steps = listOf<(Map<String, String>) -> Pair<Map<String, String>?, StepStrategy?>>(
            KillerSingleCandidateFunction(grid, peers, fn),
            KillerSinglePositionFunction(peers, fn),
            CageFullHouseFunction(cells, sums, peers, fn),
            CageSplitEasyFunction(cells, sums, peers, fn),
            CombinationConstraintEasyFunction(cells, sums, peers, fn),
            RuleFortyFiveOneCellEasyFunction(grid, cells, sums, peers, fn),
            InnieOutieSearchEasyFunction(grid, cells, sums, peers, fn),
            CageSplitMediumFunction(cells, sums, peers, fn),
            CombinationConstraintFunction(cells, sums, peers, fn),
            RuleFortyFiveOneCellFunction(grid, cells, sums, peers, fn),
            InnieOutieSearchFunction(grid, cells, sums, peers, fn),
            RuleFortyFiveMultipleInniesFunction(grid, cells, sums, peers, fn),
            RuleFortyFiveMultipleOutiesFunction(grid, cells, sums, peers, fn),
            KillerBlockEliminateFunction(peers, fn),
            KillerCandidateLineFunction(peers, fn),
            KillerNakedPairFunction(peers, fn),
            KillerNakedTripleFunction(peers, fn),
            InnieOutieMultipleInniesFunction(grid, cells, sums, peers, fn),
            InnieOutieMultipleOutiesFunction(grid, cells, sums, peers, fn),
            CombinationConstraintDifficultFunction(cells, sums, peers, fn),
            RuleFortyFiveOneCellDifficultFunction(grid, cells, sums, peers, fn),
            InnieOutieSearchDifficultFunction(grid, cells, sums, peers, fn),
            RuleFortyFiveMultipleInniesDifficultFunction(grid, cells, sums, peers, fn),
            RuleFortyFiveMultipleOutiesDifficultFunction(grid, cells, sums, peers, fn),
            InnieOutieMultipleInniesDifficultFunction(grid, cells, sums, peers, fn),
            InnieOutieMultipleOutiesDifficultFunction(grid, cells, sums, peers, fn),
            CageUnitOverlapType1Function(grid, cells, sums, peers, fn),
            CageUnitOverlapType2Function(grid, cells, sums, peers, fn),
            KillerNakedQuadrupleFunction(peers, fn),
            KillerHiddenPairsFunction(peers, fn),
            KillerHiddenTriplesFunction(peers, fn),
            KillerXWingFunction(peers, fn),
            KillerYWingFunction(peers, peers, fn),
            KillerSimpleColoringFunction(peers, peers, fn),
            CombinationConstraintAdvancedFunction(cells, sums, peers, fn),
            RuleFortyFiveOneCellAdvancedFunction(grid, cells, sums, peers, fn),
            InnieOutieSearchAdvancedFunction(grid, cells, sums, peers, fn),
            RuleFortyFiveMultipleInniesAdvancedFunction(grid, cells, sums, peers, fn),
            RuleFortyFiveMultipleOutiesAdvancedFunction(grid, cells, sums, peers, fn),
            InnieOutieMultipleInniesAdvancedFunction(grid, cells, sums, peers, fn),
            InnieOutieMultipleOutiesAdvancedFunction(grid, cells, sums, peers, fn),
            KillerHiddenQuadruplesFunction(peers, fn),
            KillerXyzWingFunction(peers, peers, fn),
            KillerWxyzWingFunction(peers, peers, fn),
            KillerSwordFishFunction(peers, fn),
            KillerJellyfishFunction(peers, fn),
            KillerFinnedXWingFunction(peers, fn),
            KillerFinnedSwordfishFunction(peers, fn),
            InnieOutieMultipleInniesMasterFunction(grid, cells, sums, peers, fn),
            InnieOutieMultipleOutiesMasterFunction(grid, cells, sums, peers, fn),
            KillerCellForcingChainFunction(peers, fn),
            KillerUnitForcingChainFunction(peers, fn),
            KillerDigitForcingChainFunction(peers, fn),
        )
        for (step in steps) {
            val (board, strategy) = step(boardState.toMutableMap())
            if (strategy != null) {
                return Pair(board ?: boardState, strategy)
            }
        }
        return Pair(boardState, null)
    }

    // classic techniques, each on its own copy of the board
    fun applySingleCandidateOnCopy(board: Map<String, String>, grid: String, peers: Map<String, List<String>>, fn: StepActionType) =
        applySingleCandidate(board.toMutableMap(), grid, peers, fn)
    fun findBlockEliminateOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, fn: StepActionType) =
        findBlockEliminate(board.toMutableMap(), peers, fn)
    fun applySwordFishOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, fn: StepActionType) =
        applySwordFish(board.toMutableMap(), peers, fn)
    fun findJellyfishOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, fn: StepActionType) =
        findJellyfish(board.toMutableMap(), peers, fn)
    fun applyHiddenTriplesOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, units: List<List<String>>, fn: StepActionType) =
        applyHiddenTriples(board.toMutableMap(), peers, units, fn)
    fun applyHiddenQuadruplesOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, units: List<List<String>>, fn: StepActionType) =
        applyHiddenQuadruples(board.toMutableMap(), peers, units, fn)
    fun findXWingOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, units: List<List<String>>, fn: StepActionType) =
        findXWing(board.toMutableMap(), peers, units, fn)
    fun applyFinnedXWingOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, blocks: List<List<String>>, fn: StepActionType) =
        applyFinnedXWing(board.toMutableMap(), peers, blocks, fn)
    fun applyFinnedSwordfishOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, blocks: List<List<String>>, fn: StepActionType) =
        applyFinnedSwordfish(board.toMutableMap(), peers, blocks, fn)
    fun applyCellForcingChainOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, units: List<List<String>>, fn: StepActionType) =
        applyCellForcingChain(board.toMutableMap(), peers, units, fn)
    fun applyUnitForcingChainOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, units: List<List<String>>, fn: StepActionType) =
        applyUnitForcingChain(board.toMutableMap(), peers, units, fn)
    fun findYWingOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, eliminatePeers: Map<String, List<String>>, fn: StepActionType) =
        findYWing(board.toMutableMap(), peers, eliminatePeers, fn)
    fun findXyzWingOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, eliminatePeers: Map<String, List<String>>, fn: StepActionType) =
        findXyzWing(board.toMutableMap(), peers, eliminatePeers, fn)
    fun findSimpleColoringOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, eliminatePeers: Map<String, List<String>>, units: List<List<String>>, fn: StepActionType) =
        findSimpleColoring(board.toMutableMap(), peers, eliminatePeers, units, fn)
    fun findWxyzWingOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, eliminatePeers: Map<String, List<String>>, units: List<List<String>>, fn: StepActionType) =
        findWxyzWing(board.toMutableMap(), peers, eliminatePeers, units, fn)
    fun applySinglePositionOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, units: List<List<String>>, fn: StepActionType) =
        applySinglePosition(board.toMutableMap(), peers, units, fn)
    fun applyHiddenPairsOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, units: List<List<String>>, fn: StepActionType) =
        applyHiddenPairs(board.toMutableMap(), peers, units, fn)
    fun applyCandidateLineOnCopy(board: Map<String, String>, peers: Map<String, List<String>>, units: List<List<String>>, fn: StepActionType) =
        applyCandidateLine(board.toMutableMap(), peers, units, fn)

    // the open cells of a cage and what its sum leaves for them
    private fun openCells(board: Map<String, String>, cells: List<String>, sum: Int): Pair<List<String>, Int> {
        val open = cells.filter(CageFullHouseFilter(board))
        return Pair(open, sum - (cells - open).sumOf { board.getValue(it).toInt() })
    }

    // removes digits from a cell; null when that removes nothing, or everything
    private fun cut(board: Map<String, String>, pos: String, digits: Iterable<Char>): Pair<String, HintValue>? =
        buildCellHint(board, pos, digits).takeIf { isPlaceable(board, pos, digits) && !board.getValue(pos).all { it in digits } }

    // hands the hints to fn and names the step; no step when no hint removes a candidate
    private fun report(
        board: Map<String, String>, name: String, clues: List<Pair<String, HintValue>>,
        cuts: List<Pair<String, HintValue>>, peers: Map<String, List<String>>, fn: StepActionType,
    ): Pair<Map<String, String>, StepStrategy?>? {
        if (cuts.isEmpty()) return null
        val hints = clues.filter { clue -> cuts.none { it.first == clue.first } } + cuts
        fn(board, hints, peers)
        return Pair(board, StepStrategy.NonChainStepStrategy(Pair(name, SudokuCatalog.techniques[name] ?: Level.NONE), hints))
    }

    private fun clues(board: Map<String, String>, cells: List<String>) = cells.map { it to HintValue.Clue(board.getValue(it)) }

    // a cage with one open cell: that cell holds what the sum leaves
    fun cageFullHouse(
        board: Map<String, String>, cellsByCage: Map<Char, List<String>>, sums: Map<Char, Int>,
        peers: Map<String, List<String>>, fn: StepActionType,
    ): Pair<Map<String, String>, StepStrategy?> = cellsByCage.entries.firstNotNullOfOrNull { (cage, cells) ->
        val (open, rest) = openCells(board, cells, sums.getValue(cage))
        open.singleOrNull()?.let { pos ->
            cut(board, pos, board.getValue(pos).filter { it != '0' + rest }.toList())
                ?.let { report(board, "cage full house", clues(board, cells - pos), listOf(it), peers, fn) }
        }
    } ?: Pair(board, null)

    // the open cells of a cage with few combinations keep the digits of those combinations
    fun cageSplitEasy(
        board: Map<String, String>, cellsByCage: Map<Char, List<String>>, sums: Map<Char, Int>,
        peers: Map<String, List<String>>, fn: StepActionType,
    ): Pair<Map<String, String>, StepStrategy?> = cellsByCage.entries.firstNotNullOfOrNull { (cage, cells) ->
        val (open, rest) = openCells(board, cells, sums.getValue(cage))
        val (_, numbers, level) = KillerSearchSolver.searchCombinations(rest, open.size)
        val digits = numbers.map { '0' + it }
        if (open.isEmpty() || level != Level.EASY) null
        else report(board, "combination(easy)", clues(board, cells - open),
            open.mapNotNull { pos -> cut(board, pos, board.getValue(pos).filter { it !in digits }.toList()) }, peers, fn)
    } ?: Pair(board, null)

    // each cell of a cage keeps the digits of the combinations that fit all its cells' candidates
    fun cageSplitMedium(
        board: Map<String, String>, cellsByCage: Map<Char, List<String>>, sums: Map<Char, Int>,
        peers: Map<String, List<String>>, fn: StepActionType,
    ): Pair<Map<String, String>, StepStrategy?> = cellsByCage.entries.firstNotNullOfOrNull { (cage, cells) ->
        val fits = fittingDigits(board, cells, sums.getValue(cage))
        report(board, "combination(hard)", clues(board, cells),
            cells.mapNotNull { pos -> cut(board, pos, board.getValue(pos).filter { it !in fits.getValue(pos) }.toList()) }, peers, fn)
    } ?: Pair(board, null)

    /**
     * A digit that every fitting combination of a cage holds, with one cell of the cage left for
     * it, goes there. Only cages whose combinations are rated at most level are looked at.
     */
    fun combinationConstraint(
        board: Map<String, String>, cellsByCage: Map<Char, List<String>>, sums: Map<Char, Int>,
        peers: Map<String, List<String>>, level: Level, fn: StepActionType,
    ): Pair<Map<String, String>, StepStrategy?> = cellsByCage.entries.firstNotNullOfOrNull { (cage, cells) ->
        val (open, rest) = openCells(board, cells, sums.getValue(cage))
        if (open.isEmpty() || KillerSearchSolver.searchCombinations(rest, open.size).third.value > level.value) return@firstNotNullOfOrNull null
        requiredDigits(board, open, rest).firstNotNullOfOrNull { d ->
            open.singleOrNull { d in board.getValue(it) }
                ?.let { pos -> cut(board, pos, board.getValue(pos).filter { it != d }.toList()) }
                ?.let { report(board, "cage single candidate", clues(board, open - it.first), listOf(it), peers, fn) }
        }
    } ?: Pair(board, null)

    // the digits that every combination of rest over the open cells that fits them holds
    private fun requiredDigits(board: Map<String, String>, open: List<String>, rest: Int): List<Char> =
        KillerSearchSolver.candidateNumberLists(rest, open.size).map { combination -> combination.map { '0' + it } }
            .filter { fitsCells(board, open, it) }
            .reduceOrNull { a, b -> a.intersect(b.toSet()).toList() }.orEmpty()

    /**
     * Rule of 45 over a region of whole rows, columns or a box: the open innies (cells of the
     * region in cages that cross its border, less those of the cages taken whole) less the open
     * outies (cells of the cages taken whole outside the region) add up to total. Only those of
     * five open cells or fewer are looked at.
     */
    private class Leftover(val region: List<String>, val innies: List<String>, val outies: List<String>, val total: Int)

    // up to level.value rows or columns side by side, and the boxes
    private fun leftovers(
        board: Map<String, String>, cellsByCage: Map<Char, List<String>>, sums: Map<Char, Int>, level: Level, subsets: Boolean,
    ): Sequence<Leftover> = ((1..level.value).flatMap { k -> (rowUnits.windowed(k) + columnUnits.windowed(k)).map { it.flatten() } } + boxUnits)
        .asSequence().flatMap { region ->
            val split = cellsByCage.keys.map(CageSplitByCells(cellsByCage, region)).filter { it.second.isNotEmpty() }
            val (inside, crossing) = split.partition { it.third.isEmpty() }
            val known = 5 * region.size - inside.sumOf { sums.getValue(it.first) }
            val masks = if (subsets && crossing.size <= 10) 0 until (1 shl crossing.size) else listOf(0, (1 shl crossing.size) - 1)
            masks.asSequence().map { mask ->
                val whole = crossing.filterIndexed { i, _ -> (mask shr i) and 1 == 1 }
                val innies = (crossing - whole.toSet()).flatMap { it.second }
                val outies = whole.flatMap { it.third }
                val solved = { cells: List<String> -> cells.filterNot(OpenCellFilter(board)).sumOf { board.getValue(it).toInt() } }
                Leftover(region, innies.filter(OpenCellFilter(board)), outies.filter(OpenCellFilter(board)),
                    known - whole.sumOf { sums.getValue(it.first) } - solved(innies) + solved(outies))
            }.filter { it.innies.size + it.outies.size <= 5 }
        }

    // every total the cells can add up to, each taking any of its candidates
    private fun totals(board: Map<String, String>, cells: List<String>): Set<Int> =
        cells.fold(setOf(0)) { acc, pos -> acc.flatMap { s -> board.getValue(pos).map { s + (it - '0') } }.toSet() }

    // each target keeps the candidates that leave the other cells a way to make the total; cells
    // on one side that all see each other take different digits
    private fun leftoverCuts(board: Map<String, String>, leftover: Leftover, targets: List<String>, peers: Map<String, List<String>>): List<Pair<String, HintValue>> {
        val side = if (leftover.outies.isEmpty()) leftover.innies else if (leftover.innies.isEmpty()) leftover.outies else emptyList()
        if (side.isNotEmpty() && side.all { a -> side.all { b -> a == b || b in peers.getValue(a) } }) {
            val fits = fittingDigits(board, side, if (side == leftover.innies) leftover.total else -leftover.total)
            return targets.mapNotNull { pos -> cut(board, pos, board.getValue(pos).filter { it !in fits.getValue(pos) }.toList()) }
        }
        return targets.mapNotNull { pos ->
            val keep = if (pos in leftover.innies) {
                totals(board, leftover.outies).flatMap { o -> totals(board, leftover.innies - pos).map { leftover.total + o - it } }
            } else {
                totals(board, leftover.innies).flatMap { i -> totals(board, leftover.outies - pos).map { i - leftover.total - it } }
            }.toSet()
            cut(board, pos, board.getValue(pos).filter { it - '0' !in keep }.toList())
        }
    }

    private fun leftoverStep(
        board: Map<String, String>, name: String, leftovers: Sequence<Leftover>, targets: (Leftover) -> List<String>?,
        peers: Map<String, List<String>>, fn: StepActionType,
    ): Pair<Map<String, String>, StepStrategy?> = leftovers.firstNotNullOfOrNull { leftover ->
        targets(leftover)?.let { report(board, name, listOf(describeRegion(leftover.region)) + clues(board, leftover.innies + leftover.outies), leftoverCuts(board, leftover, it, peers), peers, fn) }
    } ?: Pair(board, null)

    // one open innie, or one open outie, whose value the rule of 45 gives
    fun ruleFortyFiveOneCell(
        board: Map<String, String>, grid: String, cellsByCage: Map<Char, List<String>>, sums: Map<Char, Int>,
        peers: Map<String, List<String>>, level: Level, fn: StepActionType,
    ) = leftoverStep(board, "rule 45(one cell)", leftovers(board, cellsByCage, sums, level, false), { leftover ->
        (leftover.innies + leftover.outies).takeIf { it.size == 1 }
    }, peers, fn)

    // one innie and one outie whose difference the rule of 45 gives
    fun innieOutieSearch(
        board: Map<String, String>, grid: String, cellsByCage: Map<Char, List<String>>, sums: Map<Char, Int>,
        peers: Map<String, List<String>>, level: Level, fn: StepActionType,
    ) = leftoverStep(board, "innie outie(one cell)", leftovers(board, cellsByCage, sums, level, true), { leftover ->
        (leftover.innies + leftover.outies).takeIf { leftover.innies.size == 1 && leftover.outies.size == 1 }
    }, peers, fn)

    // several open innies (or, with outies, outies) whose sum the rule of 45 gives
    fun ruleFortyFiveMultipleCells(
        board: Map<String, String>, grid: String, cellsByCage: Map<Char, List<String>>, sums: Map<Char, Int>,
        peers: Map<String, List<String>>, level: Level, outies: Boolean, fn: StepActionType,
    ) = leftoverStep(board, "rule 45(multiple cells)", leftovers(board, cellsByCage, sums, level, false), { leftover ->
        (if (outies) leftover.outies.takeIf { leftover.innies.isEmpty() } else leftover.innies.takeIf { leftover.outies.isEmpty() })?.takeIf { it.size >= 2 }
    }, peers, fn)

    // innies less outies, three cells or more, give a total; the innies (or the outies) are cut
    fun innieOutieMultiple(
        board: Map<String, String>, grid: String, cellsByCage: Map<Char, List<String>>, sums: Map<Char, Int>,
        peers: Map<String, List<String>>, level: Level, outies: Boolean, fn: StepActionType,
    ) = leftoverStep(board, "innies outies(multiple cells)", leftovers(board, cellsByCage, sums, level, true), { leftover ->
        (if (outies) leftover.outies else leftover.innies).takeIf { leftover.innies.isNotEmpty() && leftover.outies.isNotEmpty() && leftover.innies.size + leftover.outies.size >= 3 }
    }, peers, fn)

    // a digit every fitting combination of a cage holds leaves the cells that see all its cells in the cage
    fun cageUnitOverlapType1(
        board: Map<String, String>, grid: String, cellsByCage: Map<Char, List<String>>, sums: Map<Char, Int>,
        peers: Map<String, List<String>>, fn: StepActionType,
    ): Pair<Map<String, String>, StepStrategy?> = cellsByCage.entries.firstNotNullOfOrNull { (cage, cells) ->
        val (open, rest) = openCells(board, cells, sums.getValue(cage))
        requiredDigits(board, open, rest).firstNotNullOfOrNull { d ->
            val holders = open.filter(HoldsAnyOf(board, listOf(d)))
            val seen = holders.map { peers.getValue(it).toSet() }.reduceOrNull { a, b -> a intersect b }.orEmpty() - cells.toSet()
            report(board, "cage unit overlap type 1", clues(board, holders),
                seen.filter(CageFullHouseFilter(board)).filter(HoldsAnyOf(board, listOf(d))).map(EliminateCharsHint(board, listOf(d))), peers, fn)
        }
    } ?: Pair(board, null)

    // a digit that a row, column or box can hold only in cells of one cage leaves the rest of that cage
    fun cageUnitOverlapType2(
        board: Map<String, String>, grid: String, cellsByCage: Map<Char, List<String>>, sums: Map<Char, Int>,
        peers: Map<String, List<String>>, fn: StepActionType,
    ): Pair<Map<String, String>, StepStrategy?> = SearchSolver.unitList.firstNotNullOfOrNull { unit ->
        "123456789".firstNotNullOfOrNull { d ->
            val holders = unit.filter(CageFullHouseFilter(board)).filter(HoldsAnyOf(board, listOf(d)))
            val cells = cellsByCage.values.firstOrNull { it.containsAll(holders) }
            if (holders.isEmpty() || cells == null) return@firstNotNullOfOrNull null
            val clues = holders.map { it to HintValue.Clue("$d") }
            val others = cells - clues.filter(ClueAtValidPos).map(CluePos).toSet()
            report(board, "cage unit overlap type 2", clues,
                others.filter(CageFullHouseFilter(board)).filter(HoldsAnyOf(board, listOf(d))).map(EliminateCharsHint(board, listOf(d))), peers, fn)
        }
    } ?: Pair(board, null)
}
