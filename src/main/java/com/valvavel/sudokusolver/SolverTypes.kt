package com.valvavel.sudokusolver

// the shapes the solvers pass around: cell -> candidates, cell -> peers, a step's eliminator and result
typealias BoardType = Map<String, String>
typealias Peers = Map<String, List<String>>
typealias PeersType = Peers
typealias StepActionType = (Map<String, String>, List<Pair<String, HintValue>>, Map<String, List<String>>) -> Unit
typealias StepResultType = Pair<Map<String, String>, StepStrategy?>
// cage label of every cell, and the sum of each cage (KillerPuzzle.killer)
typealias KillerSudoku = Pair<String, Map<Char, Int>>
