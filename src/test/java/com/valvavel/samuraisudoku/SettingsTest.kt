/*
 * Robolectric tests of the settings screen that check what each setting stores and what the rest
 * of the app shows after it changes. Before each test the database singleton is cleared,
 * MainActivity is launched and the settings button is tapped, so every test starts on a fresh
 * SettingFragment. `pref` taps a preference by its key string, and `pick` chooses a tagged option
 * in a picker dialog and presses that dialog's apply button. To check a setting's effect on the
 * board, a test goes back home and starts a new classic game with `newGame`, then reads that
 * game's views.
 */
package com.valvavel.samuraisudoku

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.WindowManager
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.ui.InAppPurchaseFragment
import com.valvavel.samuraisudoku.database.Game
import com.valvavel.samuraisudoku.view.FreezeSudokuBoardView
import com.valvavel.samuraisudoku.view.SudokuBoardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import sudoku.KillerPuzzle
import themes.darkTheme

/**
 * At mdpi one dp is one pixel, so the screen here is 360 by 640 px.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class SettingsTest {
    private lateinit var activity: MainActivity
    private lateinit var settings: SettingFragment
    /**
     * A getter, so each read fetches the default shared preferences again and sees anything
     * committed earlier in the test.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(activity)

    @Before
    fun openSettings() {
        // Clears the static `instance` field of AppDatabase by reflection, so this test's activity
        // builds a new database instead of reusing the one an earlier test left behind.
        resetDatabase()
        // Zero rounds skips idling after setup, because the `idle()` after the settings tap runs
        // the looper anyway.
        activity = launch(rounds = 0)
        activity.findViewById<View>(R.id.button_settings).performClick()
        idle()
        settings = activity.current() as SettingFragment
    }

    /**
     * Fails with a null-pointer error if no preference has that key. The click toggles a switch,
     * or opens the dialog that a dialog preference shows.
     */
    private fun pref(key: Int) = settings.findPreference<Preference>(activity.getString(key))!!.also { it.performClick() }.also { idle() }

    /**
     * The option is found by its view tag, which must equal the stored preference value, for
     * example the string behind `sp_value_theme_dark`. Apply is pressed only after the option is
     * selected.
     */
    private fun Dialog.pick(gridId: Int, value: String, applyId: Int) {
        findViewById<GridLayout>(gridId).findViewWithTag<View>(value).performClick()
        findViewById<View>(applyId).performClick()
        idle()
    }

    /**
     * Returns home, or to the previous screen, and then drains the looper.
     */
    private fun back() = activity.onBackPressed().also { idle() }

    // a new classic game from home, on a database that holds one
    private fun newGame(): GameFragment {
        val game = Game(CLASSIC, 1, "EASY", null, null, null, null, null, null)
        // `background` runs the insert on its own single-thread executor and blocks until it
        // returns, so the row exists before the new-game button is tapped.
        background { activity.database.getGameDao().insertAll(listOf(game)) }
        activity.findViewById<View>(R.id.button_new_game).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, 0, 0)
        idle()
        return activity.current() as GameFragment
    }

    @Test
    fun switchesStoreTheirValueAndIconAndTheCoordinateStyleRelabelsTheBoard() {
        // Each triple holds a switch key, the icon expected when it is on and the icon expected
        // when it is off. The loop checks the icon, toggles the switch, then checks the stored
        // value and the icon again.
        for ((key, on, off) in listOf(Triple(R.string.sp_is_mode1, R.drawable.ic_cell_selection_on_36dp, R.drawable.ic_cell_selection_off_36dp),
            Triple(R.string.sp_show_coordinate, R.drawable.ic_show_coordinate_36dp, R.drawable.ic_hide_coordinate_36dp),
            Triple(R.string.sp_highlight_diagonals, R.drawable.ic_is_x_on_36dp, R.drawable.ic_is_x_off_36dp),
            Triple(R.string.sp_show_badge, R.drawable.ic_number_on_36dp, R.drawable.ic_number_off_36dp),
            Triple(R.string.sp_killer_draw_line_in_block, R.drawable.ic_killer_line_in_block_on_36dp, R.drawable.ic_killer_line_in_block_off_36dp))) {
            val switch = settings.findPreference<SwitchPreferenceCompat>(activity.getString(key))!!
            val was = switch.isChecked
            assertEquals(if (was) on else off, shadowOf(switch.icon).createdFromResId)
            switch.performClick()
            // The fallback passed to getBoolean is the old state, so this fails if the click
            // stored nothing.
            assertEquals(!was, prefs.getBoolean(activity.getString(key), was))
            assertEquals(if (was) off else on, shadowOf(switch.icon).createdFromResId)
        }
        // Tapping auto brightness must set FLAG_KEEP_SCREEN_ON on the activity window.
        pref(R.string.sp_auto_brightness)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // Toggles show-coordinate a second time, reversing the flip made in the loop.
        pref(R.string.sp_show_coordinate)
        pref(R.string.sp_coordinate_setting)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        idle()
        back()
        val rows = newGame().view!!.findViewById<LinearLayout>(R.id.coordinate_row_left)
        assertEquals((1..9).map { "$it" }, rows.children.map { (it as TextView).text.toString() }.toList())
    }

    @Test
    fun themePickerPreviewsEveryThemeAndTheChosenOneColoursTheBoard() {
        // The tap opens the theme picker, and the latest dialog is that picker.
        val dialog = pref(R.string.sp_theme).let { ShadowDialog.getLatestDialog() }
        // Each child of the grid holds a preview board that is found by the `tag_theme_board` tag.
        val previews = dialog.findViewById<GridLayout>(R.id.grid_theme_style).children
            .map { it.findViewWithTag<FreezeSudokuBoardView>(activity.getString(R.string.tag_theme_board)) }.toList()
        assertEquals(listOf("default", "light", "pink", "dark"), previews.map { it.themeValue })
        // Every preview must have a board loaded, not just an empty view.
        assertTrue(previews.all { it.board != null })
        dialog.pick(R.id.grid_theme_style, activity.getString(R.string.sp_value_theme_dark), R.id.button_theme_apply)
        assertEquals("dark", prefs.getString(activity.getString(R.string.sp_theme), null))
        back()
        // `thickLinePaint` is private, so it is read by reflection from the board view of a game
        // started after the dark theme was applied.
        val paint = SudokuBoardView::class.java.getDeclaredField("thickLinePaint").apply { isAccessible = true }.get(newGame().sudokuBoardView) as Paint
        assertEquals(Color.parseColor(darkTheme().thickLine), paint.color)
    }

    /**
     * NATIVE graphics mode makes Canvas draws produce real pixels, so `getPixel` shows what the
     * view actually drew.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cageLinePickerChangesHowCagesAreDrawn() {
        // gaps along the left line of one cage around the whole board, which runs 3 px inside the first column
        fun gaps() = SudokuBoardView(activity, Robolectric.buildAttributeSet().build()).run {
            // At 360 by 360 px each cell is 40 px, so the sampled rows 160 to 199 span exactly the
            // fifth row of cells.
            measure(MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY))
            layout(0, 0, 360, 360)
            // The cage letter `a` on all 81 cells makes one cage covering the board, and its sum
            // 405 is nine times 45.
            setKillerWithSolution(KillerPuzzle.parse("a".repeat(81) + "@@@a:405@@@" + "534678912672195348198342567859761423426853791713924856961537284287419635345286179"))
            // The canvas is filled white first, so any pixel the cage line leaves untouched stays
            // pure white and counts as a gap.
            val bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888).also { Canvas(it).apply { drawColor(Color.WHITE); draw(this) } }
            (160 until 200).count { bitmap.getPixel(3, it) == Color.WHITE }
        }
        // The default cage line style leaves white gaps along the line.
        assertTrue(gaps() > 0)
        pref(R.string.sp_killer_cage_line_style)
        ShadowDialog.getLatestDialog().pick(R.id.grid_killer_cage_line_style, activity.getString(R.string.sp_value_killer_cage_line_solid), R.id.button_killer_cage_line_apply)
        // After the solid style is applied, no pixel in the same 40-row span may be white.
        assertEquals(0, gaps())
    }

    @Test
    fun adConsentStoresTheAnswerAndOnlyAPurchaseRemovesAds() {
        // The consent preference must be visible, and tapping it opens the consent dialog.
        val consent = pref(R.string.sp_ad_consent)
        assertTrue(consent.isVisible)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.consent_button_no).performClick()
        idle()
        // The fallback is `true`, so a `false` result proves the No answer was written.
        assertFalse(prefs.getBoolean(activity.getString(R.string.sp_ad_consent), true))
        assertEquals(activity.getString(R.string.sp_ad_consent_summary_off), consent.summary)
        // The dialog is opened again to try the remove-ad button.
        pref(R.string.sp_ad_consent)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.consent_button_remove_ad).performClick()
        idle()
        assertTrue(activity.current() is InAppPurchaseFragment)
        // Opening the purchase screen alone must not mark ads as removed.
        assertFalse(activity.isAdRemoved())
    }

    @Test
    fun swipeActsAsBackOnceSwitchedOn() {
        // Turns the swipe-as-back switch on, then goes home so that a screen can be opened on top
        // of it.
        pref(R.string.sp_swipe_left_as_back_press)
        back()
        activity.openInAppPurchase()
        idle()
        val view = activity.current()!!.view!!
        // A left swipe from x 300 to 40 at 0, 30 and 60 ms, fed straight to the screen's touch
        // listener.
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 40f).forEachIndexed { i, (action, x) ->
            shadowOf(view).onTouchListener.onTouch(view, MotionEvent.obtain(0, i * 30L, action, x, 100f, 0))
        }
        idle()
        // One tag left on the stack is the home state, so the swipe acted as back.
        assertEquals(1, activity.tagStack.size)
    }
}
