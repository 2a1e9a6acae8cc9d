/*
 * Tests the game and playing-game DAOs against the app's database as AppDatabase.getDatabase opens
 * it. io runs each test body on a worker thread and waits for it, rethrowing the body's own
 * exception. After each test the database is closed and its static instance field is cleared, so
 * the next test opens a new one. game and playing build rows that set only the fields the tests
 * read, and grids reads the first ten rows of a paged Room source. The migration test must write
 * its version 1 file before anything touches db.
 */
package com.valvavel.samuraisudoku.database

import android.database.sqlite.SQLiteDatabase
import androidx.paging.DataSource
import androidx.room.paging.LimitOffsetDataSource
import app.database.playinggame.GameStats
import app.database.playinggame.LevelCount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/** The DAOs on the app's own database file; Room refuses the main thread, so each test runs on a worker. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * db is lazy so that the migration test can create the old file before getDatabase opens it.
     */
    private val db by lazy { AppDatabase.getDatabase(context) }
    private val games by lazy { db.getGameDao() }
    private val playing by lazy { db.getPlayingGameDao() }

    private fun io(block: () -> Unit) {
        try {
            // get blocks until the block ends. A failure arrives wrapped in ExecutionException,
            // and rethrowing its cause reports a failed assert as itself.
            Executors.newSingleThreadExecutor().submit(Callable(block)).get()
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    @After
    fun closeDatabase() {
        db.close()
        // Sets the private static field instance to null by reflection, so getDatabase in the next
        // test does not find this closed database stored there.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Type defaults to 1, and the six trailing fields are null.
     */
    private fun game(grid: String, level: String, type: Int = 1) = Game(grid, type, level, null, null, null, null, null, null)

    private fun playing(grid: String, date: String, lastModify: Long, type: Int = 1) =
        PlayingGame(grid, type, "[]", 10, date, null, null, "", "", "", null, lastModify)

    /**
     * Casts the factory's source to Room's LimitOffsetDataSource and loads rows 0 through 9
     * directly, without building a paged list.
     */
    private fun DataSource.Factory<Int, ResumeGame>.grids() =
        (create() as LimitOffsetDataSource<ResumeGame>).loadRange(0, 10).map { it.grid }

    @Test
    fun gamesInProgressAreSavedResumedAndListed() = io {
        // x has type 2, so every type-1 query below must leave it out.
        games.insertAll(listOf(game("a", "MASTER"), game("b", "EASY"), game("c", "MEDIUM"), game("x", "EASY", 2)))
        playing.saveGame(playing("a", "2024-01-01", 300))
        playing.saveGame(playing("b", "2024-01-03", 100))
        playing.saveGame(playing("c", "2024-01-02", 200))
        playing.saveGame(playing("x", "2024-01-09", 900, 2))
        // a second save of the same game updates its row
        playing.saveGame(playing("b", "2024-01-03", 1000).apply { seconds = 42 })

        // b is the latest because its second save gave it lastModify 1000, above a's 300.
        val latest = playing.getLatestGame()!!
        assertEquals(listOf("b", 42L, "EASY"), listOf(latest.grid, latest.seconds, latest.level))
        // Ascending by date gives a, c, b, because the dates run a, then c, then b.
        assertEquals(listOf("a", "c", "b"), playing.getGamesByTypeSortedByDate(1, true).grids())
        assertEquals(listOf("b", "c", "a"), playing.getGamesByTypeSortedByDate(1, false).grids())
        // The expected level order is EASY, MEDIUM, MASTER, which is not alphabetical.
        assertEquals(listOf("b", "c", "a"), playing.getGamesByTypeSortedByLevel(1, true).grids())
        assertEquals(listOf("a", "c", "b"), playing.getGamesByTypeSortedByLevel(1, false).grids())
        // Newest lastModify comes first: b at 1000, a at 300, c at 200.
        assertEquals(listOf("b", "a", "c"), playing.getGamesByTypeSortedByLastModify(1).grids())
    }

    @Test
    fun favouritesAreMarkedListedAndNoted() = io {
        games.insertAll(listOf(game("a", "EASY"), game("b", "EASY")))
        playing.saveGame(playing("b", "2024-01-01", 1))
        games.toggleFavorite(games.findByGridAndType("a", 1)!!)
        // The 2 ms pause puts the two toggles in different milliseconds. The favourites are
        // expected newest toggle first, giving b before a.
        Thread.sleep(2)
        games.toggleFavorite(games.findByGridAndType("b", 1)!!)
        games.updateNote(games.findByGridAndType("b", 1)!!, "hard one")

        val favorites = (games.getFavoriteGames().create() as LimitOffsetDataSource<FavoriteGame>).loadRange(0, 10)
        assertEquals(listOf("b", "a"), favorites.map { it.grid })
        assertEquals(listOf("hard one", null), favorites.map { it.note })
        // isPlaying is 1 only for b, the game with a saved playing row.
        assertEquals(listOf(1, null), favorites.map { it.isPlaying })
        assertEquals("hard one", playing.getGame("b", 1)!!.note)

        games.toggleFavorite(games.findByGridAndType("b", 1)!!)
        // A second toggle sets favorite back to null and leaves a as the one favourite.
        assertNull(games.findByGridAndType("b", 1)!!.favorite)
        assertEquals(1, games.getFavoriteGames().create().let { it as LimitOffsetDataSource<FavoriteGame> }.countItems())
    }

    @Test
    fun finishedGamesFeedTheStatisticsUntilCleared() = io {
        games.insertAll(listOf(game("a", "EASY"), game("b", "EASY"), game("c", "MASTER"), game("x", "EASY", 2)))
        playing.saveGame(playing("a", "2024-01-01", 1))
        games.updateResult(games.findByGridAndType("a", 1)!!, 3, 100, "2024-01-02")
        games.updateResult(games.findByGridAndType("b", 1)!!, 2, 201, "2024-01-03")
        games.updateResult(games.findByGridAndType("c", 1)!!, 1, 600, "2024-01-04")
        // Deleting a's only saved game leaves no game in progress, so getLatestGame returns null.
        playing.deleteGame(playing.getGame("a", 1)!!.toPlayingGame())

        assertNull(playing.getLatestGame())
        assertEquals(3, games.countFinished())
        assertEquals(4, games.countByTypes(listOf(1, 2)))
        // Type 1 has seconds 100, 201 and 600. That gives count 3, smallest 100, average 300
        // (901/3 truncated) and largest 600.
        assertEquals(GameStats("all", 3, 100, 300, 600), games.getStatsForType(1))
        // EASY averages 150, which is 301/2 truncated; MASTER has one game at 600.
        assertEquals(setOf(GameStats("EASY", 2, 100, 150, 201), GameStats("MASTER", 1, 600, 600, 600)),
            games.getLevelStatsList(1).toSet())
        assertEquals(setOf(LevelCount("EASY", 2), LevelCount("MASTER", 1)), games.getLevelCounts(1).toSet())

        // After clearSeconds no game counts as finished, and the star is cleared as well.
        games.clearSeconds()
        assertEquals(0, games.countFinished())
        assertEquals(0, games.getStatsForType(1)!!.count)
        assertNull(games.findByGridAndType("a", 1)!!.star)
    }

    @Test
    fun version1DatabaseMigratesToVersion5() {
        // The test uses the file name the app opens and creates its folder, because
        // openOrCreateDatabase does not create folders.
        val file = context.getDatabasePath("ninja_sudoku.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE Game (grid TEXT NOT NULL, type INTEGER NOT NULL, level TEXT NOT NULL, seconds INTEGER, dateFinished TEXT, star INTEGER, PRIMARY KEY(grid, type))")
            for (c in listOf("level", "seconds", "dateFinished", "star", "type")) it.execSQL("CREATE INDEX index_Game_$c ON Game ($c)")
            it.execSQL("CREATE TABLE SavedGame (position INTEGER NOT NULL, type INTEGER NOT NULL, cellsJson TEXT NOT NULL, grid TEXT NOT NULL, seconds INTEGER NOT NULL, date TEXT NOT NULL, level TEXT NOT NULL, freeHintRemain INTEGER NOT NULL, boardState TEXT, stepStrategy TEXT, isMode1 INTEGER NOT NULL, isFinished INTEGER NOT NULL, undoStack TEXT NOT NULL, redoStack TEXT NOT NULL, errors TEXT NOT NULL, otherInfo TEXT, PRIMARY KEY(position))")
            it.execSQL("INSERT INTO Game VALUES ('g', 1, 'EASY', 90, '2020-01-01', 2)")
            it.execSQL("INSERT INTO SavedGame VALUES (0, 1, '[]', 'g', 33, '2020-02-02', 'EASY', 1, NULL, NULL, 0, 0, 'u', 'r', 'e', 'o')")
            // A stored version of 1 makes Room run its migrations when the lazy db first opens
            // inside io.
            it.version = 1
        }
        io {
            val resumed = playing.getLatestGame()!!
            // Every field of the old SavedGame row must come through as the resumed playing game.
            assertEquals(listOf("g", 33L, "2020-02-02", "u", "r", "e", "o"),
                listOf(resumed.grid, resumed.seconds, resumed.date, resumed.undoStack, resumed.redoStack, resumed.errors, resumed.otherInfo))
            assertEquals(90L, games.findByGridAndType("g", 1)!!.seconds)
            assertEquals(5, db.openHelper.readableDatabase.version)
        }
    }
}
