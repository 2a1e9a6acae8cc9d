/*
 * Reads and writes Game rows for Room and maps each result row into Game, LevelCount, GameStats or
 * FavoriteGame objects. The constructor builds the write side once: an INSERT OR IGNORE adapter
 * for batches, an UPDATE adapter keyed on grid and type, and three shared statements that null out
 * results, favorite flags and notes across the table. Read methods bind their arguments in
 * placeholder order, run through DBUtil.query and look up columns by name before reading. The
 * queries that pick a random game or list favorites left-join PlayingGame, so games with a row
 * there are excluded or flagged. The last group of overrides hands this instance to
 * GameDao.DefaultImpls, whose bodies can combine the queries and writes defined here.
 */
package app.database.playinggame;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.valvavel.samuraisudoku.database.FavoriteGame;
import com.valvavel.samuraisudoku.database.Game;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.paging.DataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access to the `Game` table. Every read builds a fresh bound statement and closes its cursor
 * in a finally block. Writes run between beginTransaction() and endTransaction(), with
 * setTransactionSuccessful() reached only if the write did not throw.
 */
public final class GameDaoImpl implements GameDao {
    /**
     * Database that every adapter, shared statement, query and transaction in this class is bound
     * to; it is set once in the constructor and never replaced.
     */
    private final RoomDatabase __db;

    /**
     * Batch writer used by insertAll. INSERT OR IGNORE makes SQLite skip any row that clashes with
     * an existing one on a unique or primary key, so the stored values are kept and the batch is
     * neither aborted nor overwritten.
     */
    private final EntityInsertionAdapter<Game> __insertionAdapterOfGame_1;

    /**
     * Writer used by saveGame. It overwrites all nine columns of the row whose grid and type equal
     * the entity's, so every field of the passed Game, nulls included, replaces what is stored.
     */
    private final EntityDeletionOrUpdateAdapter<Game> __updateAdapterOfGame;

