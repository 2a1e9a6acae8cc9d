package com.valvavel.sudokusolver

/*
 * The names the one-step wrapper classes call the solver steps by. Each wrapper is one entry of a
 * solver's step list (LogicSolver, JigsawLogicSolver logicStepHelp), known by its arguments, and
 * each name here runs the step at that place in the list. The wrappers that take a mutable board
 * and eliminator get the board back with the step's strategy; the eliminator runs on that board.
 */

fun JigsawLogicSolver.applyLawOfLeftovers(
    board: Map<String, String>, peers: Peers, blockSplit: String, blockName2BlockPositions: Map<Char, List<String>>,
    targetLevel: Level, eliminateFunction: StepActionType,
) = applyLawOfLeftoversGroups(board, peers, blockSplit, blockName2BlockPositions, targetLevel, eliminateFunction)

fun LogicSolver.eliminateByStrategy(board: Map<String, String>, hints: List<Pair<String, HintValue>>?, peers: Peers) =
    logicStepEliminate(board, hints, peers)

fun LogicSolverInterface.isInTwoRows(poses: Iterable<String>) = spansTwoRows(poses)

fun LogicSolverInterface.isInTwoCols(poses: Iterable<String>) = spansTwoColumns(poses)

fun LogicSolverInterface.getRowPositions(c: Char) = rowPositions(c)

fun LogicSolverInterface.getColPositions(c: Char) = columnPositions(c)

// LogicSolver's list, by place

fun LogicSolver.applyCell(
    board: MutableMap<String, String>, grid: String, peers: Peers,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applySingleCandidate(board, grid, peers) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolver.applyUnitsReduce(
    board: MutableMap<String, String>, peers: Peers, units: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applySinglePosition(board, peers, units) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolver.applyUnitsStep5(
    board: Map<String, String>, peers: Peers, units: List<List<String>>, blocks: List<List<String>>, step: StepActionType,
) = findNakedPair(board.toMutableMap(), peers, units, blocks, step)

fun LogicSolver.applyUnitsScan(
    board: MutableMap<String, String>, peers: Peers, units: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applyHiddenPairs(board, peers, units) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolver.applyBoxesReduce(
    board: MutableMap<String, String>, peers: Peers, blocks: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applyCandidateLine(board, peers, blocks) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolver.applyLogicVariantStep8(
    board: Map<String, String>, peers: Peers, units: List<List<String>>, step: StepActionType,
) = applyHiddenTriples(board, peers, units, step)

fun LogicSolver.applyLogicVariantStep9(
    board: Map<String, String>, peers: Peers, units: List<List<String>>, step: StepActionType,
) = applyHiddenQuadruples(board, peers, units, step)

fun LogicSolver.applyBoxesScan(
    board: MutableMap<String, String>, peers: Peers, blocks: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = findXWing(board, peers, blocks, step)

fun LogicSolver.applyUnitsStep6(
    board: Map<String, String>, peers: Peers, units: List<List<String>>, blocks: List<List<String>>, step: StepActionType,
) = findNakedTriple(board.toMutableMap(), peers, units, blocks, step)

fun LogicSolver.applyUnitsStep7(
    board: Map<String, String>, peers: Peers, units: List<List<String>>, blocks: List<List<String>>, step: StepActionType,
) = findNakedQuadruple(board.toMutableMap(), peers, units, blocks, step)

fun LogicSolver.applyBoxesSearch(
    board: MutableMap<String, String>, peers: Peers, blocks: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applyFinnedSwordfish(board, peers, blocks) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolver.applyPeersScan(
    board: MutableMap<String, String>, buildPeers: Peers, eliminatePeers: Peers,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to findYWing(board, buildPeers, eliminatePeers) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolver.applyPeersSearch(
    board: MutableMap<String, String>, buildPeers: Peers, eliminatePeers: Peers,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to findXyzWing(board, buildPeers, eliminatePeers) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolver.applyPeerUnitsScan(
    board: MutableMap<String, String>, buildPeers: Peers, eliminatePeers: Peers, units: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = findSimpleColoring(board, buildPeers, eliminatePeers, units, step)

fun LogicSolver.applyPeerUnitsSearch(
    board: MutableMap<String, String>, buildPeers: Peers, eliminatePeers: Peers, units: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = findWxyzWing(board, buildPeers, eliminatePeers, units, step)

fun LogicSolver.applyPeerUnitsBoxes(
    board: MutableMap<String, String>, buildPeers: Peers, eliminatePeers: Peers, units: List<List<String>>,
    blocks: List<List<String>>, step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applyUniqueRectangle(board, buildPeers, eliminatePeers, units, blocks) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolver.applyPeers(
    board: MutableMap<String, String>, peers: Peers,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = findJellyfish(board, peers, step)

fun LogicSolver.applyUnitsSearch(
    board: MutableMap<String, String>, peers: Peers, units: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applyCellForcingChain(board, peers, units) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolver.applyUnitsStep22(
    board: Map<String, String>, peers: Peers, units: List<List<String>>, step: StepActionType,
) = applyUnitForcingChain(board, peers, units, step)

fun LogicSolver.applyUnitsStep23(
    board: Map<String, String>, peers: Peers, units: List<List<String>>, step: StepActionType,
) = findDigitForcingChain(board.toMutableMap(), peers, units, step)
