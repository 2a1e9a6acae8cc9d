/*
 * Robolectric tests that drive MainActivity and its game fragment with native graphics, so the
 * pixels of a rendered window can be read back. Most tests follow the same path: launch, open or
 * change something, idle the main looper, then either inspect the board's state or draw the decor
 * view into a bitmap. The settings helper reaches a preference by its key string, and the window
 * helper renders the screen for pixel checks. Each test starts from resetDatabase in the @Before
 * method.
 */
package com.valvavel.samuraisudoku

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.GridLayout
import androidx.preference.Preference
import com.valvavel.samuraisudoku.database.Game
import com.valvavel.samuraisudoku.model.Board
import com.valvavel.sudokusolver.LogicSolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import sudoku.SudokuGameType

// The game screen's reset, its board in the dark theme and the settings that reach it.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class GameScreenTest {
    /**
     * Runs before every test, so no test sees games or progress left by another.
     */
    @Before
    fun freshDatabase() = resetDatabase()

    /**
     * Renders the whole decor view into a new ARGB bitmap of its current size, which also runs a
     * full draw pass. Bitmap.createBitmap throws if the view has not been laid out yet and its
     * width or height is still 0.
     */
    private fun MainActivity.window(): Bitmap = window.decorView.let { root ->
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    /**
     * Opens the settings screen and clicks the preference whose key is the given string resource.
     * The cast fails unless a SettingFragment is on top, and !! fails the test if that key is not
     * on the screen.
     */
    private fun MainActivity.settings(key: Int) {
        // The idle after the click lets the fragment transaction finish before current() is read.
        findViewById<View>(R.id.button_settings).performClick()
        idle()
        (current() as SettingFragment).findPreference<Preference>(getString(key))!!.performClick()
        idle()
    }

    @Test
    fun resetBoardLeavesThePuzzleAsItStarted() {
        // The board view's own state (cells, stacks, errors, candidates) is what the reset is
        // checked against afterwards.
        val fragment = launch().game(CLASSIC, 1)
        val board = fragment.sudokuBoardView
        // Indexes 0..80 of the cells with no value; index i is row i / 9 and column i % 9, so 12
        // is row 1, column 3.
        val open = (0 until 81).filter { !board.board!!.cells[it].hasValue() }
        // Picks a digit that is never the solution of the first open cell: '2' when the solution
        // there is '1', otherwise '1'.
        val wrong = if (board.getSolutionValueAt(sudoku.rowColToPos(open[0] / 9, open[0] % 9)) == '1') '2' else '1'
        fragment.enter(open[0] / 9, open[0] % 9, wrong)
        // Switches to note mode, so the two following entries become notes in the second open cell
        // rather than values.
        fragment.noteButton.performClick()
        fragment.enter(open[1] / 9, open[1] % 9, '5')
        fragment.enter(open[1] / 9, open[1] % 9, '6')
        // Undoing the second note leaves something on the redo stack, so the reset has to clear
        // both stacks.
        fragment.click(R.id.button_undo)
        // Precondition: without a recorded error and a redo entry, the later checks would pass
        // without the reset doing anything.
        assertTrue(board.errors.isNotEmpty() && board.redoStack.isNotEmpty())
        fragment.resetBoardButton.performClick()
        idle()
        (fragment.activity as MainActivity).window()
        assertEquals(Board(CLASSIC).boardString, board.board!!.boardString)
        assertTrue(board.board!!.cells.all { it.notes.isEmpty() })
        assertTrue(board.undoStack.isEmpty() && board.redoStack.isEmpty() && board.errors.isEmpty())
        // The reset board's candidates must equal the ones LogicSolver builds from the bare
        // puzzle, so no note or entry from before survives in them.
        assertEquals(LogicSolver.buildCandidates(CLASSIC, SudokuGameType.Standard(CLASSIC, false), false), board.internalBoard)
    }

    // the app is closed after a game opens and after a reset, before their candidates are built
    @Test
    fun closingTheAppWhileCandidatesAreBuiltLeavesNoCallbackBehind() {
        // Runs once closing right after the game opens and once right after a reset, the two
        // points named in the comment above.
        for (reset in listOf(false, true)) {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            idle()
            with(controller.get()) {
                // The game is started directly with a Game whose optional fields are all null, so
                // nothing else is restored.
                launchGame(Game(CLASSIC, 1, "EASY", null, null, null, null, null, null), "EASY", getString(R.string.tag_game), fragmentContainer.id)
                if (reset) {
                    idle()
                    (current() as GameFragment).resetBoardButton.performClick()
                }
            }
            // Gives background candidate work time to start before the activity goes away.
            Thread.sleep(300)
            controller.pause().stop().destroy()
            // Any callback posted by that work runs here, after destroy; the test has no assertion
            // and passes as long as nothing throws.
            idle()
        }
    }

    @Test
    fun keepScreenOnHoldsWhenTheAppIsOpenedAgain() {
        // Toggles the preference under sp_auto_brightness, then finishes the activity so the next
        // launch starts a new one.
        launch().apply { settings(R.string.sp_auto_brightness) }.finish()
        idle()
        val again = launch()
        again.window()
        // The keep-screen-on flag must be set on the new activity's window, not only on the one
        // where the setting was changed.
        assertTrue(again.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }

    // dark pixels along A2's bottom, where cage u meets cage v inside the first block (cage lines run 3 px inside the cell)
    private fun MainActivity.cageLineInsideBlock(): Int {
        // Opens the killer puzzle, the only one here with cages.
        val board = game(KILLER, 3).sudokuBoardView
        val pixels = window()
        val at = IntArray(2).also { board.getLocationInWindow(it) }
        // Kept as a float so that positions in the second cell do not drift from rounding; with a
        // 360 px board one cell is 40 px.
        val cell = board.width / 9f
        // A row 3 px above the first row's bottom edge; for a 40 px cell that is 37 px below the
        // board's top.
        val y = at[1] + (cell - 3).toInt()
        // Scans the second cell with 5 px trimmed on each side (x from 45 to 74 for a 40 px cell)
        // and checks three rows around y. A pixel counts as dark when its red channel is under
        // 180, and the sum is the count of such pixels.
        return (at[0] + cell.toInt() + 5 until at[0] + (2 * cell).toInt() - 5).sumOf { x ->
            (y - 1..y + 1).count { Color.red(pixels.getPixel(x, it)) < 180 }
        }
    }

    @Test
    fun cageLinesInsideBlocksFollowTheSwitch() {
        // With the default settings the line inside the block is drawn; more than 10 dark pixels
        // allows for antialiasing.
        assertTrue(launch().cageLineInsideBlock() > 10)
        // Clicking the preference flips the switch; going back leaves settings before the game is
        // opened again.
        val off = launch().apply { settings(R.string.sp_killer_draw_line_in_block) }
        off.onBackPressed()
        idle()
        // Zero dark pixels along that edge: nothing else may be drawn there once the switch is
        // off.
        assertEquals(0, off.cageLineInsideBlock())
    }

    @Test
    fun darkThemeBoardShowsItsDigitsOnADarkBackdrop() {
        // The theme preference opens a dialog rather than changing a value directly.
        val activity = launch().apply { settings(R.string.sp_theme) }
        ShadowDialog.getLatestDialog().apply {
            // Theme choices are found by their tag, which matches the stored value string of the
            // dark theme.
            findViewById<GridLayout>(R.id.grid_theme_style).findViewWithTag<View>(activity.getString(R.string.sp_value_theme_dark)).performClick()
            findViewById<View>(R.id.button_theme_apply).performClick()
        }
        idle()
        activity.onBackPressed()
        idle()
        val board = activity.game(CLASSIC, 1).sudokuBoardView
        val pixels = activity.window()
        val at = IntArray(2).also { board.getLocationInWindow(it) }
        // Truncated to whole pixels; the loops below sample a cell_size minus 8 square, 32 by 32
        // for a 40 px cell.
        val cell = (board.width / 9f).toInt()
        // A1 holds the given 5: light strokes on a dark cell
        val inCell = (4 until cell - 4).flatMap { x -> (4 until cell - 4).map { y -> Color.red(pixels.getPixel(at[0] + x, at[1] + y)) } }
        // The backdrop just inside the cell's corner must be dark (red under 64).
        assertTrue(Color.red(pixels.getPixel(at[0] + 4, at[1] + 4)) < 64)
        // More than 20 bright samples (red over 200) stand for the digit's light strokes.
        assertTrue(inCell.count { it > 200 } > 20)
    }
}
