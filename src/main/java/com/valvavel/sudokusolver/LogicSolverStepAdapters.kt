/*
 * Each function forwards to one solver step and differs only in which extra unit, block or peer
 * arguments it passes through. The mutable-board forms replace the board the step hands its
 * eliminator with the caller's own board, so eliminations land on the map the caller holds and
 * reads back. The copy forms return the solver's own result, and the caller's map never reaches
 * the step itself.
 */
package com.valvavel.sudokusolver

/*
 * The steps of LogicSolver's list in the shapes its one-step wrapper classes take. Those on a
 * copy take a read-only board and run the step on a mutable copy of it; those on a mutable board
 * pass the wrapper's eliminator the mutable board and give that board back with the step's
 * strategy. The naked subsets and the digit forcing chain on a copy serve KillerLogicSolver's
 * list too.
 */

fun LogicSolver.applySingleCandidateOnMutableBoard(
    board: MutableMap<String, String>, grid: String, peers: Peers,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applySingleCandidate(board, grid, peers) { _, hints, p -> step(board, hints, p) }.second

/**
 * Keeps only the strategy from applySinglePosition's result; the board half of the returned pair
 * is always the passed-in board, whatever map the step's pair held.
 */
fun LogicSolver.applySinglePositionOnMutableBoard(
    board: MutableMap<String, String>, peers: Peers, units: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applySinglePosition(board, peers, units) { _, hints, p -> step(board, hints, p) }.second

/**
 * board.toMutableMap() gives the step a new map, so a read-only board can be passed and the
 * caller's map is not changed; the result is findNakedPair's own pair.
 */
fun LogicSolverInterface.findNakedPairOnCopy(
    board: Map<String, String>, peers: Peers, units: List<List<String>>, blocks: List<List<String>>, step: StepActionType,
) = findNakedPair(board.toMutableMap(), peers, units, blocks, step)

fun LogicSolver.applyHiddenPairsOnMutableBoard(
    board: MutableMap<String, String>, peers: Peers, units: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applyHiddenPairs(board, peers, units) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolver.applyCandidateLineOnMutableBoard(
    board: MutableMap<String, String>, peers: Peers, blocks: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applyCandidateLine(board, peers, blocks) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolverInterface.findNakedTripleOnCopy(
    board: Map<String, String>, peers: Peers, units: List<List<String>>, blocks: List<List<String>>, step: StepActionType,
) = findNakedTriple(board.toMutableMap(), peers, units, blocks, step)

fun LogicSolverInterface.findNakedQuadrupleOnCopy(
    board: Map<String, String>, peers: Peers, units: List<List<String>>, blocks: List<List<String>>, step: StepActionType,
) = findNakedQuadruple(board.toMutableMap(), peers, units, blocks, step)

fun LogicSolver.applyFinnedSwordfishOnMutableBoard(
    board: MutableMap<String, String>, peers: Peers, blocks: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applyFinnedSwordfish(board, peers, blocks) { _, hints, p -> step(board, hints, p) }.second

/**
 * buildPeers and eliminatePeers share the Peers type, so swapping them would still compile; keep
 * them in findYWing's parameter order.
 */
fun LogicSolver.findYWingOnMutableBoard(
    board: MutableMap<String, String>, buildPeers: Peers, eliminatePeers: Peers,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to findYWing(board, buildPeers, eliminatePeers) { _, hints, p -> step(board, hints, p) }.second

fun LogicSolver.findXyzWingOnMutableBoard(
    board: MutableMap<String, String>, buildPeers: Peers, eliminatePeers: Peers,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to findXyzWing(board, buildPeers, eliminatePeers) { _, hints, p -> step(board, hints, p) }.second

/**
 * The eliminator receives the caller's board along with the hints and peers this step supplies;
 * the board argument the step itself passes is dropped.
 */
fun LogicSolver.applyUniqueRectangleOnMutableBoard(
    board: MutableMap<String, String>, buildPeers: Peers, eliminatePeers: Peers, units: List<List<String>>,
    blocks: List<List<String>>, step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applyUniqueRectangle(board, buildPeers, eliminatePeers, units, blocks) { _, hints, p -> step(board, hints, p) }.second

/**
 * Takes units but no blocks; the returned pair holds the same board instance that was passed in,
 * not a copy.
 */
fun LogicSolver.applyCellForcingChainOnMutableBoard(
    board: MutableMap<String, String>, peers: Peers, units: List<List<String>>,
    step: (MutableMap<String, String>, List<Pair<String, HintValue>>?, Peers) -> Unit,
) = board to applyCellForcingChain(board, peers, units) { _, hints, p -> step(board, hints, p) }.second

/**
 * Takes no blocks list, unlike the naked subset forms, and returns findDigitForcingChain's pair
 * unchanged.
 */
fun LogicSolverInterface.findDigitForcingChainOnCopy(
    board: Map<String, String>, peers: Peers, units: List<List<String>>, step: StepActionType,
) = findDigitForcingChain(board.toMutableMap(), peers, units, step)
