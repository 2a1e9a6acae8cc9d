/*
 * Robolectric tests of the solver screen. Each test launches MainActivity on a fresh database,
 * opens SolverFragment, types a grid by tapping cells and number buttons, and then presses
 * finish-input. Finishing either refuses the grid with a toast and keeps the input controls, or
 * hides them and shows the step controls. From there, next step, apply and previous step move the
 * board through the solver's strategies. `tap` redraws the whole window after each click, so every
 * step is also drawn.
 */
package com.valvavel.samuraisudoku

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import com.valvavel.sudokusolver.HintValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import sudoku.toRowCol

@RunWith(RobolectricTestRunner::class)
class SolverScreenTest {
    @Before
    fun freshDatabase() = resetDatabase()

    /**
     * Returns the last fragment added to the manager, which is the solver just opened.
     */
    private fun solver(): SolverFragment {
        val activity = launch()
        activity.findViewById<View>(R.id.button_solver).performClick()
        idle()
        return activity.supportFragmentManager.fragments.last() as SolverFragment
    }

    /**
     * Index i is the cell at column i % 9 and row i / 9; for example, index 2 is row 0, column 2.
     * The touch lands in the centre of that cell, and `digit - '1'` picks number button 0 for the
     * digit '1'.
     */
    private fun SolverFragment.enter(index: Int, digit: Char) {
        val cell = sudokuBoard.width / 9f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            sudokuBoard.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, index % 9 * cell + cell / 2, index / 9 * cell + cell / 2, 0))
        }
        controlNumbers.getChildAt(digit - '1').performClick()
    }

    /**
     * Dots are skipped, and so is every index below `from`.
     */
    private fun SolverFragment.enter(grid: String, from: Int = 0) = grid.forEachIndexed { i, c -> if (i >= from && c != '.') enter(i, c) }

    // a tap, then the window drawn as a phone draws it
    private fun SolverFragment.tap(id: Int) = click(id).also {
        // Draws the window at its laid-out size into a throwaway bitmap.
        requireActivity().window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
    }

    /**
     * Extra idling gives the solution count time to finish before the toast is read.
     */
    private fun SolverFragment.finish() = tap(R.id.button_solver_finish_input).also { idle(20) }

    @Test
    fun finishInputCountsTheSolutions() {
        val fragment = solver()
        // Leaves cells 0 and 1 empty; entering 5 and 3 there later gives the full CLASSIC grid.
        fragment.enter(CLASSIC, from = 2)
        // Index 2 is a dot in CLASSIC, so erasing the 4 leaves the grid as `".." +
        // CLASSIC.drop(2)`.
        fragment.enter(2, '4')
        fragment.click(R.id.button_solver_erase)
        fragment.click(R.id.button_solver_is_x)
        assertTrue(fragment.sudokuBoard.isX)
        fragment.click(R.id.button_solver_is_x)
        assertFalse(fragment.sudokuBoard.isX)
        assertEquals(".." + CLASSIC.drop(2), fragment.sudokuBoard.board!!.boardString)
        fragment.finish()
        // With two cells open, the grid has two solutions and is refused.
        assertEquals(fragment.getString(R.string.format_solution_count, fragment.getString(R.string.notification_sudoku_multiple_answers),
            fragment.getString(R.string.notification_answer_count), 2), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, fragment.controlContainer.visibility)
        fragment.enter(0, '5')
        fragment.enter(1, '3')
        // Once all clues are entered, finishing swaps the input controls for the step controls and
        // marks the clues as starting cells.
        fragment.finish()
        assertEquals(View.GONE, fragment.controlContainer.visibility)
        assertEquals(View.VISIBLE, fragment.stepContainer.visibility)
        assertEquals('6', fragment.sudokuBoard.getSolutionValueAt("A4"))
        assertTrue(fragment.sudokuBoard.board!!.getCell(0, 0).isStartingCell)
    }

    @Test
    fun nextStepShowsEachStepPreviousGoesBackApplyApplies() {
        val fragment = solver()
        fragment.enter(CLASSIC)
        fragment.finish()
        // A snapshot of every cell's value and sorted notes, so board states can be compared as
        // strings.
        val board = { fragment.sudokuBoard.board!!.cells.joinToString { "${it.value}${it.notes.sorted()}" } }
        repeat(2) {
            val before = board()
            fragment.tap(R.id.button_solver_next_step)
            idle(20)
            val step = fragment.stepStrategy!!
            // Next step stays disabled while a step is shown, until apply is pressed.
            assertFalse(fragment.nextStepButton.isEnabled)
            fragment.tap(R.id.button_strategy_step_next)
            fragment.tap(R.id.button_strategy_step_next)
            assertTrue(fragment.sudokuBoard.hintsColor.isNotEmpty())
            fragment.tap(R.id.button_strategy_apply_hint)
            assertTrue(fragment.nextStepButton.isEnabled)
            // Hints at positions that are not valid are skipped. An `Only` hint with one digit
            // must now be the cell's value, and a `Not` hint's digits must be gone from the notes.
            step.hints!!.filter { sudoku.isValidPos(it.first) }.forEach { (pos, hint) ->
                val cell = pos.toRowCol().let { (r, c) -> fragment.sudokuBoard.board!!.getCell(r, c) }
                if (hint is HintValue.Only && hint.value.length == 1) assertEquals(hint.value[0], cell.value)
                if (hint is HintValue.Not) assertTrue(hint.value.none { it in cell.notes })
            }
            assertFalse(before == board())
            // In the second round, previous step must restore the exact snapshot taken before that
            // step.
            if (it == 1) {
                fragment.tap(R.id.button_solver_previous_step)
                assertEquals(before, board())
            }
        }
        assertEquals(2, fragment.shurikenCount)
        // Enable edit brings the input controls back and clears the starting-cell mark on the
        // clues.
        fragment.tap(R.id.button_solver_enable_edit)
        assertEquals(View.VISIBLE, fragment.controlContainer.visibility)
        assertFalse(fragment.sudokuBoard.board!!.getCell(0, 0).isStartingCell)
    }

    // next step, then apply (the tenth time previous step instead), until the board is full
    private fun SolverFragment.stepToSolution() = repeat(81) {
        // Returns from the whole helper, not just the round, once no dot is left.
        if ('.' !in sudokuBoard.board!!.boardString) return
        tap(R.id.button_solver_next_step)
        // Polls up to 1000 single idle rounds, about 30 ms each, until a step is ready.
        repeat(1000) { if (stepStrategy == null) idle(1) }
        // The tenth round undoes a step instead of applying it, so the loop can need more than one
        // round per cell. It is capped at 81 rounds.
        tap(if (it == 9) R.id.button_solver_previous_step else R.id.button_strategy_apply_hint)
    }

    @Test
    fun classicCandidatesAreFromRowsColumnsAndBoxes() {
        val fragment = solver()
        fragment.enter("5....1..8.19.6.7.........166314......4..3..79.75..83....6...53.7......8..5.6..9.7")
        fragment.finish()
        assertEquals(listOf('2', '3', '4', '7', '8'), fragment.sudokuBoard.board!!.getCell(2, 2).notes.sorted())
        assertEquals(listOf('1', '2', '3', '4', '8'), fragment.sudokuBoard.board!!.getCell(8, 0).notes.sorted())
    }

    @Test
    fun xPuzzleStepsToItsSolution() {
        val fragment = solver()
        // X mode is switched on before the clues are entered, so the diagonals constrain the
        // candidates.
        fragment.tap(R.id.button_solver_is_x)
        fragment.enter("..........5...8...81.76..45......7.36.........4..1..59...4.1..8..395..1...63.....")
        fragment.finish()
        assertEquals(listOf('2', '6', '8'), fragment.sudokuBoard.board!!.getCell(3, 3).notes.sorted())
        fragment.stepToSolution()
        assertTrue(fragment.sudokuBoard.isBoardSolved)
    }

    @Test
    fun emptyOrContradictoryEntryIsRefused() {
        val fragment = solver()
        // Finishing an empty board is refused as having too many answers.
        fragment.finish()
        assertEquals(fragment.getString(R.string.notification_sudoku_too_many_answer), ShadowToast.getTextOfLatestToast())
        fragment.enter(0, '5')
        // Indices 0 and 8 are both in row 0, so two 5s there leave no solution, and the input
        // controls stay.
        fragment.enter(8, '5')
        fragment.finish()
        assertEquals(fragment.getString(R.string.notification_sudoku_no_answer), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, fragment.controlContainer.visibility)
    }
}
