package app.ui2

import com.valvavel.samuraisudoku.model.TechniqueTag
import com.valvavel.sudokusolver.HintValue
import com.valvavel.sudokusolver.Level
import com.valvavel.sudokusolver.LogicSolver
import com.valvavel.sudokusolver.StepStrategy
import sudoku.cellNames

/**
 * The techniques library's example boards. Each one is cut from the same solved grid (row r holds
 * 1..9 shifted by 3r + r / 3), so every given and every note agrees with that solution. An entry is
 * (technique key, level range, variant tags), the board in Technique.toBoard's cell format, and
 * (hint colours, the step, the killer cages or ""). The given cells are the step's clues.
 */
object SampleBoards {
    private val solution = (0 until 81).joinToString("") { "${(it / 9 * 3 + it / 27 + it % 9) % 9 + 1}" }
    private val all = TechniqueTag.values()

    /** Cages of the killer sample: the three box thirds of each row, summed from the solution. */
    private val killer = (0 until 81).map { "abcdefghijklmnopqrstuvwxyzA"[it / 3] }.let { shape ->
        shape.joinToString("") + "@@@" + shape.indices.groupBy { shape[it] }
            .map { (cage, cells) -> "$cage:${cells.sumOf { solution[it] - '0' }}" }.joinToString("|") + "@@@" + solution
    }

    private fun sample(key: String, levels: Pair<Level, Level>, tags: Array<TechniqueTag>, givens: String,
                       notes: Map<String, String>, hints: List<Pair<String, HintValue>>, cages: String = "") =
        givens.split(" ").associateWith { solution[cellNames.indexOf(it)] }.let { clues ->
            val step: StepStrategy = StepStrategy.NonChainStepStrategy(key to levels.first,
                clues.map { (pos, digit) -> pos to HintValue.Clue("$digit") } + hints)
            Triple(Triple(key, levels, tags), cellNames.map { pos -> clues[pos]?.let { "#$it" } ?: notes[pos] ?: "" },
                Triple(LogicSolver.getHintColors(step), step, cages))
        }

    val samples = listOf(
        sample("single_candidate", Level.EASY to Level.EASY, all, "E1 E2 E3 E4 E6 E7 E8 E9",
            mapOf("E5" to "9"), listOf("E5" to HintValue.Only("9"))),
        sample("single_position", Level.EASY to Level.EASY, all, "B7 C4 I2 F3",
            mapOf(), listOf("A1" to HintValue.Only("1"))),
        sample("candidate_line", Level.MEDIUM to Level.MEDIUM, all, "A5 C8",
            mapOf("B1" to "45", "B2" to "56", "B3" to "56", "B4" to "57", "B6" to "59"),
            listOf("B1" to HintValue.On("5"), "B2" to HintValue.On("5"), "B3" to HintValue.On("5"),
                "B4" to HintValue.Not("5"), "B6" to HintValue.Not("5"))),
        sample("naked_pair", Level.MEDIUM to Level.DIFFICULT, all, "H4 H5 H6 H7 H8 H9 F1 C2",
            mapOf("H1" to "67", "H2" to "67", "H3" to "678"),
            listOf("H1" to HintValue.On("67"), "H2" to HintValue.On("67"), "H3" to HintValue.Not("67"))),
        sample("x_wing", Level.DIFFICULT to Level.ADVANCED, all, "A2 A3 A4 A5 A6 A8 A9 B2 B3 B4 B5 B6 B8 B9",
            mapOf("A1" to "17", "A7" to "17", "B1" to "14", "B7" to "14", "E1" to "15", "H7" to "13"),
            listOf("A1" to HintValue.On("1"), "A7" to HintValue.On("1"), "B1" to HintValue.On("1"),
                "B7" to HintValue.On("1"), "E1" to HintValue.Not("1"), "H7" to HintValue.Not("1"))),
        sample("cage_full_house", Level.EASY to Level.EASY, arrayOf(TechniqueTag.KILLER), "A1 A2",
            mapOf(), listOf("A3" to HintValue.Only("3")), killer),
    )
}
