/*
 * Holds technique data for the UI: a demo Technique built from one sample board, String extensions
 * that parse jigsaw and killer puzzles, and a map from technique keys to reference pages. The vals
 * are top-level properties, so each is built once, when the file's class is first loaded.
 * demoTechnique reads SampleBoards.samples during that setup, so the samples must be ready by
 * then.
 */
package app.ui2

import com.valvavel.samuraisudoku.model.Technique
import com.valvavel.samuraisudoku.model.TechniqueTag
import com.valvavel.sudokusolver.Level
import sudoku.JigsawPuzzle
import sudoku.KillerPuzzle

/**
 * Takes the fourth sample (index 3). The samples must hold at least four entries, or
 * initialization throws an index-out-of-bounds exception.
 */
val demoTechnique = SampleBoards.samples[3].let {
    // Arguments are positional: the text "theme demo", a pair of Level.NONE values, the array from
    // TechniqueTag.values() with every tag, the text "theme demo board", the sample's second
    // component, null, then its third component. The sample's first component is not used.
    Technique(
        "theme demo",
        Level.NONE to Level.NONE,
        TechniqueTag.values(),
        "theme demo board",
        it.second,
        null,
        it.third
    )
}

/**
 * parseJigsaw delegates to JigsawPuzzle.parse and parseKiller to KillerPuzzle.parse, passing the
 * receiver string unchanged.
 */
fun String.parseJigsaw() = JigsawPuzzle.parse(this)
fun String.parseKiller() = KillerPuzzle.parse(this)

/**
 * Keys are technique identifier strings and values are reference page addresses. Several keys
 * share one address, for example the four unique_rectangle_type keys. Some keys end in an
 * underscore, such as rule_45_one_cell_, and a lookup must match that exactly. A key that is
 * missing makes get return null, so callers need a fallback. mapOf gives a read-only map that
 * keeps this insertion order when iterated.
 */
val techniqueLinks = mapOf(
    "single_candidate" to "http://hodoku.sourceforge.net/en/tech_singles.php#n1",
    "single_position" to "http://hodoku.sourceforge.net/en/tech_singles.php#h1",
    "candidate_line" to "http://hodoku.sourceforge.net/en/tech_intersections.php#lc1",
    "block_eliminate" to "http://hodoku.sourceforge.net/en/tech_intersections.php#lc2",
    "naked_pair" to "http://hodoku.sourceforge.net/en/tech_naked.php#n2",
    "naked_triple" to "http://hodoku.sourceforge.net/en/tech_naked.php#n3",
    "naked_quadruple" to "http://hodoku.sourceforge.net/en/tech_naked.php#n4",
    "hidden_pair" to "http://hodoku.sourceforge.net/en/tech_hidden.php#h2",
    "hidden_triple" to "http://hodoku.sourceforge.net/en/tech_hidden.php#h3",
    "hidden_quadruple" to "http://hodoku.sourceforge.net/en/tech_hidden.php#h4",
    "weak_and_strong_chain" to "http://hodoku.sourceforge.net/en/tech_chains.php",
    "simple_coloring" to "http://hodoku.sourceforge.net/en/tech_col.php#sc",
    "x_wing" to "http://hodoku.sourceforge.net/en/tech_fishb.php#bf2",
    "finned_x_wing" to "http://hodoku.sourceforge.net/en/tech_fishfs.php#fbf2",
    "sashimi_finned_x_wing" to "http://hodoku.sourceforge.net/en/tech_fishfs.php#fbf2",
    "y_wing" to "http://hodoku.sourceforge.net/en/tech_wings.php#xy",
    "y_wing_irregular" to "http://hodoku.sourceforge.net/en/tech_wings.php#xy",
    "swordfish" to "http://hodoku.sourceforge.net/en/tech_fishb.php#bf3",
    "swordfish_non_perfect" to "http://hodoku.sourceforge.net/en/tech_fishb.php#bf3",
    "finned_swordfish" to "http://hodoku.sourceforge.net/en/tech_fishfs.php#fbf3",
    "sashimi_finned_swordfish" to "http://hodoku.sourceforge.net/en/tech_fishfs.php#fbf3",
    "jellyfish" to "http://hodoku.sourceforge.net/en/tech_fishb.php#bf4",
    "xyz_wing" to "http://hodoku.sourceforge.net/en/tech_wings.php#xyz",
    "wxyz_wing" to "http://hodoku.sourceforge.net/en/tech_wings.php#w",
    "unique_rectangle_type1" to "http://hodoku.sourceforge.net/en/tech_ur.php",
    "unique_rectangle_type2" to "http://hodoku.sourceforge.net/en/tech_ur.php",
    "unique_rectangle_type3" to "http://hodoku.sourceforge.net/en/tech_ur.php",
    "unique_rectangle_type4" to "http://hodoku.sourceforge.net/en/tech_ur.php",
    "digital_forcing_chain" to "http://hodoku.sourceforge.net/en/tech_last.php#fc",
    "cell_forcing_chain" to "http://hodoku.sourceforge.net/en/tech_last.php#fc",
    "unit_forcing_chain" to "http://hodoku.sourceforge.net/en/tech_last.php#fc",
    "trial_and_error_method" to "http://hodoku.sourceforge.net/en/tech_last.php#bf",
    "cage_full_house" to "https://www.killersudokuonline.com/tips.html#basicstrat",
    "combination_easy" to "https://www.sudokuwiki.org/Killer_Combinations",
    "combination_easy_with_some_cell_in_cage_filled" to "https://www.sudokuwiki.org/Killer_Combinations",
    "combination_hard" to "https://www.sudokuwiki.org/Killer_Combinations",
    "rule_45_one_cell_" to "https://www.sudokuwiki.org/Innies_And_Outies",
    "rule_45_multiple_cells_" to "https://www.sudokuwiki.org/Innies_And_Outies",
    "rule_45_multiple_cells_with_subtle_combination" to "https://www.sudokuwiki.org/Innies_And_Outies",
    "innie_outie_one_cell_" to "https://www.sudokuwiki.org/Innies_And_Outies",
    "innies_outies_multiple_cells_" to "https://www.sudokuwiki.org/Innies_And_Outies",
    "innies_outies_multiple_cells_with_subtle_combination" to "https://www.sudokuwiki.org/Innies_And_Outies",
    "combination_constraint" to "https://www.sudokuwiki.org/Killer_Combinations",
    "combination_constraint_with_subtle_combination" to "https://www.sudokuwiki.org/Killer_Combinations",
    "cage_unit_overlap_type_1" to "https://www.sudokuwiki.org/Cage_Unit_Overlap",
    "cage_unit_overlap_type_2" to "https://www.sudokuwiki.org/Cage_Unit_Overlap",
    "jigsaw_candidate_line" to "http://hodoku.sourceforge.net/en/tech_intersections.php#lc1",
    "double_lines_boxes_reduction" to "https://www.sudokuwiki.org/Double_Line_Box_Reduction",
    "law_of_leftovers" to "https://www.sudokuwiki.org/Law_of_Leftovers",
)
