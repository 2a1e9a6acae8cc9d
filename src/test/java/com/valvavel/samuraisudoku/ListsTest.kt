/*
 * Tests the lists reached from the home screen: games in progress with their filters and orders,
 * favourites, and statistics per level. Each test fills the database through the DAOs inside
 * background, then launches MainActivity and reads rows from RecyclerViews that are measured and
 * laid out by hand. Grids come either from a fixed solved pattern with cells blanked, or from the
 * bank that the first run imports, which is polled until it is there. Rows are read back through
 * their adapters' current lists and the text of their views.
 */
package com.valvavel.samuraisudoku

import android.app.AlertDialog
import android.content.DialogInterface
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui2.FavoriteGameAdapter
import com.google.android.material.textfield.TextInputEditText
import com.valvavel.samuraisudoku.database.AppDatabase
import com.valvavel.samuraisudoku.database.Game
import com.valvavel.samuraisudoku.database.PlayingGame
import com.valvavel.samuraisudoku.model.Board
import com.valvavel.samuraisudoku.model.Cell
import com.valvavel.samuraisudoku.model.FavoriteGameViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The lists reached from home and the speed dial, on a database the test fills through the DAOs. */
@RunWith(RobolectricTestRunner::class)
class ListsTest {
    /**
     * A solved grid in which the digit is (row × 3 + row / 3 + column) mod 9 + 1. Row 0 reads
     * 123456789, row 1 456789123, and row 3 starts at 2.
     */
    private val solved = (0 until 81).joinToString("") { "${(it / 9 * 3 + it / 27 + it % 9) % 9 + 1}" }
    /**
     * Blanks each index i where (i + n) is divisible by 5, so grid(0) blanks 0, 5, 10…. n = 0..4
     * give five different grids, while n and n + 5 give the same one.
     */
    private fun grid(n: Int) = solved.mapIndexed { i, c -> if ((i + n) % 5 == 0) '.' else c }.joinToString("")
    /**
     * A getter, so every use asks AppDatabase.getDatabase again.
     */
    private val db get() = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
    private val games get() = db.getGameDao()

    @Before
    fun freshDatabase() = resetDatabase()

    /**
     * A game is finished only when seconds are given; then a date built from n and the value 2 are
     * set with it. n must be a single digit for that date string.
     */
    private fun game(n: Int, level: String, type: Int = 1, seconds: Long? = null) =
        Game(grid(n), type, level, seconds, seconds?.let { "2024-02-0$n" }, seconds?.let { 2 }, null, null, null)

    /**
     * Saves a game in progress with the given date and last-modified value; its cells are encoded
     * from a fresh Board of the same grid.
     */
    private fun play(grid: String, date: String, lastModify: Long, type: Int = 1) = db.getPlayingGameDao().saveGame(
        PlayingGame(grid, type, Cell.encodeArray(Board(grid).cells), 60, date, null, null, "", "", "", null, lastModify))

    // a game of the bank the first run imports, at a level the level dialog hands out
    private fun bank(level: Int, type: Int = 1) =
        background { (1..500).firstNotNullOf { games.findRandomUnfinishedGame(MainActivityBase.LEVELS[level], type).also { if (it == null) Thread.sleep(20) } } }.grid

