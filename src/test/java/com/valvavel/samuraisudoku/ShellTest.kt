package com.valvavel.samuraisudoku

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.GameFragment2
import app.ui.HelpFragment
import app.ui.InAppPurchaseFragment
import app.ui.PlayingFragment
import com.leinardi.android.speeddial.FabWithLabelView
import com.valvavel.androidcommonlibrary.FragmentOperation
import com.valvavel.samuraisudoku.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @Before
    fun freshDatabase() {
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun idle(rounds: Int = 20) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
    }

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(60) }

    private fun <T> background(task: () -> T): T = Executors.newSingleThreadExecutor().submit(task).get()

    private fun MainActivity.current(): Fragment? = FragmentOperation.getCurrentFragment(this)

    private fun MainActivity.assertHome() {
        assertEquals(View.VISIBLE, homeScreenButtonGroup.visibility)
        assertEquals(View.VISIBLE, speedDial.visibility)
        assertEquals(1, tagStack.size)
    }

    private fun MainActivity.assertOpensAndBack(kind: KClass<out Fragment>, open: () -> Unit) {
        open()
        idle()
        assertTrue("${current()} is not ${kind.simpleName}", kind.isInstance(current()))
        assertEquals(View.GONE, homeScreenButtonGroup.visibility)
        onBackPressed()
        idle()
        assertHome()
    }

    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    private fun MainActivity.clickFab(id: Int) {
        speedDial.open()
        (0 until speedDial.childCount).map { speedDial.getChildAt(it) }.filterIsInstance<FabWithLabelView>()
            .first { it.speedDialActionItem.id == id }.fab.performClick()
        idle()
    }

    private fun assertDialogShown() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
    }

    @Test
    fun startsAtHome() {
        val activity = launch()
        activity.assertHome()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.game_info_bar).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar_import).visibility)
    }

    @Test
    fun firstRunImportFillsGameTableOnce() {
        val first = launch()
        val count = background { first.database.getGameDao().countByTypes(listOf(1, 2, 3, 4)) }
        val lines = first.assets.open(MainActivityBase.PUZZLE_FILE).reader().readLines().count { it.isNotBlank() }
        assertEquals(lines, count)
        val second = launch()
        assertEquals(count, background { second.database.getGameDao().countByTypes(listOf(1, 2, 3, 4)) })
    }

    @Test
    fun homeButtonsOpenTheirScreensAndBackReturnsHome() = with(launch()) {
        assertOpensAndBack(PlayingFragment::class) { click(R.id.button_playing_games) }
        assertOpensAndBack(SolverFragment::class) { click(R.id.button_solver) }
        assertOpensAndBack(MysteriousReelFragment::class) { click(R.id.button_techniques) }
        for (id in listOf(R.id.button_new_game, R.id.button_new_x_game, R.id.button_new_jigsaw_game)) {
            click(id)
            assertDialogShown()
        }
        click(R.id.button_new_killer_game)
        assertEquals(getString(R.string.notification_killer_locked, selectedIndex), ShadowToast.getTextOfLatestToast())
        click(R.id.button_resume_game)
        assertEquals(getString(R.string.notification_resume_no_game), ShadowToast.getTextOfLatestToast())
        assertHome()
    }

    @Test
    fun speedDialItemsOpenTheirScreensOrDialogs() = with(launch()) {
        assertOpensAndBack(InAppPurchaseFragment::class) { clickFab(R.id.fab_menu_iap) }
        assertOpensAndBack(GameFragment2::class) { clickFab(R.id.fab_favorite_game) }
        assertOpensAndBack(StatisticsFragment::class) { clickFab(R.id.fab_statistics) }
        assertOpensAndBack(HelpFragment::class) { clickFab(R.id.fab_help) }
        clickFab(R.id.fab_changelogs)
        assertDialogShown()
        clickFab(R.id.fab_bug_report)
        assertDialogShown()
        clickFab(R.id.fab_menu_share)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(this).nextStartedActivity.action)
        clickFab(R.id.fab_menu_feedback)
        assertEquals(Intent.ACTION_VIEW, shadowOf(this).nextStartedActivity.action)
        assertHome()
    }

    private fun MainActivity.newClassicGame(): GameFragment {
        click(R.id.button_new_game)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        idle()
        return current() as GameFragment
    }

    // taps the cell, then the number button
    private fun GameFragment.enter(row: Int, col: Int, digit: Char) {
        val cell = sudokuBoardView.width / 9f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            sudokuBoardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, col * cell + cell / 2, row * cell + cell / 2, 0))
        }
        controlNumbers.getChildAt(digit - '1').performClick()
    }

    @Test
    fun resumeLatestRestoresTheGameLeftByBack() = with(launch()) {
        val fragment = newClassicGame()
        val (row, col) = (0 until 81).map { it / 9 to it % 9 }.first { !fragment.sudokuBoardView.board!!.getCell(it.first, it.second).hasValue() }
        fragment.enter(row, col, '4')
        onBackPressed()
        idle(40)
        assertHome()
        click(R.id.button_resume_game)
        idle(40)
        val resumed = current() as GameFragment
        assertEquals('4', resumed.sudokuBoardView.board!!.getCell(row, col).value)
        assertEquals(1, resumed.sudokuBoardView.undoStack.size)
    }

    @Test
    fun classicGameFromHomeIsFinishedAndReturnsHome() = with(launch()) {
        val fragment = newClassicGame()
        val board = fragment.sudokuBoardView
        for (index in 0 until 81) {
            val (row, col) = index / 9 to index % 9
            if (!board.board!!.getCell(row, col).hasValue()) fragment.enter(row, col, board.getSolutionValueAt(sudoku.rowColToPos(row, col)))
        }
        idle(100)
        assertHome()
        val saved = background { database.getGameDao().findByGridAndType(fragment.game.name, 1)!! }
        assertTrue(saved.star!! in 1..3 && saved.seconds != null)
    }
}
