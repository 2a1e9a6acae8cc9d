/*
 * Lets a LogicSolver act as the elimination callback by forwarding all three arguments to its
 * logicStepEliminate. Because its reason list is nullable, it also fits callback types that expect
 * a non-null list.
 */
package com.valvavel.sudokusolver

/** Function-value wrapper around [LogicSolver.eliminateByStrategy]. */
internal class LogicStepReference(private val solver: LogicSolver) :
    (Map<String, String>, List<Pair<String, HintValue>>?, Map<String, List<String>>) -> Unit {
    override fun invoke(
        candidates: Map<String, String>,
        eliminationReasons: List<Pair<String, HintValue>>?,
        reasonElim: Map<String, List<String>>,
    ) = solver.logicStepEliminate(candidates, eliminationReasons, reasonElim)
}
