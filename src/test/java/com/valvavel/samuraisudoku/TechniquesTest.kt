/*
 * Robolectric tests that launch the main activity, open the techniques list, the help list and the
 * change log the way a player does, and check the views those screens build. Before each test, one
 * game is inserted into a reset database. Small helpers lay out a RecyclerView so its rows exist
 * as child views, then read a row's texts, its filled stars and its strike-through flags. After
 * each click a test calls idle before it reads the views that the click produced.
 */
package com.valvavel.samuraisudoku

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.SampleBoards
import app.ui2.helps
import com.valvavel.samuraisudoku.database.AppDatabase
import com.valvavel.samuraisudoku.database.Game
import com.valvavel.samuraisudoku.view.FreezeSudokuBoardView
import com.valvavel.sudokusolver.HintColor
import com.valvavel.sudokusolver.HintValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sudoku.SudokuCatalog
import sudoku.isValidPos
import sudoku.toRowCol

/** The techniques library, help and change log, each opened the way a player opens it. */
@RunWith(RobolectricTestRunner::class)
class TechniquesTest {
    @Before
    fun databaseWithAGame() {
        resetDatabase()
        val games = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getGameDao()
        // The insert goes through background because Room DAOs are used off the main thread. The
        // game has an 81-character grid, type 1, level EASY and null in its other six fields.
        background { games.insertAll(listOf(Game("1".repeat(81), 1, "EASY", null, null, null, null, null, null))) }
    }

    private fun RecyclerView.rows() = apply {
        // This forces a layout pass 1080 px wide and 20000 px tall, both EXACTLY. Only rows that
        // get laid out become children, so the returned list covers the whole adapter only while
        // all its rows fit in 20000 px.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Counts how many of the first five ImageViews show ic_star_16dp, using the drawable's shadow
     * to read which resource it came from. The LinearLayout must have at least five children, or
     * the cast fails.
     */
    private fun View.stars(id: Int) = findViewById<LinearLayout>(id).let { stars ->
        (0 until 5).count { shadowOf((stars.getChildAt(it) as ImageView).drawable).createdFromResId == R.drawable.ic_star_16dp }
    }

    /**
     * True when the STRIKE_THRU_TEXT_FLAG bit is set in the TextView's paint flags.
     */
    private fun View.struck(id: Int) = findViewById<TextView>(id).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0

    @Test
    fun techniquesListShowsEachTechniqueAndATapOpensItsDetail() = with(launch()) {
        findViewById<View>(R.id.button_techniques).performClick()
        idle()
        val rows = findViewById<RecyclerView>(R.id.list_mysterious_reel).rows()
        // One row per catalog technique proves that the whole list fitted in the 20000 px layout
        // pass.
        assertEquals(SudokuCatalog.techniques.size, rows.size)
        // Index 4 is expected to be the x-wing row, so catalog order fixes this position.
        val xWing = rows[4]
        assertEquals(getString(R.string.technique_x_wing), xWing.text(R.id.title_technique))
        assertEquals(getString(R.string.technique_x_wing_text), xWing.text(R.id.description_technique))
        // The pair reads three filled stars on the start bar and four on the end bar.
        assertEquals(3 to 4, xWing.stars(R.id.level_stars_start) to xWing.stars(R.id.level_stars_end))
        val killer = rows[5]
        // Tags are checked in the order classic, x, killer, jigsaw, and every tag except killer is
        // struck through on this row.
        assertEquals(listOf(true, true, false, true),
            listOf(R.id.tag_technique_classic, R.id.tag_technique_x, R.id.tag_technique_killer, R.id.tag_technique_jigsaw).map { killer.struck(it) })
        // The row's small board carries the example itself: the top-left cell holds 1 and cage a
        // sums to 6.
        killer.findViewById<FreezeSudokuBoardView>(R.id.small_board).apply {
            assertEquals('1', board!!.getCell(0, 0).value)
            assertEquals(6, killerWithSolution.killer.second['a'])
        }

        xWing.performClick()
        idle()
        assertTrue(current() is MysteriousReelDetailFragment)
        val board = findViewById<FreezeSudokuBoardView>(R.id.freeze_sudoku_board)
        // A1's notes, joined in order, read 17.
        assertEquals("17", board.board!!.getCell(0, 0).notes.joinToString(""))
        // Only three cells are picked out of the hint colours, so other cells may have any colour.
        assertEquals(setOf("A1" to HintColor.ON, "E1" to HintColor.Hint, "A2" to HintColor.Clue),
            board.hintsColor.filter { it.first in listOf("A1", "E1", "A2") }.toSet())
        assertEquals(getString(R.string.technique_x_wing_text), findViewById<TextView>(R.id.mysterious_reel_detail_explain).text.toString())
        findViewById<View>(R.id.button_further_information).performClick()
        // The shadow's nextStartedActivity returns the ACTION_VIEW intent that the
        // further-information button fired, so its action and data can be checked.
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://hodoku.sourceforge.net/en/tech_fishb.php#bf2", intent.action to intent.dataString)
    }

    @Test
    fun theTechniqueDetailIsShownAgainAfterTheActivityIsRecreated() {
        // A controller is used instead of launch so that the same activity can be recreated later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        with(controller.get()) {
            findViewById<View>(R.id.button_techniques).performClick()
            idle()
            findViewById<RecyclerView>(R.id.list_mysterious_reel).rows()[4].performClick()
            idle()
        }
        // recreate tears down and rebuilds the activity, so the assertions below run on the new
        // instance that controller.get() returns.
        controller.recreate()
        idle()
        with(controller.get()) {
            window.decorView.drawn()
            assertEquals(getString(R.string.technique_x_wing_text), findViewById<TextView>(R.id.mysterious_reel_detail_explain).text.toString())
        }
    }

