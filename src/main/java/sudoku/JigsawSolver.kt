/*
 * Derives the units and peers of a jigsaw grid. Each distinct character in the region string marks
 * one irregular region, and these regions are added to the rows and columns. Each property reads
 * the ones above it, so they must stay in this declaration order.
 */
package sudoku

import com.valvavel.sudokusolver.Solver

class JigsawSolver(val jigsawSudoku: Pair<String, String>): Solver {
    val regionCells: Map<Char, List<String>> = cellNames.zip(jigsawSudoku.second.toList()).groupBy( { it.second }, { it.first })
    val regions: List<List<String>> = regionCells.values.toList()
    val units: List<List<String>> = rowUnits + columnUnits + regions
    override val unitsByCell: Map<String, List<List<String>>> = cellNames.associateWith { cell -> units.filter { it.contains(cell) } }
    protected val peersByCell: Map<String, List<String>> = cellNames.associateWith { cell -> unitsByCell.getOrDefault(cell, emptyList()).flatten().toSet().filter { it != cell } }

    override val peers: Map<String, List<String>>
        get() = peersByCell
}
