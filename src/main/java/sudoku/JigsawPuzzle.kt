/*
 * Holds a jigsaw puzzle as a shape string, a region string and a solution, and writes them joined
 * by "@@@". parse reads that form back, and equality and hashing use all three strings.
 */
package sudoku

class JigsawPuzzle(val jigsaw: Pair<String, String>, override val solution: String): Puzzle {

    override fun toString(): String {
        return "${jigsaw.first}@@@${jigsaw.second}@@@${solution}"
    }

    fun toCellMap(): Map<String, String> {
        return Puzzle.CellMap.toCellMap(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is JigsawPuzzle) {
            return false
        }

        if (jigsaw != other.jigsaw) {
            return false
        }

        if (solution != other.solution) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return jigsaw.hashCode() * 31 + solution.hashCode()
    }

    companion object JigsawParser {
        fun parse(string: String): JigsawPuzzle {
            // With fewer than three parts the destructuring throws, and any parts past the third
            // are ignored.
            val (shape, region, solution) = string.split("@@@")
            return JigsawPuzzle(Pair(shape, region), solution)
        }
    }
}
