/*
 * Runs applyLawOfLeftoversGroups at DIFFICULT level with fixed peers, digits string, regions and
 * eliminate callback, whose hint list may be null, unlike the Medium and Advanced steps' report.
 */
package com.valvavel.sudokusolver

class JigsawLawOfLeftoversDifficultStep(private val peers: Map<String, List<String>>, private val digits: String, private val regions: Map<Char, List<String>>, private val eliminate: (Map<String, String>, List<Pair<String, HintValue>>?, Map<String, List<String>>) -> Unit) : (Map<String, String>) -> Pair<Map<String, String>, StepStrategy?> {

    override operator fun invoke(board: Map<String, String>) = JigsawLogicSolver.applyLawOfLeftoversGroups(board, peers, digits, regions, Level.DIFFICULT, eliminate)
}
