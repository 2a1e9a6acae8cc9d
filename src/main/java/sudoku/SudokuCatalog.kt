/*
 * Holds fixed lookup data: the row-letter and column-digit triples that bound the 3x3 boxes, and a
 * table that rates each solving technique by Level. The table lists 32 general techniques and then
 * 10 killer-only ones, from EASY through MASTER.
 */
package sudoku

import com.valvavel.sudokusolver.Level
import com.valvavel.sudokusolver.Level.ADVANCED
import com.valvavel.sudokusolver.Level.DIFFICULT
import com.valvavel.sudokusolver.Level.EASY
import com.valvavel.sudokusolver.Level.MASTER
import com.valvavel.sudokusolver.Level.MEDIUM

object SudokuCatalog {
    /**
     * Each string holds the rows of one band of boxes, and the next field holds the columns;
     * crossing "ABC" with "123" gives the top-left box.
     */
    val boxRows: List<String> = listOf("ABC", "DEF", "GHI")
    val boxColumns: List<String> = listOf("123", "456", "789")
    private val range = 47..60
    /**
     * Keys are plain lower-case technique names, so a lookup must match the spelling and spacing
     * exactly, for example "x wing" and not "x-wing". mapOf keeps this listing order, and get
     * returns null for a name that is not listed.
     */
    val techniques: Map<String, Level> = mapOf(
            "single candidate" to EASY,
            "single position" to EASY,
            "candidate line" to MEDIUM,
            "jigsaw candidate line" to MEDIUM,
            "block eliminate" to MEDIUM,
            "naked pair" to MEDIUM,
            "naked triple" to MEDIUM,
            "double lines boxes reduction" to DIFFICULT,
            "naked quadruple" to DIFFICULT,
            "hidden pair" to DIFFICULT,
            "hidden triple" to DIFFICULT,
            "simple coloring" to DIFFICULT,
            "x wing" to DIFFICULT,
            "y wing" to DIFFICULT,
            "law of leftovers" to DIFFICULT,
            "hidden quadruple" to ADVANCED,
            "xyz wing" to ADVANCED,
            "wxyz wing" to ADVANCED,
            "sword fish" to ADVANCED,
            "jelly fish" to ADVANCED,
            "unique rectangle type 1" to ADVANCED,
            "unique rectangle type 2" to ADVANCED,
            "unique rectangle type 3" to ADVANCED,
            "unique rectangle type 4" to ADVANCED,
            "finned x wing" to ADVANCED,
            "sashimi finned x wing" to MASTER,
            "finned swordfish" to MASTER,
            "sashimi finned swordfish" to MASTER,
            "digit forcing chain" to MASTER,
            "unit forcing chain" to MASTER,
            "cell forcing chain" to MASTER,
            "trial and error method" to MASTER,
            // killer
            "cage full house" to EASY,
            "combination(easy)" to EASY,
            "cage single candidate" to EASY,
            "rule 45(one cell)" to EASY,
            "combination(hard)" to MEDIUM,
            "innie outie(one cell)" to MEDIUM,
            "rule 45(multiple cells)" to MEDIUM,
            "innies outies(multiple cells)" to DIFFICULT,
            "cage unit overlap type 1" to DIFFICULT,
            "cage unit overlap type 2" to DIFFICULT
    )
}