    /**
     * Holder for the statement behind clearSeconds. acquire() hands back the compiled statement
     * for reuse when no other caller holds it, and each acquire() must be paired with release() so
     * later callers can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearSeconds;

    /**
     * Holder for the statement behind clearFavorites, used with the same acquire and release
     * pairing.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearFavorites;

    /**
     * Holder for the statement behind clearNotes, used with the same acquire and release pairing.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearNotes;

    /**
     * Only builds adapters and statement holders around the given database; no SQL is run here.
     */
    public GameDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Created for the database but not kept by this class.
        new EntityInsertionAdapter<Game>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Game` (`grid`,`type`,`level`,`seconds`,`dateFinished`,`star`,`note`,`favorite`,`lastFavorite`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Game entity) {
                if (entity.getGrid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getGrid());
                }
                statement.bindLong(2, entity.getType());
                if (entity.getLevel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLevel());
                }
                if (entity.getSeconds() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getSeconds());
                }
                if (entity.getDateFinished() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDateFinished());
                }
                if (entity.getStar() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getStar());
                }
                if (entity.getNote() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getNote());
                }
                if (entity.getFavorite() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getFavorite());
                }
                if (entity.getLastFavorite() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getLastFavorite());
                }
            }
        };
        this.__insertionAdapterOfGame_1 = new EntityInsertionAdapter<Game>(__db) {
            @Override
            protected String createQuery() {
                // The column list and placeholder order must stay in step with bind() below.
                // Adding a column to Game means adding it here, to the VALUES count and to bind().
                return "INSERT OR IGNORE INTO `Game` (`grid`,`type`,`level`,`seconds`,`dateFinished`,`star`,`note`,`favorite`,`lastFavorite`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 9 in the column order of createQuery(). Any String or boxed
            // getter that returns null is bound as SQL NULL, because bindString and bindLong take
            // no null. type comes from a primitive int and needs no check.
            @Override
            protected void bind(SupportSQLiteStatement statement, Game entity) {
                if (entity.getGrid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getGrid());
                }
                statement.bindLong(2, entity.getType());
                if (entity.getLevel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLevel());
                }
                if (entity.getSeconds() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getSeconds());
                }
                if (entity.getDateFinished() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDateFinished());
                }
                if (entity.getStar() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getStar());
                }
                if (entity.getNote() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getNote());
                }
                if (entity.getFavorite() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getFavorite());
                }
                if (entity.getLastFavorite() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getLastFavorite());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<Game>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Game` WHERE `grid` = ? AND `type` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Game entity) {
                if (entity.getGrid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getGrid());
                }
                statement.bindLong(2, entity.getType());
            }
        };
        this.__updateAdapterOfGame = new EntityDeletionOrUpdateAdapter<Game>(__db) {
            @Override
            protected String createQuery() {
                // UPDATE OR ABORT means a constraint clash stops this statement and throws.
                // saveGame then never marks its transaction successful, so endTransaction() rolls
                // the change back.
                return "UPDATE OR ABORT `Game` SET `grid` = ?,`type` = ?,`level` = ?,`seconds` = ?,`dateFinished` = ?,`star` = ?,`note` = ?,`favorite` = ?,`lastFavorite` = ? WHERE `grid` = ? AND `type` = ?";
            }

            // Placeholders 1 to 9 take the new values and 10 to 11 take the WHERE key. Both come
            // from the same entity, so this adapter cannot move a Game to a new grid or type: the
            // row it finds is the one that already holds those values.
            @Override
            protected void bind(SupportSQLiteStatement statement, Game entity) {
                if (entity.getGrid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getGrid());
                }
                statement.bindLong(2, entity.getType());
                if (entity.getLevel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLevel());
                }
                if (entity.getSeconds() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getSeconds());
                }
                if (entity.getDateFinished() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDateFinished());
                }
                if (entity.getStar() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getStar());
                }
                if (entity.getNote() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getNote());
                }
                if (entity.getFavorite() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getFavorite());
                }
                if (entity.getLastFavorite() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getLastFavorite());
                }
                // grid is bound a second time, for the WHERE clause. Example: a Game with type 2
                // updates only the stored row whose grid equals its own and whose type is 2. A
                // null grid binds NULL here, and because grid = NULL is never true in SQL it
                // matches no row.
                if (entity.getGrid() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getGrid());
                }
                // type is bound last for the WHERE clause, which brings the total to eleven
                // placeholders; this count must match the ? marks in createQuery().
                statement.bindLong(11, entity.getType());
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE Game SET seconds = ?, dateFinished = ?, star = ? WHERE grid = ? AND type = ?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM Game where grid = ? AND type = ?";
            }
        };
        this.__preparedStmtOfClearSeconds = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                // Resets seconds, dateFinished and star together, but only on rows whose seconds
                // is set. A row with seconds NULL keeps any star or dateFinished it holds.
                return "UPDATE Game set seconds = NULL, dateFinished = NULL, star = NULL WHERE seconds IS NOT NULL";
            }
        };
        this.__preparedStmtOfClearFavorites = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                // Clears the favorite flag only. lastFavorite is left in place, so rows that are
                // no longer favorites keep their old values there.
                return "UPDATE Game set favorite = NULL WHERE favorite IS NOT NULL";
            }
        };
        this.__preparedStmtOfClearNotes = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                // The IS NOT NULL filter limits the update to rows that actually hold a note, so
                // rows without one are not rewritten.
                return "UPDATE Game set note = NULL WHERE note IS NOT NULL";
            }
        };
    }

    /**
     * Goes through the UPDATE statement only, so a game not yet stored is not written. If
     * __updateAdapterOfGame.handle throws, setTransactionSuccessful() is skipped and only
     * endTransaction() runs.
     */
    @Override
    public void saveGame(Game game) {
        // Throws if Room finds this call made inside a suspending transaction; the check runs
        // before any write begins.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The WHERE key is read from the same Game, so the caller must pass one whose grid and
            // type are already stored for the new values to land.
            __updateAdapterOfGame.handle(game);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the row that matches both grid and type, or null if none does. A null grid is bound
     * as SQL NULL, and since grid = NULL is never true the result is then null as well.
     */
    @Override
    public Game findByGridAndType(String grid, int type) {
        final String _sql = "SELECT * FROM Game WHERE grid = ? AND type = ?";
        // Two placeholders. acquire() takes a RoomSQLiteQuery from Room's shared pool, which is
        // why the finally block gives it back with release() once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Room numbers placeholders from 1, so grid goes to index 1 and type to index 2, matching
        // the order of the ? marks in the SQL.
        int _argIndex = 1;
        if (grid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, grid);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
        // signal, so the query runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are found by name before any row is read. If the result lacks one
            // of these columns, getColumnIndexOrThrow throws rather than letting a field be read
            // from the wrong position.
            final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(_cursor, "grid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
            final int _cursorIndexOfDateFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFinished");
            final int _cursorIndexOfStar = CursorUtil.getColumnIndexOrThrow(_cursor, "star");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfLastFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFavorite");
            final Game _result;
            // moveToFirst() is false on an empty result. Only the first row is mapped, even if
            // more rows came back.
            if (_cursor.moveToFirst()) {
                final String _tmpGrid;
                // Cursor getters such as getLong and getInt cannot return null, so isNull decides
                // each String or boxed field first and keeps a stored NULL as null instead of a
                // default value.
                if (_cursor.isNull(_cursorIndexOfGrid)) {
                    _tmpGrid = null;
                } else {
                    _tmpGrid = _cursor.getString(_cursorIndexOfGrid);
                }
                final int _tmpType;
                // Read with no null check because Game takes type as a primitive int.
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final Long _tmpSeconds;
                if (_cursor.isNull(_cursorIndexOfSeconds)) {
                    _tmpSeconds = null;
                } else {
                    _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
                }
                final String _tmpDateFinished;
                if (_cursor.isNull(_cursorIndexOfDateFinished)) {
                    _tmpDateFinished = null;
                } else {
                    _tmpDateFinished = _cursor.getString(_cursorIndexOfDateFinished);
                }
                final Integer _tmpStar;
                if (_cursor.isNull(_cursorIndexOfStar)) {
                    _tmpStar = null;
                } else {
                    _tmpStar = _cursor.getInt(_cursorIndexOfStar);
                }
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                    _tmpNote = null;
                } else {
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                final Integer _tmpFavorite;
                if (_cursor.isNull(_cursorIndexOfFavorite)) {
                    _tmpFavorite = null;
                } else {
                    _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
                }
                final Long _tmpLastFavorite;
                if (_cursor.isNull(_cursorIndexOfLastFavorite)) {
                    _tmpLastFavorite = null;
                } else {
                    _tmpLastFavorite = _cursor.getLong(_cursorIndexOfLastFavorite);
                }
                // Arguments go in Game's constructor order: grid, type, level, seconds,
                // dateFinished, star, note, favorite, lastFavorite. Swapping two of the same type
                // would still compile and would mix up the fields.
                _result = new Game(_tmpGrid,_tmpType,_tmpLevel,_tmpSeconds,_tmpDateFinished,_tmpStar,_tmpNote,_tmpFavorite,_tmpLastFavorite);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, including a throw while building the Game, and before
            // _statement.release().
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Picks one random Game of the given level and type that has no seconds and no PlayingGame row
     * with the same grid and type. Returns null when no game qualifies.
     */
    @Override
    public Game findRandomUnfinishedGame(String level, int type) {
        // The LEFT JOIN keeps every Game row and fills the pg columns with NULL where PlayingGame
        // has no match, so pg.grid IS NULL keeps only games absent from PlayingGame. ORDER BY
        // RANDOM() LIMIT 1 then takes one candidate at random, so repeated calls may return
        // different games.
        final String _sql = "\n" + "            SELECT g.* FROM Game g LEFT JOIN PlayingGame pg ON g.grid = pg.grid AND g.type = pg.type  \n" + "            WHERE pg.grid IS NULL AND g.level = ? AND g.type = ? AND g.seconds IS NULL \n" + "            ORDER BY RANDOM() LIMIT 1\n" + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null level binds SQL NULL. Because g.level = NULL never matches, the call then returns
        // null.
        if (level == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, level);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(_cursor, "grid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
            final int _cursorIndexOfDateFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFinished");
            final int _cursorIndexOfStar = CursorUtil.getColumnIndexOrThrow(_cursor, "star");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfLastFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFavorite");
            final Game _result;
            // LIMIT 1 leaves at most one row. No row means no game met all three conditions.
            if (_cursor.moveToFirst()) {
                final String _tmpGrid;
                if (_cursor.isNull(_cursorIndexOfGrid)) {
                    _tmpGrid = null;
                } else {
                    _tmpGrid = _cursor.getString(_cursorIndexOfGrid);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final Long _tmpSeconds;
                if (_cursor.isNull(_cursorIndexOfSeconds)) {
                    _tmpSeconds = null;
                } else {
                    _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
                }
                final String _tmpDateFinished;
                if (_cursor.isNull(_cursorIndexOfDateFinished)) {
                    _tmpDateFinished = null;
                } else {
                    _tmpDateFinished = _cursor.getString(_cursorIndexOfDateFinished);
                }
                final Integer _tmpStar;
                if (_cursor.isNull(_cursorIndexOfStar)) {
                    _tmpStar = null;
                } else {
                    _tmpStar = _cursor.getInt(_cursorIndexOfStar);
                }
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                    _tmpNote = null;
                } else {
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                final Integer _tmpFavorite;
                if (_cursor.isNull(_cursorIndexOfFavorite)) {
                    _tmpFavorite = null;
                } else {
                    _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
                }
                final Long _tmpLastFavorite;
                if (_cursor.isNull(_cursorIndexOfLastFavorite)) {
                    _tmpLastFavorite = null;
                } else {
                    _tmpLastFavorite = _cursor.getLong(_cursorIndexOfLastFavorite);
                }
                _result = new Game(_tmpGrid,_tmpType,_tmpLevel,_tmpSeconds,_tmpDateFinished,_tmpStar,_tmpNote,_tmpFavorite,_tmpLastFavorite);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The whole list goes through the INSERT OR IGNORE statement between one beginTransaction() and
     * endTransaction() pair. If it throws, setTransactionSuccessful() is not reached.
     */
    @Override
    public void insertAll(List<Game> games) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the insert statement once for each element of the list, reusing one compiled
            // statement. An empty list executes nothing, and the transaction still commits.
            __insertionAdapterOfGame_1.insert(games);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Wipes seconds, dateFinished and star from finished rows in one transactional update.
     * Afterwards countFinished returns 0, and findRandomUnfinishedGame can pick those games again
     * unless they have a PlayingGame row.
     */
    @Override
    public void clearSeconds() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearSeconds.acquire();
        // _stmt is taken before beginTransaction(). Both finally steps run even when the update or
        // setTransactionSuccessful() throws, endTransaction() first.
        __db.beginTransaction();
        try {
            // Zero matching rows is not an error: the update changes nothing and the transaction
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearSeconds.release(_stmt);
        }
    }

    /**
     * Sets favorite to NULL on every row that has it. getFavoriteGames keeps only rows where
     * favorite IS NOT NULL, so its next page load finds no rows.
     */
    @Override
    public void clearFavorites() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before beginTransaction() and outside the try. If acquire()
        // throws, no transaction is opened and nothing needs releasing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearFavorites.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction() runs before release(), so the shared statement is handed back only
            // after the transaction is closed.
            __db.endTransaction();
            __preparedStmtOfClearFavorites.release(_stmt);
        }
    }

    /**
     * Sets note to NULL wherever one is stored, all in one transaction.
     */
    @Override
    public void clearNotes() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotes.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Runs even if the update throws. Without release(), the holder's statement would stay
            // marked as in use.
            __db.endTransaction();
            __preparedStmtOfClearNotes.release(_stmt);
        }
    }

    /**
     * Counts the rows of one type. count(*) without GROUP BY yields exactly one row, so when
     * nothing matches the 0 is read from the cursor and does not come from the fallback.
     */
    @Override
    public int countByType(int type) {
        final String _sql = "SELECT count(*) from Game WHERE type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Read by position 0 because the single result column has no alias to look up by
                // name.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows whose type is in the list. The IN list is built at call time with one ? per
     * element. Example: types [1, 2] gives "SELECT count(*) from Game WHERE type IN (?,?)", with 1
     * bound at index 1 and 2 at index 2. A duplicate element only repeats a value and does not
     * count any row twice.
     */
    @Override
    public int countByTypes(List<Integer> types) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT count(*) from Game WHERE type IN (");
        // types must be non-null, since size() is called before any SQL runs. An empty list yields
        // IN () with no arguments bound.
        final int _inputSize = types.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // No fixed arguments come before the list, so the argument count equals the list size.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : types) {
            // A null element binds SQL NULL, which no type value equals, so it adds nothing to the
            // count.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows whose seconds is set, which is the same test clearSeconds uses to choose the
     * rows it resets.
     */
    @Override
    public int countFinished() {
        final String _sql = "SELECT count(*) from Game WHERE seconds IS NOT NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one LevelCount per distinct level among rows of the given type; rows whose level is
     * NULL are grouped together under a null level. Example: three rows of type 1, two with one
     * level and one with another, give two items with counts 2 and 1. There is no ORDER BY, so the
     * item order is whatever SQLite's grouping yields.
     */
    @Override
    public List<LevelCount> getLevelCounts(int type) {
        final String _sql = "SELECT level, count(*) AS count FROM Game WHERE type = ? GROUP BY level";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            // Presized to the row count. An empty result returns an empty list, not null.
            final List<LevelCount> _result = new ArrayList<LevelCount>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext() visits row 0 first and ends
            // the loop after the last row.
            while (_cursor.moveToNext()) {
                final LevelCount _item;
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final int _tmpCount;
                // count(*) is never NULL, so it is read directly into an int.
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _item = new LevelCount(_tmpLevel,_tmpCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like getLevelCounts, but only over finished rows (seconds set), and it adds the fastest,
     * mean and slowest seconds for each level. CAST(avg(seconds) AS INTEGER) drops the fraction:
     * 60 and 61 seconds average 60.5, which gives 60.
     */
    @Override
    public List<GameStats> getLevelStatsList(int type) {
        final String _sql = "\n" + "            SELECT \n" + "            level,\n" + "            count(*) AS count,\n" + "            min(seconds) AS minSeconds,\n" + "            CAST(avg(seconds) AS INTEGER) AS avgSeconds,\n" + "            max(seconds) AS maxSeconds\n" + "            FROM Game WHERE type = ? AND seconds IS NOT NULL GROUP BY level\n" + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfMinSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "minSeconds");
            final int _cursorIndexOfAvgSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSeconds");
            final int _cursorIndexOfMaxSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSeconds");
            final List<GameStats> _result = new ArrayList<GameStats>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GameStats _item;
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final int _tmpMinSeconds;
                // Each group holds at least one row with seconds set, so min, avg and max all have
                // values and are read directly as int.
                _tmpMinSeconds = _cursor.getInt(_cursorIndexOfMinSeconds);
                final int _tmpAvgSeconds;
                _tmpAvgSeconds = _cursor.getInt(_cursorIndexOfAvgSeconds);
                final int _tmpMaxSeconds;
                _tmpMaxSeconds = _cursor.getInt(_cursorIndexOfMaxSeconds);
                _item = new GameStats(_tmpLevel,_tmpCount,_tmpMinSeconds,_tmpAvgSeconds,_tmpMaxSeconds);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Gives the same figures as getLevelStatsList, but over all finished rows of the type at once.
     * level is set to the literal 'all' so the result fits GameStats.
     */
    @Override
    public GameStats getStatsForType(int type) {
        final String _sql = "\n" + "            SELECT\n" + "            'all' AS level,\n" + "            count(*) AS count,\n" + "            min(seconds) AS minSeconds,\n" + "            CAST(avg(seconds) AS INTEGER) as avgSeconds,\n" + "            max(seconds) AS maxSeconds\n" + "            FROM Game WHERE type = ? AND seconds IS NOT NULL\n" + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final GameStats _result;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfMinSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "minSeconds");
            final int _cursorIndexOfAvgSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSeconds");
            final int _cursorIndexOfMaxSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSeconds");
            // The query has no GROUP BY, so SQLite returns one row even when no game is finished.
            // In that case count is 0 and min, avg and max are NULL.
            if (_cursor.moveToFirst()) {
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final int _tmpMinSeconds;
                _tmpMinSeconds = _cursor.getInt(_cursorIndexOfMinSeconds);
                final int _tmpAvgSeconds;
                _tmpAvgSeconds = _cursor.getInt(_cursorIndexOfAvgSeconds);
                final int _tmpMaxSeconds;
                _tmpMaxSeconds = _cursor.getInt(_cursorIndexOfMaxSeconds);
                _result = new GameStats(_tmpLevel,_tmpCount,_tmpMinSeconds,_tmpAvgSeconds,_tmpMaxSeconds);
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        // Returned after the finally, so the cursor and the pooled query are released before the
        // caller gets the value.
        return _result;
    }

    /**
     * Lists only games whose favorite is set, most recently marked first. Every call of create() shares
     * the one _statement built here.
     */
    @Override
    public DataSource.Factory<Integer, FavoriteGame> getFavoriteGames() {
        // The inner SELECT keeps only favorites before the join. The LEFT JOIN copies
        // PlayingGame's type into isPlaying, so isPlaying is null unless a PlayingGame row shares
        // the grid and type. bestSeconds, lastFinished and bestStar are the seconds, dateFinished
        // and star columns under new names, and FavoriteGame reads them by those names.
        final String _sql = "\n" + "            SELECT\n" + "                g.grid as grid,\n" + "                g.type as type,\n" + "                g.level as level,\n" + "                g.note as note,\n" + "                pg.type as isPlaying,\n" + "                g.lastFavorite as lastFavorite,\n" + "                g.seconds as bestSeconds,\n" + "                g.dateFinished as lastFinished,\n" + "                g.star as bestStar\n" + "            FROM (SELECT * FROM Game gg WHERE gg.favorite IS NOT NULL) AS g LEFT JOIN PlayingGame pg\n" + "            ON g.grid = pg.grid AND g.type = pg.type\n" + "            ORDER BY g.lastFavorite DESC\n" + "        ";
        // There are no arguments to bind, so the statement can be built once here and handed to
        // each source that create() makes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, FavoriteGame>() {
            @Override
            public LimitOffsetDataSource<FavoriteGame> create() {
                // false runs page queries outside a transaction, and true registers the table
                // observer at once. Listing Game and PlayingGame makes a change to either table
                // invalidate the source, and paging then builds a new one through create().
                return new LimitOffsetDataSource<FavoriteGame>(__db, _statement, false, true, "Game","PlayingGame") {
                    @Override
                    protected List<FavoriteGame> convertRows(Cursor cursor) {
                        final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(cursor, "grid");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(cursor, "level");
                        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                        final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "isPlaying");
                        final int _cursorIndexOfLastFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "lastFavorite");
                        final int _cursorIndexOfBestSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "bestSeconds");
                        final int _cursorIndexOfLastFinished = CursorUtil.getColumnIndexOrThrow(cursor, "lastFinished");
                        final int _cursorIndexOfBestStar = CursorUtil.getColumnIndexOrThrow(cursor, "bestStar");
                        final List<FavoriteGame> _result = new ArrayList<FavoriteGame>(cursor.getCount());
                        // The cursor starts before its first row, so the loop maps every row of
                        // the page in order.
                        while(cursor.moveToNext()) {
                            final FavoriteGame _item;
                            final String _tmpGrid;
                            if (cursor.isNull(_cursorIndexOfGrid)) {
                                _tmpGrid = null;
                            } else {
                                _tmpGrid = cursor.getString(_cursorIndexOfGrid);
                            }
                            final int _tmpType;
                            _tmpType = cursor.getInt(_cursorIndexOfType);
                            final String _tmpLevel;
                            if (cursor.isNull(_cursorIndexOfLevel)) {
                                _tmpLevel = null;
                            } else {
                                _tmpLevel = cursor.getString(_cursorIndexOfLevel);
                            }
                            final String _tmpNote;
                            if (cursor.isNull(_cursorIndexOfNote)) {
                                _tmpNote = null;
                            } else {
                                _tmpNote = cursor.getString(_cursorIndexOfNote);
                            }
                            // isPlaying is boxed because the LEFT JOIN yields NULL for games with
                            // no PlayingGame row. A value means such a row exists, and the value
                            // is that row's type.
                            final Integer _tmpIsPlaying;
                            if (cursor.isNull(_cursorIndexOfIsPlaying)) {
                                _tmpIsPlaying = null;
                            } else {
                                _tmpIsPlaying = cursor.getInt(_cursorIndexOfIsPlaying);
                            }
                            final Long _tmpLastFavorite;
                            if (cursor.isNull(_cursorIndexOfLastFavorite)) {
                                _tmpLastFavorite = null;
                            } else {
                                _tmpLastFavorite = cursor.getLong(_cursorIndexOfLastFavorite);
                            }
                            final Long _tmpBestSeconds;
                            if (cursor.isNull(_cursorIndexOfBestSeconds)) {
                                _tmpBestSeconds = null;
                            } else {
                                _tmpBestSeconds = cursor.getLong(_cursorIndexOfBestSeconds);
                            }
                            final String _tmpLastFinished;
                            if (cursor.isNull(_cursorIndexOfLastFinished)) {
                                _tmpLastFinished = null;
                            } else {
                                _tmpLastFinished = cursor.getString(_cursorIndexOfLastFinished);
                            }
                            final Integer _tmpBestStar;
                            if (cursor.isNull(_cursorIndexOfBestStar)) {
                                _tmpBestStar = null;
                            } else {
                                _tmpBestStar = cursor.getInt(_cursorIndexOfBestStar);
                            }
                            // Arguments follow FavoriteGame's constructor order: grid, type,
                            // level, note, isPlaying, lastFavorite, bestSeconds, lastFinished,
                            // bestStar.
                            _item = new FavoriteGame(_tmpGrid,_tmpType,_tmpLevel,_tmpNote,_tmpIsPlaying,_tmpLastFavorite,_tmpBestSeconds,_tmpLastFinished,_tmpBestStar);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Makes the same selection as findRandomUnfinishedGame, but with type fixed to 2 inside the
     * SQL and no filter on level.
     */
    @Override
    public Game getRandomUnplayedGame() {
        final String _sql = "\n" + "        SELECT g.* from Game g LEFT JOIN PlayingGame pg ON g.grid = pg.grid AND g.type = pg.type\n" + "        WHERE pg.grid IS NULL AND g.type = 2 AND g.seconds IS NULL  \n" + "        ORDER BY RANDOM() LIMIT 1\n" + "        ";
        // Zero placeholders, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(_cursor, "grid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
            final int _cursorIndexOfDateFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFinished");
            final int _cursorIndexOfStar = CursorUtil.getColumnIndexOrThrow(_cursor, "star");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfLastFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFavorite");
            final Game _result;
            // No row, and so a null result, when every type-2 game is either finished or present
            // in PlayingGame.
            if (_cursor.moveToFirst()) {
                final String _tmpGrid;
                if (_cursor.isNull(_cursorIndexOfGrid)) {
                    _tmpGrid = null;
                } else {
                    _tmpGrid = _cursor.getString(_cursorIndexOfGrid);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpLevel;
                if (_cursor.isNull(_cursorIndexOfLevel)) {
                    _tmpLevel = null;
                } else {
                    _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                }
                final Long _tmpSeconds;
                if (_cursor.isNull(_cursorIndexOfSeconds)) {
                    _tmpSeconds = null;
                } else {
                    _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
                }
                final String _tmpDateFinished;
                if (_cursor.isNull(_cursorIndexOfDateFinished)) {
                    _tmpDateFinished = null;
                } else {
                    _tmpDateFinished = _cursor.getString(_cursorIndexOfDateFinished);
                }
                final Integer _tmpStar;
                if (_cursor.isNull(_cursorIndexOfStar)) {
                    _tmpStar = null;
                } else {
                    _tmpStar = _cursor.getInt(_cursorIndexOfStar);
                }
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                    _tmpNote = null;
                } else {
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                final Integer _tmpFavorite;
                if (_cursor.isNull(_cursorIndexOfFavorite)) {
                    _tmpFavorite = null;
                } else {
                    _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
                }
                final Long _tmpLastFavorite;
                if (_cursor.isNull(_cursorIndexOfLastFavorite)) {
                    _tmpLastFavorite = null;
                } else {
                    _tmpLastFavorite = _cursor.getLong(_cursorIndexOfLastFavorite);
                }
                _result = new Game(_tmpGrid,_tmpType,_tmpLevel,_tmpSeconds,_tmpDateFinished,_tmpStar,_tmpNote,_tmpFavorite,_tmpLastFavorite);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The body lives in GameDao.DefaultImpls. Passing this lets that body call back into the
     * queries and writes of this class.
     */
    @Override
    public Game findGame(String grid) {
        return GameDao.DefaultImpls.findGame(this, grid);
    }

    @Override
    public Game getGame(String grid) {
        return GameDao.DefaultImpls.getGame(this, grid);
    }

    @Override
    public Game loadGame(String grid) {
        return GameDao.DefaultImpls.loadGame(this, grid);
    }

    /**
     * Passes the Game and the new star, seconds and dateFinished on unchanged;
     * GameDao.DefaultImpls decides which of them are written, and how.
     */
    @Override
    public Game updateResult(Game game, Integer star, Long seconds, String dateFinished) {
        return GameDao.DefaultImpls.updateResult(this, game, star, seconds, dateFinished);
    }

    @Override
    public Game toggleFavorite(Game game) {
        return GameDao.DefaultImpls.toggleFavorite(this, game);
    }

    @Override
    public Game updateNote(Game game, String note) {
        return GameDao.DefaultImpls.updateNote(this, game, note);
    }

    /**
     * Returns an empty list. Every column here is bound and read with the statement's and the
     * cursor's own string and integer methods, with no converter in between.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
