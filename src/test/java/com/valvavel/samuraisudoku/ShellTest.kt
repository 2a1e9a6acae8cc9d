/*
 * Robolectric tests of MainActivity's shell: the home screen, the first-run puzzle import, the
 * screens and dialogs opened from the home buttons and the speed dial, and complete games played
 * by tapping cells and number buttons. Each test clears the database singleton first, then
 * launches with 60 idle rounds so the import has time to finish. `assertOpensAndBack` opens a
 * screen, checks its fragment type and that the home buttons are hidden, then presses back and
 * checks that home is shown again. `newGame` taps a new-game button and picks the first list item,
 * and `solve` fills every open cell from the board's stored solution, so a game can be finished
 * without solving logic in the test.
 */
package com.valvavel.samuraisudoku

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.FavoriteGameFragment
import app.ui.HelpFragment
import app.ui.InAppPurchaseFragment
import app.ui.PlayingFragment
import com.valvavel.samuraisudoku.view.SudokuBoardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @Before
    fun freshDatabase() = resetDatabase()

    /**
     * Home means the button group and the speed dial are visible and exactly one tag is on
     * `tagStack`.
     */
    private fun MainActivity.assertHome() {
        assertEquals(View.VISIBLE, homeScreenButtonGroup.visibility)
        assertEquals(View.VISIBLE, speedDial.visibility)
        assertEquals(1, tagStack.size)
    }

    private fun MainActivity.assertOpensAndBack(kind: KClass<out Fragment>, open: () -> Unit) {
        open()
        idle()
        // The failure message names the fragment that is actually current.
        assertTrue("${current()} is not ${kind.simpleName}", kind.isInstance(current()))
        assertEquals(View.GONE, homeScreenButtonGroup.visibility)
        onBackPressed()
        idle()
        assertHome()
    }

    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /**
     * Dismissing the dialog keeps it from staying open over the next tap.
     */
    private fun assertDialogShown() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
    }

    @Test
    fun startsAtHome() {
        // 60 rounds of 30 ms sleep plus looper drains give the first-run import time to end before
        // anything is checked.
        val activity = launch(60)
        activity.assertHome()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.game_info_bar).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar_import).visibility)
    }

    @Test
    fun firstRunImportFillsGameTableOnce() {
        val first = launch(60)
        // Types 1 to 4 are counted together; `background` keeps the query off the main thread and
        // waits for its result.
        val count = background { first.database.getGameDao().countByTypes(listOf(1, 2, 3, 4)) }
        // Each non-blank line of the puzzle asset must have become exactly one game row.
        val lines = first.assets.open(MainActivityBase.PUZZLE_FILE).reader().readLines().count { it.isNotBlank() }
        assertEquals(lines, count)
        // `resetDatabase` runs only before the test, so the second launch reuses the same
        // database, and an unchanged count shows the import did not add rows again.
        val second = launch(60)
        assertEquals(count, background { second.database.getGameDao().countByTypes(listOf(1, 2, 3, 4)) })
    }

    @Test
    fun homeButtonsOpenTheirScreensAndBackReturnsHome() = with(launch(60)) {
        assertOpensAndBack(PlayingFragment::class) { click(R.id.button_playing_games) }
        assertOpensAndBack(SolverFragment::class) { click(R.id.button_solver) }
        assertOpensAndBack(MysteriousReelFragment::class) { click(R.id.button_techniques) }
        assertOpensAndBack(SettingFragment::class) { click(R.id.button_settings) }
        // The classic, X and jigsaw buttons each open a dialog instead of starting a game at once.
        for (id in listOf(R.id.button_new_game, R.id.button_new_x_game, R.id.button_new_jigsaw_game)) {
            click(id)
            assertDialogShown()
        }
        // On a fresh database the killer button only shows the locked toast, formatted with
        // `selectedIndex`.
        click(R.id.button_new_killer_game)
        assertEquals(getString(R.string.notification_killer_locked, selectedIndex), ShadowToast.getTextOfLatestToast())
        // With no saved game, resume shows a toast and stays home.
        click(R.id.button_resume_game)
        assertEquals(getString(R.string.notification_resume_no_game), ShadowToast.getTextOfLatestToast())
        assertHome()
    }

    @Test
    fun speedDialItemsOpenTheirScreensOrDialogs() = with(launch(60)) {
        assertOpensAndBack(InAppPurchaseFragment::class) { clickFab(R.id.fab_menu_iap) }
        assertOpensAndBack(FavoriteGameFragment::class) { clickFab(R.id.fab_favorite_game) }
        assertOpensAndBack(StatisticsFragment::class) { clickFab(R.id.fab_statistics) }
        assertOpensAndBack(HelpFragment::class) { clickFab(R.id.fab_help) }
        clickFab(R.id.fab_changelogs)
        assertDialogShown()
        clickFab(R.id.fab_bug_report)
        assertDialogShown()
        clickFab(R.id.fab_menu_share)
        // Share goes through a chooser intent, and feedback through a view intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(this).nextStartedActivity.action)
        clickFab(R.id.fab_menu_feedback)
        assertEquals(Intent.ACTION_VIEW, shadowOf(this).nextStartedActivity.action)
        assertHome()
    }

    private fun MainActivity.newClassicGame() = newGame(R.id.button_new_game)

    /**
     * Picks list position 0 of the dialog that the button opens, then returns the game fragment
     * now on top.
     */
    private fun MainActivity.newGame(button: Int): GameFragment {
        click(button)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        idle()
        return current() as GameFragment
    }

    @Test
    fun resumeLatestRestoresTheGameLeftByBack() = with(launch(60)) {
        val fragment = newClassicGame()
        // Cells are scanned in row-major order, so index i is row i / 9 and column i % 9; for
        // example, index 10 is (1, 1). This picks the first empty cell.
        val (row, col) = (0 until 81).map { it / 9 to it % 9 }.first { !fragment.sudokuBoardView.board!!.getCell(it.first, it.second).hasValue() }
        // Any digit will do here, because the test checks restoring, not correctness.
        fragment.enter(row, col, '4')
        onBackPressed()
        // The longer idle gives the game on its way out time to be stored before home is checked.
        idle(40)
        assertHome()
        click(R.id.button_resume_game)
        idle(40)
        val resumed = current() as GameFragment
        assertEquals('4', resumed.sudokuBoardView.board!!.getCell(row, col).value)
        // The one undo entry shows that the undo history is restored along with the value.
        assertEquals(1, resumed.sudokuBoardView.undoStack.size)
    }

    /**
     * The open cells are listed before any digit is typed, so entries made along the way do not
     * change which cells get filled. If `last` is given, it replaces the right digit in the final
     * open cell only.
     */
    private fun GameFragment.solve(last: Char? = null) {
        val board = sudokuBoardView
        val open = (0 until 81).map { it / 9 to it % 9 }.filter { !board.board!!.getCell(it.first, it.second).hasValue() }
        open.forEachIndexed { i, (row, col) ->
            val right = board.getSolutionValueAt(sudoku.rowColToPos(row, col))
            enter(row, col, if (i == open.lastIndex && last != null) last else right)
        }
    }

    @Test
    fun classicGameToolsActOnTheBoard() = with(launch(60)) {
        val fragment = newClassicGame()
        val board = fragment.sudokuBoardView
        val (row, col) = (0 until 81).map { it / 9 to it % 9 }.first { !board.board!!.getCell(it.first, it.second).hasValue() }
        val cell = { board.board!!.getCell(row, col) }
        val right = board.getSolutionValueAt(sudoku.rowColToPos(row, col))
        // the number pad shows its digits in the theme's text colour
        assertTrue((fragment.controlNumbers.getChildAt(0) as android.widget.TextView).currentTextColor ushr 24 > 0)
        // Note mode is on, so the tapped digit becomes a note; after the second tap it becomes the
        // value.
        fragment.noteButton.performClick()
        fragment.enter(row, col, right)
        assertTrue(cell().hasNote(right))
        fragment.noteButton.performClick()
        fragment.enter(row, col, right)
        assertEquals(right, cell().value)
        // Erase, undo and redo are checked in order against the same cell: empty, value again,
        // then empty.
        click(R.id.button_erase)
        assertTrue(!cell().hasValue())
        click(R.id.button_undo)
        assertEquals(right, cell().value)
        click(R.id.button_redo)
        assertTrue(!cell().hasValue())
        fragment.highlightButton.performClick()
        assertTrue(board.isHighlightMode)
        fragment.highlightButton.performClick()
        click(R.id.button_more)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        idle()
        assertTrue(board.isMarkColorMode)
        fragment.enter(row, col, right)
        fragment.colorMark01Button.performClick()
        // `markColors` is private and is read by reflection; its keys are cell positions from
        // `rowColToPos`.
        val marks = SudokuBoardView::class.java.getDeclaredField("markColors").apply { isAccessible = true }.get(board) as Map<*, *>
        assertTrue(marks.containsKey(sudoku.rowColToPos(row, col)))
        fragment.pauseResumeButton.performClick()
        assertTrue(fragment.paused)
        fragment.pauseResumeButton.performClick()
        assertTrue(!fragment.paused)
    }

    @Test
    fun fullBoardWithAWrongEntryIsNotFinishedAndShowsItsConflicts() = with(launch(60)) {
        val fragment = newClassicGame()
        // Uses the last empty cell, so the wrong digit is the final entry and the board is full
        // when it lands.
        val (row, col) = (0 until 81).map { it / 9 to it % 9 }.last { !fragment.sudokuBoardView.board!!.getCell(it.first, it.second).hasValue() }
        // Any other column of the same row has a different digit in a valid solution; `(col + 1) %
        // 9` wraps column 8 to 0. So this digit is always wrong for this cell.
        val wrong = fragment.sudokuBoardView.getSolutionValueAt(sudoku.rowColToPos(row, (col + 1) % 9))
        fragment.solve(wrong)
        idle(40)
        // A full board with a wrong entry must keep the game open instead of returning home.
        assertTrue(current() is GameFragment)
        assertTrue(fragment.sudokuBoardView.conflicts.any { it.row == row && it.col == col })
    }

    @Test
    fun xAndJigsawGamesFinishAndTheRewardUnlocksKiller() = with(launch(60)) {
        // Marks `selectedIndex - 2` random unfinished easy classic games as finished, so the X and
        // jigsaw wins below bring the total to `selectedIndex`.
        background {
            val dao = database.getGameDao()
            repeat(selectedIndex - 2) { dao.updateResult(dao.findRandomUnfinishedGame("EASY", 1)!!, 1, 600, "2026-01-01") }
        }
        val x = newGame(R.id.button_new_x_game)
        assertTrue(x.sudokuBoardView.isXMode)
        x.solve()
        idle(100)
        assertHome()
        // After the X game, `selectedIndex - 1` games are finished and `isBoardComplete` is still
        // false.
        assertTrue(!isBoardComplete)
        val jigsaw = newGame(R.id.button_new_jigsaw_game)
        assertTrue(jigsaw.sudokuBoardView.jigsawWithSolution != null)
        jigsaw.solve()
        idle(100)
        assertHome()
        // After the jigsaw game, `selectedIndex` games are finished and `isBoardComplete` turns
        // true.
        assertTrue(isBoardComplete)
        // The killer button now starts a game instead of showing the locked toast.
        val killer = newGame(R.id.button_new_killer_game)
        assertTrue(killer.sudokuBoardView.killerWithSolution != null)
        killer.solve()
        idle(100)
        assertHome()
        // (selectedIndex - 2) + X + jigsaw + killer = selectedIndex + 1 finished games.
        assertEquals(selectedIndex + 1, background { database.getGameDao().countFinished() })
    }

    @Test
    fun classicGameFromHomeIsFinishedAndReturnsHome() = with(launch(60)) {
        val fragment = newClassicGame()
        fragment.solve()
        idle(100)
        assertHome()
        val saved = background { database.getGameDao().findByGridAndType(fragment.game.name, 1)!! }
        // The stored result must have a star from 1 to 3 and a time in seconds.
        assertTrue(saved.star!! in 1..3 && saved.seconds != null)
    }
}
