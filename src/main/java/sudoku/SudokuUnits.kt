/*
 * Builds the 81 cell names and the 27 rows, columns and boxes of a standard grid by crossing row
 * letters with column digits. The SudokuUnits object re-exposes some of these under a qualified
 * name.
 */
package sudoku

import com.valvavel.lib.cartesianPairs
import com.valvavel.lib.cartesianProduct

val cellNames: List<String> =
        cross("ABCDEFGHI", "123456789")

val rowUnits: List<List<String>> =
        "ABCDEFGHI".chunked(1).map { cross(it, "123456789") }

val columnUnits: List<List<String>> =
        "123456789".chunked(1).map { cross("ABCDEFGHI", it) }

val boxUnits: List<List<String>> =
        listOf("ABC", "DEF", "GHI").cartesianPairs(listOf("123", "456", "789"))
                .map { cross(it.first, it.second) }

/**
 * Joins every character of a with every character of b, so cross("AB", "12") yields A1, A2, B1 and
 * B2.
 */
fun cross(a: String, b: String): List<String> {
    return a.asSequence().cartesianProduct(b.asSequence())
            .toList()
            .map { "${it.first}${it.second}" }
}

/**
 * The same cells, units and cross, reached as SudokuUnits.*.
 */
object SudokuUnits {
    val cellNames: List<String> get() = sudoku.cellNames
    val boxUnits: List<List<String>> get() = sudoku.boxUnits

    fun cross(a: String, b: String): List<String> = sudoku.cross(a, b)
}
