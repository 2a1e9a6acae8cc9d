/*
 * Exposes a solution string and maps each cell name to its one-character value.
 */
package sudoku

import com.valvavel.lib.pairsToMap

interface Puzzle {
    val solution: String

    object CellMap {
        fun toCellMap(puzzle: Puzzle): Map<String, String> {
            return cellNames.zip(puzzle.solution.chunked(1)).pairsToMap()
        }
    }
}