    // one example for each technique the solvers name; each opens, and its notes (where it shows any) hold what its step strikes or places
    @Test
    fun everyTechniqueOpensItsExample() = with(launch()) {
        findViewById<View>(R.id.button_techniques).performClick()
        idle()
        // The technique names taken from every sample's example step must equal the catalog keys.
        // So each technique has a sample, and no sample names an unknown technique.
        assertEquals(SudokuCatalog.techniques.keys, SampleBoards.samples.map { it.third.second.techniqueLevel!!.first }.toSet())
        // Samples and list rows are paired by index, so SampleBoards.samples must follow the
        // list's order.
        SampleBoards.samples.forEachIndexed { i, (head, _, example) ->
            val row = findViewById<RecyclerView>(R.id.list_mysterious_reel).rows()[i]
            // The title is looked up by the resource name technique_ followed by the head's first
            // value, so a head of x_wing would resolve technique_x_wing.
            assertEquals(getString(resources.getIdentifier("technique_${head.first}", "string", packageName)), row.text(R.id.title_technique))
            row.performClick()
            idle()
            window.decorView.drawn()
            val board = findViewById<FreezeSudokuBoardView>(R.id.freeze_sudoku_board)
            // The colours must equal the example's first list, in the same order, after positions
            // that fail isValidPos are dropped.
            assertEquals(example.first.filter { isValidPos(it.first) }, board.hintsColor)
            // Each Not or Only hint at a valid cell passes if that cell shows no notes at all or
            // shows one of the hint's digits. The failure message names the technique and the
            // position.
            example.second.hints!!.filter { isValidPos(it.first) && (it.second is HintValue.Not || it.second is HintValue.Only) }.forEach { (pos, hint) ->
                val cell = pos.toRowCol().let { (r, c) -> board.board!!.getCell(r, c) }
                assertTrue(head.first + pos, cell.notes.isEmpty() || hint.value.any { it in cell.notes })
            }
            onBackPressed()
            idle()
        }
    }

    @Test
    fun helpListsItsEntriesWithTextsAndVideoFrames() = with(launch()) {
        clickFab(R.id.fab_help)
        val rows = findViewById<RecyclerView>(R.id.help_list).rows()
        // Each help entry's explanation string must match the text of the row at the same index.
        assertEquals(helps.map { getString(it.explanationId) }, rows.map { it.text(R.id.help_content) })
        // The HTML last loaded into the first row's WebView is read through its shadow, and it
        // doubles as the failure message.
        val page = shadowOf(rows[0].findViewById<WebView>(R.id.help_video)).lastLoadData.data
        assertTrue(page, page.contains("<iframe width=\"560\" height=\"315\" src=\"${helps[0].url}\" allowfullscreen></iframe>"))
    }

    @Test
    fun changeLogListsItsEntries() = with(launch()) {
        clickFab(R.id.fab_changelogs)
        // A local recursive search returns the view if it is a RecyclerView. Otherwise it returns
        // the first RecyclerView found depth-first among a ViewGroup's children, or null.
        fun View.list(): RecyclerView? = this as? RecyclerView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).list() } }
        // The change log opens in a dialog, so the list is searched for in the latest dialog's
        // window rather than in the activity.
        val list = ShadowDialog.getLatestDialog().window!!.decorView.list()!!
        assertEquals(resources.getStringArray(R.array.change_log_details).toList(), list.rows().map { it.text(R.id.text_change_log_detail) })
    }
}
