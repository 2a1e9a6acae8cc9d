/*
 * Tests the hint flow of the game fragment on classic, x, jigsaw and killer puzzles, checking that
 * every hint agrees with the solution and that applying it changes both the cells and the
 * candidate board. A hint is requested through the hint button, and the helpers wait until a step
 * appears or the button is enabled again. The other tests cover typed and erased digits reaching
 * the candidates, the technique detail dialog, candidate generation, bookmarks with their restore
 * and delete, and the killer sum calculator. Every test starts from a fresh database.
 */
package com.valvavel.samuraisudoku

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavel.sudokusolver.HintValue
import com.valvavel.sudokusolver.StepStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sudoku.rowColToPos
import sudoku.toRowCol

/**
 * Puzzle strings are 81 characters per grid with '.' for an empty cell; the jigsaw form joins
 * three such parts with "@@@", the last one a fully filled grid.
 */
@RunWith(RobolectricTestRunner::class)
class HintsTest {
    /**
     * Only used with game type 2 in the three-stage test.
     */
    private val x = ".....3..59.....2...16.9...7...4.......4...32.......85.....1....4......1.8......4."
    private val jigsaw = ".8.2.634.1...97...4..........4......8..7.4.3.6..145.....7....5......84.7......8..@@@" +
        "112222233111222336441233336411155636447556666447755699477559999477859989778888888@@@" +
        "781256349132497586479831265354629178815764932628145793947382651563918427296573814"
    @Before
    fun freshDatabase() = resetDatabase()

    /**
     * Type 1 is the default; the other puzzles pass their own type.
     */
    private fun game(grid: String, type: Int = 1) = launch().game(grid, type)

    /**
     * Clicks hint, then idles in short steps, up to 100 times, until stepStrategy is set. It does
     * not fail by itself; a caller's !! fails if no step arrived.
     */
    private fun GameFragment.hint() = click(R.id.button_hint).also { repeat(100) { if (stepStrategy == null) idle(5) } }

    // a hint as the button gives it, once the button is back; the window is drawn after it
    private fun GameFragment.nextHint(): StepStrategy? {
        // The button is taken from the view so that its enabled state can be polled.
        val button = requireView().findViewById<View>(R.id.button_hint).apply { performClick() }
        // Idles up to 3000 times while the button is disabled; the step is read only after it is
        // enabled again.
        repeat(3000) { if (!button.isEnabled) idle(1) }
        requireActivity().window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        // Null if no step was found; callers apply !! to it.
        return stepStrategy
    }

    // every placed, kept or struck digit agrees with the solution, on cells still empty
    private fun GameFragment.assertAgrees(step: StepStrategy) = step.hints!!.filter { sudoku.isValidPos(it.first) }.forEach { (pos, hint) ->
        val solved = sudokuBoardView.getSolutionValueAt(pos)
        // Placed and struck hints must point at cells that still have no value.
        if (hint is HintValue.Only || hint is HintValue.Not) assertFalse("$pos $hint", pos.toRowCol().let { (r, c) -> sudokuBoardView.board!!.getCell(r, c).hasValue() })
        // A kept hint's digits must include the solution digit.
        if (hint is HintValue.Only) assertTrue("$pos $hint, solution $solved", solved in hint.value)
        // A struck hint's digits must not include the solution digit.
        if (hint is HintValue.Not) assertFalse("$pos $hint, solution $solved", solved in hint.value)
    }

    @Test
    fun hintShowsItsThreeStagesAndApplies() {
        // Each puzzle is paired with its game type: 1 classic, 2 x, 4 jigsaw, 3 killer.
        for ((grid, type) in listOf(CLASSIC to 1, x to 2, jigsaw to 4, KILLER to 3)) {
            val fragment = game(grid, type)
            val view = fragment.sudokuBoardView
            fragment.hint()
            val step = fragment.stepStrategy!!
            val title = fragment.getString(R.string.format_hint_title, step.techniqueLevel!!.first)
            // First stage: only the title with the technique's name.
            assertEquals(title, fragment.hintStrategyView.text.toString())
            fragment.click(R.id.button_strategy_step_next)
            // Second stage: the same title followed by more text, with cells or areas highlighted
            // on the board.
            assertTrue(fragment.hintStrategyView.text.startsWith(title) && fragment.hintStrategyView.text.length > title.length)
            assertTrue(view.hintsColor.isNotEmpty() || view.hintAreas.isNotEmpty())
            fragment.click(R.id.button_strategy_step_next)
            // Third stage: the text no longer begins with the title and colored hints are set.
            assertFalse(fragment.hintStrategyView.text.startsWith(title))
            assertTrue(view.hintsColor.isNotEmpty())
            // Stepping back must return to the second stage's text.
            fragment.click(R.id.button_strategy_step_previous)
            assertTrue(fragment.hintStrategyView.text.startsWith(title))
            fragment.click(R.id.button_strategy_apply_hint)
            // Hints with exactly one digit on a valid position are the ones that place a value.
            val placed = step.hints!!.filter { it.second is HintValue.Only && it.second.value.length == 1 && sudoku.isValidPos(it.first) }
            val struck = step.hints!!.filter { it.second is HintValue.Not && sudoku.isValidPos(it.first) }
            // An applied step has to place or strike at least one digit, or the checks below would
            // pass vacuously.
            assertTrue(placed.isNotEmpty() || struck.isNotEmpty())
            // The candidate string at a placed position becomes exactly that digit, and the
            // board's cell shows it too.
            placed.forEach { (pos, value) -> assertEquals(value.value, view.internalBoard!![pos]) }
            placed.forEach { (pos, value) -> assertEquals(value.value, pos.toRowCol().let { (r, c) -> view.board!!.getCell(r, c).value.toString() }) }
            // None of the struck digits may remain in that cell's candidate string.
            struck.forEach { (pos, value) -> assertTrue(value.value.none { it in view.internalBoard!![pos]!! }) }
            // Applying clears the current step.
            assertEquals(null, fragment.stepStrategy)
        }
    }

