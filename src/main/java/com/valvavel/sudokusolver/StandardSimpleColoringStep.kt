package com.valvavel.sudokusolver

private class StandardSimpleColoringStep(private val peers: Peers,
                                private val units: List<List<String>>,
                                private val step: (MutableMap<String, String>,
                                                   List<Pair<String, HintValue>>?, Peers) -> Unit)
    : (MutableMap<String, String>) -> Pair<MutableMap<String, String>?, StepStrategy?> {
    override fun invoke(board: MutableMap<String, String>)
            : Pair<MutableMap<String, String>?, StepStrategy?> {
        // peers fills both peer parameters of findSimpleColoring; units come from the caller, not
        // from SudokuUnits.
        return LogicSolver.findSimpleColoring(board, peers, peers, units, step)
    }
}
