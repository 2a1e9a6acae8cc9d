/*
 * Holds a killer puzzle as a shape string, a map from cage letter to cage sum, and a solution.
 * toString writes a form such as "shape@@@a:10|b:15@@@solution", and parse reads it back. Equality
 * and hashing compare the shape, the map's contents and the solution.
 */
package sudoku

class KillerPuzzle(val killer: Pair<String, Map<Char, Int>>, override val solution: String): Puzzle {

    override fun toString(): String {
        return "${killer.first}@@@${killer.second.map { (it.key.toString()) + ":" + it.value }.joinToString("|")}@@@${solution}"
    }

    fun toCellMap(): Map<String, String> {
        return Puzzle.CellMap.toCellMap(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is KillerPuzzle) {
            return false
        }

        if (killer != other.killer) {
            return false
        }

        if (solution != other.solution) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return killer.hashCode() * 31 + solution.hashCode()
    }

    companion object KillerParser {
        fun parse(string: String): KillerPuzzle {
            val (shape, cages, solution) = string.split("@@@")
            val cageSums = cages.split("|").map {
                val (cell, sum) = it.split(":")
                // Only the first character names the cage. A sum that is not a number throws
                // NumberFormatException, and if a letter repeats, toMap keeps the last sum.
                Pair(cell[0], sum.toInt())
            }
            return KillerPuzzle(Pair(shape, cageSums.toMap()), solution)
        }
    }
}