    @Test
    fun aStepWithoutATechniqueLevelShowsItsStages() {
        val fragment = game(CLASSIC)
        // A step with a null technique level set directly; the title must fall back to "not found"
        // instead of failing.
        fragment.stepStrategy = StepStrategy.NonChainStepStrategy(null, listOf("A3" to HintValue.Only("4")))
        val title = fragment.getString(R.string.format_hint_title, "not found")
        assertEquals(title, fragment.hintStrategyView.text.toString())
        fragment.click(R.id.button_strategy_step_next)
        // Drawing with the second stage shown must not throw.
        fragment.requireActivity().window.decorView.drawn()
        assertTrue(fragment.hintStrategyView.text.startsWith(title))
    }

    @Test
    fun typedDigitsThenHintsFinishTheGame() {
        // A jigsaw puzzle (type 4) whose third part equals the solution string below.
        val fragment = game("4......59..9..1.....8...2.........8....3.47.5...1.86..6.7.15.92.1..2...7.....3..6@@@" +
            "122222333112222333111155333144155666444455666444555666777779999788888899777888999@@@" +
            "473286159269541378158937264346752981981364725725198643637415892814629537592873416", 4)
        val view = fragment.sudokuBoardView
        val solution = "473286159269541378158937264346752981981364725725198643637415892814629537592873416"
        (0 until 81).filter { solution[it] != view.board!!.boardString[it] }.take(8).forEach { fragment.enter(it / 9, it % 9, solution[it]) }
        // At most 100 rounds; once the board is complete, return@repeat only skips each remaining
        // round.
        repeat(100) {
            if (view.board!!.isComplete()) return@repeat
            // Every hint on the way is checked against the solution before it is applied.
            fragment.assertAgrees(fragment.nextHint()!!)
            fragment.requireView().findViewById<View>(R.id.button_strategy_apply_hint).performClick()
        }
        assertEquals(solution, view.board!!.boardString)
    }

    @Test
    fun typedAndErasedDigitsReachTheHintsCandidates() {
        val fragment = game(CLASSIC)
        val view = fragment.sudokuBoardView
        // The typed cell is row 1, column 6, filled with its correct digit.
        val typed = rowColToPos(1, 6)
        fragment.enter(1, 6, view.getSolutionValueAt(typed))
        // a wrong digit in the first row, the solution digit of another cell there, typed and erased
        val (wrong, other) = (0 until 9).filter { !view.board!!.getCell(0, it).hasValue() }.let { it[0] to it[1] }
        // The digit typed here belongs to another cell in the same row, so it can never be this
        // cell's solution.
        fragment.enter(0, wrong, view.getSolutionValueAt(rowColToPos(0, other)))
        // Erasing has to give that digit back to the candidates of the row's other cells.
        fragment.click(R.id.button_erase)
        fragment.assertAgrees(fragment.nextHint()!!)
        // The typed digit must be the only candidate left in its cell.
        assertEquals(view.getSolutionValueAt(typed).toString(), view.internalBoard!![typed])
        // Each empty cell still lists its solution digit, so the erased wrong digit struck nothing
        // for good.
        view.board!!.cells.filter { !it.hasValue() }.map { rowColToPos(it.row, it.col) }
            .forEach { assertTrue(it, view.getSolutionValueAt(it) in view.internalBoard!![it]!!) }
    }

    @Test
    fun detailOpensTheTechniqueExample() {
        val fragment = game(CLASSIC)
        fragment.hint()
        fragment.click(R.id.button_strategy_detail)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(fragment.requireActivity().getString(R.string.technique_single_candidate_text), dialog.findViewById<TextView>(R.id.hint_strategy_explain_text).text.toString())
    }

