/*
 * Builds and hands out one shared Room database stored in the file ninja_sudoku.db and exposes two
 * DAOs. It also carries the migrations that bring an existing file from schema version 1 up to 5.
 * Callers go through getDatabase, which creates the database on first use and returns the same
 * object afterwards. Room runs the four migrations as a chain from the file's stored version, so a
 * version 2 file runs only the last three.
 */
package com.valvavel.samuraisudoku.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.playinggame.GameDao
import app.database.playinggame.PlayingGameDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun getGameDao(): GameDao
    abstract fun getPlayingGameDao(): PlayingGameDao

    companion object {

        @Volatile
        private var instance: AppDatabase? = null

        private val migration1To2 = Migration1To2()

        private val migration2To3 = Migration2To3()

        private val migration3To4 = Migration3To4()

        private val migration4To5 = Migration4To5()

        /**
         * Passing applicationContext keeps the singleton from holding a short-lived context such
         * as an Activity.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "ninja_sudoku.db"
            ).addMigrations(
                migration1To2,
                migration2To3,
                migration3To4,
                migration4To5
            )
                .build()
        }

        /**
         * Double-checked locking: the first null check skips the lock once the database is built.
         * The second check inside synchronized stops two threads that both saw null from building
         * two databases.
         */
        fun getDatabase(context: Context) = instance ?: synchronized(this) {
            instance ?: buildDatabase(context).also { instance = it }
        }
    }

    private class Migration1To2 : Migration(1, 2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // Foreign keys are off while PlayingGame is dropped, rebuilt and filled, so those
            // steps are not checked against Game. They are turned back on after COMMIT.
            database.execSQL("PRAGMA foreign_keys=off")
            database.execSQL("BEGIN TRANSACTION;")
            database.execSQL("DROP TABLE IF EXISTS PlayingGame")
            database.execSQL(
                """
                        CREATE TABLE PlayingGame(
                            grid TEXT NOT NULL,
                            type INTEGER NOT NULL,
                            cellsJson TEXT NOT NULL,
                            seconds INTEGER NOT NULL,
                            date TEXT NOT NULL,
                            boardState TEXT,
                            stepStrategy TEXT,
                            undoStack TEXT NOT NULL,
                            redoStack TEXT NOT NULL,
                            errors TEXT NOT NULL,
                            otherInfo TEXT,
                            lastModify INTEGER NOT NULL,
                            PRIMARY KEY (grid, type),
                            FOREIGN KEY (grid, type) REFERENCES Game (grid, type) ON DELETE CASCADE
                        );
                    """
            )
            database.execSQL("DROP INDEX IF EXISTS index_PlayingGame_type")
            database.execSQL("CREATE INDEX index_PlayingGame_type ON PlayingGame(type)")
            database.execSQL("DROP INDEX IF EXISTS index_PlayingGame_date")
            database.execSQL("CREATE INDEX index_PlayingGame_date ON PlayingGame(date)")
            // Copies every SavedGame row into the new table. lastModify is set to the current Unix
            // time in seconds, so every migrated row gets the same migration moment.
            database.execSQL(
                """
                        INSERT INTO PlayingGame
                            SELECT grid, type, cellsJson, seconds, date, boardState,
                                    stepStrategy, undoStack, redoStack, errors, otherInfo,
                                    strftime('%s','now') AS lastModify
                            FROM SavedGame
                        """
            )
            database.execSQL("COMMIT")
            database.execSQL("PRAGMA foreign_keys=on")
        }
    }

    private class Migration2To3: Migration(2, 3) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows get NULL for note.
            database.execSQL("ALTER TABLE Game ADD COLUMN note TEXT DEFAULT NULL")
        }
    }

    private class Migration3To4: Migration(3, 4) {

        override fun migrate(database: SupportSQLiteDatabase) {
            "BEGIN TRANSACTION;".let {
                database.execSQL(it)
            }
            // add new column to Game
            "ALTER TABLE Game ADD COLUMN favorite INTEGER DEFAULT NULL;".let {
                database.execSQL(it)
            }
            "CREATE INDEX IF NOT EXISTS index_Game_favorite ON Game(favorite);".let {
                database.execSQL(it)
            }
            "COMMIT;".let {
                database.execSQL(it)
            }
        }
    }

    private class Migration4To5: Migration(4, 5) {

        override fun migrate(database: SupportSQLiteDatabase) {
            "BEGIN TRANSACTION;".let {
                database.execSQL(it)
            }
            // add new column to Game
            "ALTER TABLE Game ADD COLUMN lastFavorite INTEGER DEFAULT NULL;".let {
                database.execSQL(it)
            }
            "CREATE INDEX IF NOT EXISTS index_Game_lastFavorite ON Game(lastFavorite);".let {
                database.execSQL(it)
            }
            "COMMIT;".let {
                database.execSQL(it)
            }
        }
    }
}