    private fun MainActivity.list(id: Int) = findViewById<RecyclerView>(id).apply {
        // Exact 1080 × 4000 specs make the RecyclerView bind enough rows to reach them with
        // getChildAt.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * The two lists hold different item types, so the grid is read through a reflective getGrid
     * call. !! fails if no paged list has been delivered yet.
     */
    private fun MainActivity.grids(id: Int) = (list(id).adapter as PagedListAdapter<*, *>).currentList!!.map {
        it!!.javaClass.getMethod("getGrid").invoke(it)
    }

    /**
     * Fills the note field of the latest dialog and applies it.
     */
    private fun writeNote(note: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextInputEditText>(R.id.game_note).setText(note)
        dialog.findViewById<View>(R.id.button_game_note_apply).performClick()
        idle()
    }

    @Test
    fun gamesInProgressAreFilteredOrderedNotedFavouredAndResumed() {
        with(launch()) {
            // Three classic games from levels 4, 0 and 1, and one type-2 game from level 0.
            val (master, easy, medium, x) = listOf(bank(4), bank(0), bank(1), bank(0, 2))
            // The three classic games differ in date, last-modified value and level, so each order
            // must give one of the two sequences checked below.
            background { play(master, "2024-01-01", 300); play(easy, "2024-01-03", 100); play(medium, "2024-01-02", 200); play(x, "2024-01-09", 900, 2) }
            findViewById<View>(R.id.button_playing_games).performClick()
            idle()
            // Sets the type and order spinners, then calls the order listener directly so that the
            // list is requeried.
            fun select(type: Int, order: Int): List<Any> {
                findViewById<Spinner>(R.id.playing_game_type).setSelection(type)
                val spinner = findViewById<Spinner>(R.id.playing_game_order).apply { setSelection(order) }
                spinner.onItemSelectedListener!!.onItemSelected(spinner, null, order, 0)
                idle()
                return grids(R.id.playing_game_list)
            }
            // Type position 1 shows only the type-2 game.
            assertEquals(listOf(x), select(1, 0))
            assertEquals(listOf(master, medium, easy), select(0, 0))
            assertEquals(listOf(master, medium, easy), select(0, 1))
            assertEquals(listOf(easy, medium, master), select(0, 2))
            assertEquals(listOf(easy, medium, master), select(0, 3))
            assertEquals(listOf(master, medium, easy), select(0, 4))

            // The first row after order position 4 holds the master game.
            val row = list(R.id.playing_game_list).getChildAt(0)
            row.findViewById<View>(R.id.playing_game_edit_note).performClick()
            writeNote("corner first")
            row.findViewById<View>(R.id.playing_game_favorite).performClick()
            idle()
            // The note and the favourite flag are stored on the Game row found by grid and type 1.
            val saved = background { games.findByGridAndType(master, 1)!! }
            assertEquals("corner first", saved.note)
            assertNotNull(saved.favorite)

            row.performClick()
            idle()
            // Tapping the row opens that game in the game screen.
            assertEquals(master, (current() as GameFragment).game.name)
        }
    }

    @Test
    fun favouritesAreListedDeletedNotedContinuedAndReplayed() {
        background {
            // Only grid(1) is finished, in 95 seconds.
            games.insertAll(listOf(game(0, "EASY"), game(1, "MEDIUM", seconds = 95), game(2, "EASY")))
            // grid(0) is also in progress, which decides the label on its button.
            play(grid(0), "2024-01-01", 1)
            // Favoured in the order 2, 1, 0, 2 ms apart; the list is then expected newest first:
            // 0, 1, 2.
            listOf(2, 1, 0).forEach { games.toggleFavorite(games.findByGridAndType(grid(it), 1)!!); Thread.sleep(2) }
        }
        with(launch()) {
            clickFab(R.id.fab_favorite_game)
            assertEquals(listOf(grid(0), grid(1), grid(2)), grids(R.id.favorite_game_list))
            val rows = list(R.id.favorite_game_list)
            // 95 seconds shows as 00:01:35.
            assertEquals("00:01:35", rows.getChildAt(1).findViewById<TextView>(R.id.favorite_game_seconds).text)
            // A favourite still in progress offers continue.
            assertEquals(getString(R.string.label_favorite_continue),
                rows.getChildAt(0).findViewById<TextView>(R.id.button_favorite_continue_or_replay).text)
            // rows recycled for each other's games show the new game's label and stars
            val favorites = (rows.adapter as FavoriteGameAdapter).currentList!!
            val holders = (0..1).map { rows.getChildViewHolder(rows.getChildAt(it)) as FavoriteGameViewHolder }
            // Binding each holder to the other's game checks that a recycled row replaces its
            // label and stars.
            holders[0].bind(0, favorites[1]!!)
            holders[1].bind(1, favorites[0]!!)
            // grid(1) has no game in progress, so its row offers replay.
            assertEquals(getString(R.string.label_favorite_replay),
                rows.getChildAt(0).findViewById<TextView>(R.id.button_favorite_continue_or_replay).text)
            // The unfinished grid(0) shows an empty first star.
            assertEquals(R.drawable.ic_star_border_16dp,
                shadowOf((rows.getChildAt(1).findViewById<ViewGroup>(R.id.favorite_best_star).getChildAt(0) as ImageView).drawable).createdFromResId)
            // Binds the rows back to their own games before the clicks below.
            holders.forEachIndexed { i, holder -> holder.bind(i, favorites[i]!!) }

            rows.getChildAt(1).findViewById<View>(R.id.button_favorite_edit_note).performClick()
            writeNote("fast one")
            assertEquals("fast one", background { games.findByGridAndType(grid(1), 1)!!.note })
            // Deleting a favourite clears only the flag; the game row is still found.
            rows.getChildAt(2).findViewById<View>(R.id.button_favorite_delete).performClick()
            idle()
            assertNull(background { games.findByGridAndType(grid(2), 1)!!.favorite })
            assertEquals(listOf(grid(0), grid(1)), grids(R.id.favorite_game_list))

            list(R.id.favorite_game_list).getChildAt(0).findViewById<View>(R.id.button_favorite_continue_or_replay).performClick()
            idle()
            // Continuing resumes the saved game.
            assertEquals(GameOrResumeGame.ResumeGameType::class, (current() as GameFragment).game::class)
            onBackPressed()
            idle()
            list(R.id.favorite_game_list).getChildAt(1).findViewById<View>(R.id.button_favorite_continue_or_replay).performClick()
            idle()
            val replay = (current() as GameFragment).game
            // Replaying starts grid(1) again as a new game.
            assertEquals(GameOrResumeGame.GameType::class to grid(1), replay::class to replay.name)
        }
    }

    /**
     * One line per row: level, finished count, then minimum, average and maximum time, joined by
     * spaces.
     */
    private fun MainActivity.statistics(): List<String> = list(R.id.list_statistics).let { rows ->
        (0 until rows.childCount).map { i ->
            listOf(R.id.statistics_level, R.id.statistics_finish, R.id.statistics_min_time, R.id.statistics_avg_time, R.id.statistics_max_time)
                .joinToString(" ") { rows.getChildAt(i).findViewById<TextView>(it).text }
        }
    }

    @Test
    fun statisticsShowFinishedOfTotalAndTimesPerLevelUntilCleared() {
        background {
            // Easy has three finished games (60, 121 and 200 s) out of four, Difficult none out of
            // one, and the only type-2 game is Medium in 30 s.
            games.insertAll(listOf(game(0, "EASY", seconds = 60), game(1, "EASY", seconds = 121), game(2, "EASY", seconds = 200),
                game(3, "EASY"), game(4, "DIFFICULT"), game(5, "MEDIUM", 2, 30)))
        }
        with(launch()) {
            clickFab(R.id.fab_statistics)
            // The killer tab is hidden while killer sudoku is not unlocked.
            assertEquals(View.GONE, findViewById<View>(R.id.statistics_killer).visibility)
            // Easy is 3 / 4 with minimum 60 s, average (60 + 121 + 200) / 3 = 127 s = 00:02:07,
            // and maximum 200 s. Levels without a finished game show zero times.
            assertEquals(listOf("Easy 3 / 4 00:01:00 00:02:07 00:03:20", "Difficult 0 / 1 00:00:00 00:00:00 00:00:00"), statistics())
            findViewById<View>(R.id.statistics_diagonal).performClick()
            idle()
            assertEquals(listOf("Medium 1 / 1 00:00:30 00:00:30 00:00:30"), statistics())

            findViewById<View>(R.id.button_clear_all_finished).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            // After clearing, the game still counts toward the total, but nothing is finished and
            // the times are zero.
            assertEquals(listOf("Medium 0 / 1 00:00:00 00:00:00 00:00:00"), statistics())
        }
    }

    @Test
    fun killerStatisticsShowOnlyOnceUnlocked() {
        val context = RuntimeEnvironment.getApplication()
        // The unlock flag is written before launch, so the screen reads it when it starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.sp_unlock_killer_sudoku), true).commit()
        background { games.insertAll(listOf(game(0, "EASY", 3))) }
        with(launch()) {
            clickFab(R.id.fab_statistics)
            findViewById<View>(R.id.statistics_killer).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
            idle()
            assertEquals(listOf("Easy 0 / 1 00:00:00 00:00:00 00:00:00"), statistics())
        }
    }
}