    // past the one-cell cages, the killer's hint is a cage technique with an example of its own, found by the technique's key
    @Test
    fun detailOpensTheExampleOfAKillerHint() {
        val fragment = game(KILLER, 3)
        fragment.hint()
        // Applies and asks again as long as the hint is "cage full house"; this loops without a
        // limit if that technique keeps coming.
        while (fragment.stepStrategy!!.techniqueLevel!!.first == "cage full house") fragment.click(R.id.button_strategy_apply_hint).also { fragment.hint() }
        assertEquals("combination(easy)", fragment.stepStrategy!!.techniqueLevel!!.first)
        fragment.click(R.id.button_strategy_detail)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.drawn()
        assertEquals(fragment.getString(R.string.technique_combination_easy_text), dialog.findViewById<TextView>(R.id.hint_strategy_explain_text).text.toString())
    }

    @Test
    fun generateCandidatesFillsTheNotes() {
        val fragment = game(CLASSIC)
        fragment.click(R.id.button_generate_all_candidate)
        val cells = fragment.sudokuBoardView.board!!.cells.filter { !it.hasValue() }
        assertTrue(cells.all { it.notes.isNotEmpty() && fragment.sudokuBoardView.getSolutionValueAt(rowColToPos(it.row, it.col)) in it.notes })
        // For the classic puzzle, row 0, column 2 must hold exactly the notes 1, 2 and 4.
        assertEquals("124", fragment.sudokuBoardView.board!!.getCell(0, 2).notes.sorted().joinToString(""))
    }

    @Test
    fun bookmarkRestoresTheBoardAndIsDeleted() {
        val fragment = game(CLASSIC)
        // A function, so each call reads the board as it is at that moment.
        val board = { fragment.sudokuBoardView.board!!.boardString }
        fragment.enter(0, 2, '4')
        fragment.hint()
        // The step shown when the bookmark is taken; restoring must bring it back too.
        val step = fragment.stepStrategy!!
        val marked = board()
        fragment.click(R.id.button_bookmark)
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.bookmark_name_input).setText("before 6")
        dialog.findViewById<View>(R.id.button_bookmark_add).performClick()
        dialog.dismiss()
        // Changes the board after the bookmark so that the restore can be seen.
        fragment.enter(0, 3, '6')
        assertFalse(marked == board())
        fragment.click(R.id.button_bookmark)
        dialog = ShadowDialog.getLatestDialog()
        // Measuring and laying out the list is what creates its rows; without it
        // findViewHolderForAdapterPosition returns null.
        val list = dialog.findViewById<RecyclerView>(R.id.bookmark_list).apply { measure(0, 0); layout(0, 0, 600, 400) }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("before 6", row.findViewById<TextView>(R.id.item_bookmark_name).text.toString())
        row.findViewById<View>(R.id.item_bookmark_restore).performClick()
        assertEquals(marked, board())
        // The restore also brings back the hint step, and it closes the dialog.
        assertEquals(step, fragment.stepStrategy)
        assertFalse(dialog.isShowing)
        fragment.click(R.id.button_undo)
        // One undo after the restore gives back the puzzle as given.
        assertEquals(CLASSIC, board())
        fragment.click(R.id.button_bookmark)
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.bookmark_list).apply { measure(0, 0); layout(0, 0, 600, 400) }
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_bookmark_delete).performClick()
        // Deleting the only bookmark leaves the fragment's bookmark list empty.
        assertTrue(fragment.bookmarks.isEmpty())
    }

    @Test
    fun calculatorListsCageCombinations() {
        val fragment = game(KILLER, 3)
        // The calculator button is shown for a killer game.
        assertEquals(View.VISIBLE, fragment.killerCalculatorButtonContainer.visibility)
        fragment.click(R.id.button_killer_calculator)
        val dialog = ShadowDialog.getLatestDialog()
        val result = dialog.findViewById<TextView>(R.id.killer_calculator_result)
        // Fills in sum and cage size, then presses show.
        val show = { sum: String, size: String ->
            dialog.findViewById<EditText>(R.id.killer_calculator_sum).setText(sum)
            dialog.findViewById<EditText>(R.id.killer_calculator_size).setText(size)
            dialog.findViewById<View>(R.id.button_killer_calculator_show).performClick()
        }
        show("3", "3")
        // No three different digits add to 3, since the smallest sum is 1+2+3 = 6, so the result
        // stays empty and a toast says so.
        assertEquals("", result.text.toString())
        assertEquals(fragment.getString(R.string.notification_no_combinations), ShadowToast.getTextOfLatestToast())
        show("10", "2")
        // Two different digits adding to 10; 5/5 is absent because digits in a cage differ.
        assertEquals(setOf("1/9", "2/8", "3/7", "4/6"), result.text.lines().toSet())
        show("45", "9")
        // Nine different digits can only add to 45 one way.
        assertEquals("1/2/3/4/5/6/7/8/9", result.text.toString())
    }
}
