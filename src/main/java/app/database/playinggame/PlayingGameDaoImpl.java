/*
 * Stores and loads rows of the PlayingGame table through Room on top of SQLite. Each of these
 * statements and queries identifies a row by its grid and type together. The constructor builds
 * the insert, update and delete adapters and the shared delete-all statement once, and the write
 * methods reuse them inside their own transactions. Most read methods join PlayingGame with Game
 * on grid and type and return ResumeGame values that also carry level, note and favorite, either
 * as a single row or as paged DataSource factories; getAllGames reads PlayingGame alone. All of it
 * runs against the one RoomDatabase passed to the constructor.
 */
package app.database.playinggame;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.valvavel.samuraisudoku.database.PlayingGame;
import com.valvavel.samuraisudoku.database.ResumeGame;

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
 * Each method opens and closes its own cursor or transaction, so callers need nothing beyond a
 * built RoomDatabase. The fields below are all assigned in the constructor and never reassigned.
 */
public final class PlayingGameDaoImpl implements PlayingGameDao {
  /**
   * Every adapter, statement and query in this class runs against this database, and getDatabase
   * hands it to code outside the instance.
   */
  public final RoomDatabase __db;

  /**
   * Used by insertAndReturnId. Because its SQL is INSERT OR IGNORE, inserting a game whose row
   * conflicts with a stored one leaves the stored row as it was.
   */
  public final EntityInsertionAdapter<PlayingGame> __insertionAdapterOfPlayingGame;

  /**
   * Used by deleteGame. It matches rows on grid and type only, so no other field of the passed
   * game affects which row is removed.
   */
  public final EntityDeletionOrUpdateAdapter<PlayingGame> __deletionAdapterOfPlayingGame;

  /**
   * Used by updateGame. It overwrites all twelve columns of the row found by the game's grid and
   * type.
   */
  public final EntityDeletionOrUpdateAdapter<PlayingGame> __updateAdapterOfPlayingGame;

  /**
   * Used by deleteAllGames. The compiled statement is reused between calls, so each acquire must
   * be paired with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllGames;

  /**
   * Only stores the database and builds the adapters; none of the SQL here runs until a DAO method
   * is called.
   */
  public PlayingGameDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles this INSERT on first use and reuses it. The bind() override fills in
    // the parameters from a new entity on each insertAndReturnId call.
    this.__insertionAdapterOfPlayingGame = new EntityInsertionAdapter<PlayingGame>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind indices used in bind(): grid is 1, type is 2, and
        // so on through lastModify at 12. With OR IGNORE, a conflicting row is skipped without an
        // exception, and the insert then reports a row id of -1.
        return "INSERT OR IGNORE INTO `PlayingGame` (`grid`,`type`,`cellsJson`,`seconds`,`date`,`boardState`,`stepStrategy`,`undoStack`,`redoStack`,`errors`,`otherInfo`,`lastModify`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PlayingGame entity) {
        // bindString does not accept null, so a null getter result is bound with bindNull instead.
        // Every String field below follows the same pattern.
        if (entity.getGrid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGrid());
        }
        // type, seconds and lastModify are primitives, so they are always bound as integers and
        // never as NULL.
        statement.bindLong(2, entity.getType());
        if (entity.getCellsJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCellsJson());
        }
        statement.bindLong(4, entity.getSeconds());
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDate());
        }
        if (entity.getBoardState() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBoardState());
        }
        if (entity.getStepStrategy() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStepStrategy());
        }
        if (entity.getUndoStack() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUndoStack());
        }
        if (entity.getRedoStack() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRedoStack());
        }
        if (entity.getErrors() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getErrors());
        }
        if (entity.getOtherInfo() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getOtherInfo());
        }
        // getLatestGame and getGamesByTypeSortedByLastModify sort on this column, so the value a
        // caller sets before inserting decides where the game appears in those results.
        statement.bindLong(12, entity.getLastModify());
      }
    };
    // Created for its side effects only; the adapter is not kept.
    new EntityInsertionAdapter<PlayingGame>(__db) {
      @Override
      protected String createQuery() {
        // This adapter uses the same bind layout as the insert adapter above. The only difference
        // is the conflict clause: OR REPLACE removes a conflicting row and writes this one in its
        // place.
        return "INSERT OR REPLACE INTO `PlayingGame` (`grid`,`type`,`cellsJson`,`seconds`,`date`,`boardState`,`stepStrategy`,`undoStack`,`redoStack`,`errors`,`otherInfo`,`lastModify`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PlayingGame entity) {
        if (entity.getGrid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGrid());
        }
        statement.bindLong(2, entity.getType());
        if (entity.getCellsJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCellsJson());
        }
        statement.bindLong(4, entity.getSeconds());
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDate());
        }
        if (entity.getBoardState() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBoardState());
        }
        if (entity.getStepStrategy() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStepStrategy());
        }
        if (entity.getUndoStack() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUndoStack());
        }
        if (entity.getRedoStack() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRedoStack());
        }
        if (entity.getErrors() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getErrors());
        }
        if (entity.getOtherInfo() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getOtherInfo());
        }
        statement.bindLong(12, entity.getLastModify());
      }
    };
    // Binds only the two key fields. Like the other adapters, it compiles its statement on first
    // use and reuses it across deleteGame calls.
    this.__deletionAdapterOfPlayingGame = new EntityDeletionOrUpdateAdapter<PlayingGame>(__db) {
      @Override
      protected String createQuery() {
        // A game whose grid is null binds NULL here. Because grid = NULL is never true in SQL,
        // such a game deletes nothing.
        return "DELETE FROM `PlayingGame` WHERE `grid` = ? AND `type` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PlayingGame entity) {
        if (entity.getGrid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGrid());
        }
        // Index 2 must stay the type so that indices 1 and 2 line up with the order of the WHERE
        // clause.
        statement.bindLong(2, entity.getType());
      }
    };
    // The bind() below fills both the SET list and the WHERE clause from the same entity.
    this.__updateAdapterOfPlayingGame = new EntityDeletionOrUpdateAdapter<PlayingGame>(__db) {
      @Override
      protected String createQuery() {
        // The twelve SET parameters come first and the two WHERE parameters last, fourteen in all.
        // With OR ABORT, a constraint conflict throws, so updateGame leaves its transaction
        // unmarked and nothing is written.
        return "UPDATE OR ABORT `PlayingGame` SET `grid` = ?,`type` = ?,`cellsJson` = ?,`seconds` = ?,`date` = ?,`boardState` = ?,`stepStrategy` = ?,`undoStack` = ?,`redoStack` = ?,`errors` = ?,`otherInfo` = ?,`lastModify` = ? WHERE `grid` = ? AND `type` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final PlayingGame entity) {
        if (entity.getGrid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGrid());
        }
        statement.bindLong(2, entity.getType());
        if (entity.getCellsJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCellsJson());
        }
        statement.bindLong(4, entity.getSeconds());
        if (entity.getDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDate());
        }
        if (entity.getBoardState() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBoardState());
        }
        if (entity.getStepStrategy() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStepStrategy());
        }
        if (entity.getUndoStack() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUndoStack());
        }
        if (entity.getRedoStack() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRedoStack());
        }
        if (entity.getErrors() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getErrors());
        }
        if (entity.getOtherInfo() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getOtherInfo());
        }
        statement.bindLong(12, entity.getLastModify());
        // Indices 13 and 14 repeat the entity's grid and type for the WHERE clause. Because SET
        // and WHERE take the same values, an update can only rewrite the row that already has this
        // key; it cannot move a game to another grid or type. If no row has that key, nothing
        // changes and no error is raised.
        if (entity.getGrid() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getGrid());
        }
        statement.bindLong(14, entity.getType());
      }
    };
    // Created for its side effects only; the statement is not kept.
    new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM PlayingGame WHERE grid = ? AND type = ?";
        return _query;
      }
    };
    // Has no parameters, so acquire() can hand out the compiled statement with nothing to bind.
    this.__preparedStmtOfDeleteAllGames = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        // With no WHERE clause, every PlayingGame row is removed. Game rows are not touched by
        // this statement.
        final String _query = "DELETE FROM PlayingGame";
        return _query;
      }
    };
  }

  /**
   * setTransactionSuccessful() is reached only if the insert returns without throwing;
   * endTransaction() runs in every case, including after an exception.
   */
  @Override
  public long insertAndReturnId(final PlayingGame game) {
    // Room's check that this blocking call is not made while a suspending transaction is active.
    // It runs before any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's result is returned only after setTransactionSuccessful().
      final long _result = __insertionAdapterOfPlayingGame.insertAndReturnId(game);
      __db.setTransactionSuccessful();
      // For a newly stored row this is its SQLite row id. When OR IGNORE skipped the insert
      // because of a conflict, it is -1, which lets callers tell the two cases apart.
      return _result;
    } finally {
      // Without the successful mark, endTransaction rolls the work back, so an exception from the
      // insert leaves the table unchanged.
      __db.endTransaction();
    }
  }

  /**
   * Builds a paging factory over games of one type, ordered by the difficulty stored on the joined
   * Game row. The join is INNER, so only games with a matching Game row (same grid and type) are
   * returned.
   */
  @Override
  public DataSource.Factory<Integer, ResumeGame> getGamesByTypeSortedByLevel(final int type,
      final boolean isAscending) {
    // The inner query maps the level text to levelOrder: EASY 1, MEDIUM 2, DIFFICULT 3, ADVANCED
    // 4, MASTER 5. The two CASE terms in ORDER BY choose the direction. When isAscending is true,
    // both flags are 1, so the first term yields levelOrder and the second yields NULL for every
    // row and has no effect. For example, levels MASTER, EASY and MEDIUM come out as EASY, MEDIUM,
    // MASTER when ascending and as MASTER, MEDIUM, EASY when descending.
    final String _sql = "\n"
            + "            SELECT grid, type, cellsJson, seconds, date, boardState, stepStrategy, \n"
            + "                undoStack, redoStack, errors, otherInfo, level, note, favorite, lastModify\n"
            + "            FROM\n"
            + "            (\n"
            + "                SELECT\n"
            + "                    pg.grid AS grid,\n"
            + "                    pg.type AS type,\n"
            + "                    pg.cellsJson AS cellsJson,\n"
            + "                    pg.seconds AS seconds,\n"
            + "                    pg.date AS date,\n"
            + "                    pg.boardState as boardState,\n"
            + "                    pg.stepStrategy as stepStrategy,\n"
            + "                    pg.undoStack as undoStack,\n"
            + "                    pg.redoStack as redoStack,\n"
            + "                    pg.errors as errors,\n"
            + "                    pg.otherInfo as otherInfo,\n"
            + "                    g.level as level,\n"
            + "                    g.note as note,\n"
            + "                    g.favorite as favorite,\n"
            + "                    pg.lastModify as lastModify,\n"
            + "                    CASE g.level\n"
            + "                                WHEN 'EASY' THEN 1\n"
            + "                                WHEN 'MEDIUM' THEN 2\n"
            + "                                WHEN 'DIFFICULT' THEN 3\n"
            + "                                WHEN 'ADVANCED' THEN 4\n"
            + "                                WHEN 'MASTER' THEN 5\n"
            + "                                END levelOrder\n"
            + "                FROM PlayingGame pg INNER JOIN Game g ON pg.grid = g.grid AND pg.type = g.type\n"
            + "                where pg.type = ?\n"
            + "                ORDER BY CASE when ? = 1 THEN levelOrder END ASC,\n"
            + "                         CASE when ? = 0 THEN levelOrder END DESC\n"
            + "            )\n"
            + "        ";
    // Takes three parameters: the type, then the direction flag twice. The flag appears in both
    // CASE terms, and each ? is a separate slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // type is compared only with pg.type; a type that has no rows gives a source that loads
    // nothing.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // true is bound as 1 and false as 0, matching the literals the SQL compares against. Any other
    // value would make both CASE terms NULL and leave the row order unspecified.
    _statement.bindLong(_argIndex, isAscending ? 1 : 0);
    // Any level text other than the five listed gets a NULL levelOrder. SQLite places NULLs before
    // all numbers in ascending order and after them in descending order, so such games gather at
    // the start or at the end of the list.
    _argIndex = 3;
    _statement.bindLong(_argIndex, isAscending ? 1 : 0);
    // The statement is built and bound once, outside create(). Every source it creates shares these
    // bound values, so a different type or direction needs a new call to this method.
    return new DataSource.Factory<Integer, ResumeGame>() {
      // Each call returns a new source over the same bound statement; a paging list asks for a new
      // one after its current source has been invalidated.
      @Override
      public LimitOffsetDataSource<ResumeGame> create() {
        // The table names PlayingGame and Game tell the source which tables to watch. A write to
        // either table invalidates it, so a change to a game's note or favorite also refreshes the
        // list. The source adds its own limit and offset so that it loads one page at a time.
        return new LimitOffsetDataSource<ResumeGame>(__db, _statement, false, true, "PlayingGame", "Game") {
          @Override
          protected List<ResumeGame> convertRows(final Cursor cursor) {
            // Column indices are looked up by the aliases in the SELECT list.
            // getColumnIndexOrThrow fails at once if an alias is renamed in the SQL but not here.
            final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(cursor, "grid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfCellsJson = CursorUtil.getColumnIndexOrThrow(cursor, "cellsJson");
            final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "seconds");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfBoardState = CursorUtil.getColumnIndexOrThrow(cursor, "boardState");
            final int _cursorIndexOfStepStrategy = CursorUtil.getColumnIndexOrThrow(cursor, "stepStrategy");
            final int _cursorIndexOfUndoStack = CursorUtil.getColumnIndexOrThrow(cursor, "undoStack");
            final int _cursorIndexOfRedoStack = CursorUtil.getColumnIndexOrThrow(cursor, "redoStack");
            final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(cursor, "errors");
            final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(cursor, "otherInfo");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(cursor, "lastModify");
            // getCount() is the number of rows in the current page, so the list is sized to hold
            // them all without growing.
            final List<ResumeGame> _result = new ArrayList<ResumeGame>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row of the page
            // exactly once. An empty page yields an empty list.
            while(cursor.moveToNext()) {
              final ResumeGame _item;
              final String _tmpGrid;
              if (cursor.isNull(_cursorIndexOfGrid)) {
                _tmpGrid = null;
              } else {
                _tmpGrid = cursor.getString(_cursorIndexOfGrid);
              }
              final int _tmpType;
              // type, seconds and lastModify are read without a null check; Android's Cursor
              // returns 0 for a NULL in getInt and getLong.
              _tmpType = cursor.getInt(_cursorIndexOfType);
              final String _tmpCellsJson;
              if (cursor.isNull(_cursorIndexOfCellsJson)) {
                _tmpCellsJson = null;
              } else {
                _tmpCellsJson = cursor.getString(_cursorIndexOfCellsJson);
              }
              final long _tmpSeconds;
              _tmpSeconds = cursor.getLong(_cursorIndexOfSeconds);
              final String _tmpDate;
              if (cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
              } else {
                _tmpDate = cursor.getString(_cursorIndexOfDate);
              }
              final String _tmpBoardState;
              if (cursor.isNull(_cursorIndexOfBoardState)) {
                _tmpBoardState = null;
              } else {
                _tmpBoardState = cursor.getString(_cursorIndexOfBoardState);
              }
              final String _tmpStepStrategy;
              if (cursor.isNull(_cursorIndexOfStepStrategy)) {
                _tmpStepStrategy = null;
              } else {
                _tmpStepStrategy = cursor.getString(_cursorIndexOfStepStrategy);
              }
              final String _tmpUndoStack;
              if (cursor.isNull(_cursorIndexOfUndoStack)) {
                _tmpUndoStack = null;
              } else {
                _tmpUndoStack = cursor.getString(_cursorIndexOfUndoStack);
              }
              final String _tmpRedoStack;
              if (cursor.isNull(_cursorIndexOfRedoStack)) {
                _tmpRedoStack = null;
              } else {
                _tmpRedoStack = cursor.getString(_cursorIndexOfRedoStack);
              }
              final String _tmpErrors;
              if (cursor.isNull(_cursorIndexOfErrors)) {
                _tmpErrors = null;
              } else {
                _tmpErrors = cursor.getString(_cursorIndexOfErrors);
              }
              final String _tmpOtherInfo;
              if (cursor.isNull(_cursorIndexOfOtherInfo)) {
                _tmpOtherInfo = null;
              } else {
                _tmpOtherInfo = cursor.getString(_cursorIndexOfOtherInfo);
              }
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
              // favorite is kept as a boxed Integer so that a NULL in the Game row stays distinct
              // from 0.
              final Integer _tmpFavorite;
              if (cursor.isNull(_cursorIndexOfFavorite)) {
                _tmpFavorite = null;
              } else {
                _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite);
              }
              final long _tmpLastModify;
              _tmpLastModify = cursor.getLong(_cursorIndexOfLastModify);
              // The arguments must follow the ResumeGame constructor order: the first eleven
              // PlayingGame columns, then level, note and favorite from Game, then lastModify
              // last.
              _item = new ResumeGame(_tmpGrid,_tmpType,_tmpCellsJson,_tmpSeconds,_tmpDate,_tmpBoardState,_tmpStepStrategy,_tmpUndoStack,_tmpRedoStack,_tmpErrors,_tmpOtherInfo,_tmpLevel,_tmpNote,_tmpFavorite,_tmpLastModify);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Looks up one game by grid and type, together with its Game details. It returns null when no
   * row matches, when the game has no Game row, or when grid is null, because grid = NULL never
   * matches.
   */
  @Override
  public ResumeGame getGame(final String grid, final int type) {
    final String _sql = "\n"
        + "            SELECT\n"
        + "                pg.grid AS grid,\n"
        + "                pg.type AS type,\n"
        + "                pg.cellsJson AS cellsJson,\n"
        + "                pg.seconds AS seconds,\n"
        + "                pg.date AS date,\n"
        + "                pg.boardState as boardState,\n"
        + "                pg.stepStrategy as stepStrategy,\n"
        + "                pg.undoStack as undoStack,\n"
        + "                pg.redoStack as redoStack,\n"
        + "                pg.errors as errors,\n"
        + "                pg.otherInfo as otherInfo,\n"
        + "                g.level as level,\n"
        + "                g.note as note,\n"
        + "                g.favorite as favorite,\n"
        + "                pg.lastModify as lastModify\n"
        + "            FROM PlayingGame pg INNER JOIN Game g ON pg.grid = g.grid AND pg.type = g.type\n"
        + "            WHERE pg.grid = ? AND pg.type = ?\n"
        + "        ";
    // Two parameters, in WHERE order: grid at 1 and type at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (grid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, grid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until the cursor is available. false means the cursor
    // is not copied into memory first, and null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(_cursor, "grid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCellsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "cellsJson");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBoardState = CursorUtil.getColumnIndexOrThrow(_cursor, "boardState");
      final int _cursorIndexOfStepStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "stepStrategy");
      final int _cursorIndexOfUndoStack = CursorUtil.getColumnIndexOrThrow(_cursor, "undoStack");
      final int _cursorIndexOfRedoStack = CursorUtil.getColumnIndexOrThrow(_cursor, "redoStack");
      final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
      final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfo");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      final ResumeGame _result;
      // Only the first row is read; if the query returns more than one row, the later rows are
      // ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpGrid;
        if (_cursor.isNull(_cursorIndexOfGrid)) {
          _tmpGrid = null;
        } else {
          _tmpGrid = _cursor.getString(_cursorIndexOfGrid);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCellsJson;
        if (_cursor.isNull(_cursorIndexOfCellsJson)) {
          _tmpCellsJson = null;
        } else {
          _tmpCellsJson = _cursor.getString(_cursorIndexOfCellsJson);
        }
        final long _tmpSeconds;
        _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpBoardState;
        if (_cursor.isNull(_cursorIndexOfBoardState)) {
          _tmpBoardState = null;
        } else {
          _tmpBoardState = _cursor.getString(_cursorIndexOfBoardState);
        }
        final String _tmpStepStrategy;
        if (_cursor.isNull(_cursorIndexOfStepStrategy)) {
          _tmpStepStrategy = null;
        } else {
          _tmpStepStrategy = _cursor.getString(_cursorIndexOfStepStrategy);
        }
        final String _tmpUndoStack;
        if (_cursor.isNull(_cursorIndexOfUndoStack)) {
          _tmpUndoStack = null;
        } else {
          _tmpUndoStack = _cursor.getString(_cursorIndexOfUndoStack);
        }
        final String _tmpRedoStack;
        if (_cursor.isNull(_cursorIndexOfRedoStack)) {
          _tmpRedoStack = null;
        } else {
          _tmpRedoStack = _cursor.getString(_cursorIndexOfRedoStack);
        }
        final String _tmpErrors;
        if (_cursor.isNull(_cursorIndexOfErrors)) {
          _tmpErrors = null;
        } else {
          _tmpErrors = _cursor.getString(_cursorIndexOfErrors);
        }
        final String _tmpOtherInfo;
        if (_cursor.isNull(_cursorIndexOfOtherInfo)) {
          _tmpOtherInfo = null;
        } else {
          _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        }
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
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
        final long _tmpLastModify;
        _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        _result = new ResumeGame(_tmpGrid,_tmpType,_tmpCellsJson,_tmpSeconds,_tmpDate,_tmpBoardState,_tmpStepStrategy,_tmpUndoStack,_tmpRedoStack,_tmpErrors,_tmpOtherInfo,_tmpLevel,_tmpNote,_tmpFavorite,_tmpLastModify);
      } else {
        // An empty result is reported as null rather than as an exception, so callers must check
        // for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and release() runs in every case, even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the joined game with the largest lastModify across all types, or null when there is
   * none. If two games share the top lastModify, the ORDER BY does not fix which of them is
   * returned.
   */
  @Override
  public ResumeGame getLatestGame() {
    final String _sql = "\n"
            + "            SELECT\n"
            + "                pg.grid AS grid,\n"
            + "                pg.type AS type,\n"
            + "                pg.cellsJson AS cellsJson,\n"
            + "                pg.seconds AS seconds,\n"
            + "                pg.date AS date,\n"
            + "                pg.boardState as boardState,\n"
            + "                pg.stepStrategy as stepStrategy,\n"
            + "                pg.undoStack as undoStack,\n"
            + "                pg.redoStack as redoStack,\n"
            + "                pg.errors as errors,\n"
            + "                pg.otherInfo as otherInfo,\n"
            + "                g.level as level,\n"
            + "                g.note as note,\n"
            + "                g.favorite as favorite,\n"
            + "                pg.lastModify as lastModify\n"
            + "            FROM PlayingGame pg INNER JOIN Game g ON pg.grid = g.grid AND pg.type = g.type\n"
            + "            ORDER BY pg.lastModify DESC LIMIT 1\n"
            + "        ";
    // The query has no parameters, so it is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(_cursor, "grid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCellsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "cellsJson");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBoardState = CursorUtil.getColumnIndexOrThrow(_cursor, "boardState");
      final int _cursorIndexOfStepStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "stepStrategy");
      final int _cursorIndexOfUndoStack = CursorUtil.getColumnIndexOrThrow(_cursor, "undoStack");
      final int _cursorIndexOfRedoStack = CursorUtil.getColumnIndexOrThrow(_cursor, "redoStack");
      final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
      final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfo");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      final ResumeGame _result;
      // With LIMIT 1 the cursor holds at most one row, so moveToFirst is the only read needed.
      if(_cursor.moveToFirst()) {
        final String _tmpGrid;
        if (_cursor.isNull(_cursorIndexOfGrid)) {
          _tmpGrid = null;
        } else {
          _tmpGrid = _cursor.getString(_cursorIndexOfGrid);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCellsJson;
        if (_cursor.isNull(_cursorIndexOfCellsJson)) {
          _tmpCellsJson = null;
        } else {
          _tmpCellsJson = _cursor.getString(_cursorIndexOfCellsJson);
        }
        final long _tmpSeconds;
        _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpBoardState;
        if (_cursor.isNull(_cursorIndexOfBoardState)) {
          _tmpBoardState = null;
        } else {
          _tmpBoardState = _cursor.getString(_cursorIndexOfBoardState);
        }
        final String _tmpStepStrategy;
        if (_cursor.isNull(_cursorIndexOfStepStrategy)) {
          _tmpStepStrategy = null;
        } else {
          _tmpStepStrategy = _cursor.getString(_cursorIndexOfStepStrategy);
        }
        final String _tmpUndoStack;
        if (_cursor.isNull(_cursorIndexOfUndoStack)) {
          _tmpUndoStack = null;
        } else {
          _tmpUndoStack = _cursor.getString(_cursorIndexOfUndoStack);
        }
        final String _tmpRedoStack;
        if (_cursor.isNull(_cursorIndexOfRedoStack)) {
          _tmpRedoStack = null;
        } else {
          _tmpRedoStack = _cursor.getString(_cursorIndexOfRedoStack);
        }
        final String _tmpErrors;
        if (_cursor.isNull(_cursorIndexOfErrors)) {
          _tmpErrors = null;
        } else {
          _tmpErrors = _cursor.getString(_cursorIndexOfErrors);
        }
        final String _tmpOtherInfo;
        if (_cursor.isNull(_cursorIndexOfOtherInfo)) {
          _tmpOtherInfo = null;
        } else {
          _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        }
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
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
        final long _tmpLastModify;
        _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        _result = new ResumeGame(_tmpGrid,_tmpType,_tmpCellsJson,_tmpSeconds,_tmpDate,_tmpBoardState,_tmpStepStrategy,_tmpUndoStack,_tmpRedoStack,_tmpErrors,_tmpOtherInfo,_tmpLevel,_tmpNote,_tmpFavorite,_tmpLastModify);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // release() returns the query object to Room's pool, so _statement must not be used after
      // this point.
      _statement.release();
    }
  }

  /**
   * Writes every column of the row matched by the game's grid and type. setTransactionSuccessful()
   * is reached only if the update does not throw; endTransaction() always runs.
   */
  @Override
  public void updateGame(final PlayingGame game) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds this game and runs the UPDATE once. It returns the number of changed rows,
      // which is discarded here, so an update of a missing row goes unreported.
      __updateAdapterOfPlayingGame.handle(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matched by the game's grid and type, using the same transaction pattern as
   * updateGame.
   */
  @Override
  public void deleteGame(final PlayingGame game) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle() is dropped here too, so deleting a game that is not stored
      // does nothing and reports nothing.
      __deletionAdapterOfPlayingGame.handle(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllGames() {
    // This check runs before the shared statement is taken, so a call from the wrong context fails
    // without acquiring the statement.
    __db.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction() and handed back in the finally block after
    // endTransaction(). It is therefore returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGames.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; that number is not passed on to
      // the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGames.release(_stmt);
    }
  }

  /**
   * Pages the games of one type, newest lastModify first, joined with Game in the same way as the
   * other paged queries. Unlike the level and date variants it has no direction flag, so only one
   * parameter is bound.
   */
  @Override
  public DataSource.Factory<Integer, ResumeGame> getGamesByTypeSortedByLastModify(final int type) {
    final String _sql = "\n"
            + "            SELECT\n"
            + "                pg.grid AS grid,\n"
            + "                pg.type AS type,\n"
            + "                pg.cellsJson AS cellsJson,\n"
            + "                pg.seconds AS seconds,\n"
            + "                pg.date AS date,\n"
            + "                pg.boardState as boardState,\n"
            + "                pg.stepStrategy as stepStrategy,\n"
            + "                pg.undoStack as undoStack,\n"
            + "                pg.redoStack as redoStack,\n"
            + "                pg.errors as errors,\n"
            + "                pg.otherInfo as otherInfo,\n"
            + "                g.level as level,\n"
            + "                g.note as note,\n"
            + "                g.favorite as favorite,\n"
            + "                pg.lastModify as lastModify\n"
            + "            FROM PlayingGame pg INNER JOIN Game g ON pg.grid = g.grid AND pg.type = g.type\n"
            + "            where pg.type = ?\n"
            + "            ORDER BY pg.lastModify DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // As in the other paged queries, this single bound statement is shared by every source created
    // by create().
    return new DataSource.Factory<Integer, ResumeGame>() {
      @Override
      public LimitOffsetDataSource<ResumeGame> create() {
        // Because the source watches PlayingGame, an updateGame call that changes lastModify
        // reorders the list the next time a source is created and loaded.
        return new LimitOffsetDataSource<ResumeGame>(__db, _statement, false, true, "PlayingGame", "Game") {
          @Override
          protected List<ResumeGame> convertRows(final Cursor cursor) {
            final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(cursor, "grid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfCellsJson = CursorUtil.getColumnIndexOrThrow(cursor, "cellsJson");
            final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "seconds");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfBoardState = CursorUtil.getColumnIndexOrThrow(cursor, "boardState");
            final int _cursorIndexOfStepStrategy = CursorUtil.getColumnIndexOrThrow(cursor, "stepStrategy");
            final int _cursorIndexOfUndoStack = CursorUtil.getColumnIndexOrThrow(cursor, "undoStack");
            final int _cursorIndexOfRedoStack = CursorUtil.getColumnIndexOrThrow(cursor, "redoStack");
            final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(cursor, "errors");
            final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(cursor, "otherInfo");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(cursor, "lastModify");
            // As in the level query, the list is sized to the rows of the page the source has just
            // loaded.
            final List<ResumeGame> _result = new ArrayList<ResumeGame>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ResumeGame _item;
              final String _tmpGrid;
              if (cursor.isNull(_cursorIndexOfGrid)) {
                _tmpGrid = null;
              } else {
                _tmpGrid = cursor.getString(_cursorIndexOfGrid);
              }
              final int _tmpType;
              _tmpType = cursor.getInt(_cursorIndexOfType);
              final String _tmpCellsJson;
              if (cursor.isNull(_cursorIndexOfCellsJson)) {
                _tmpCellsJson = null;
              } else {
                _tmpCellsJson = cursor.getString(_cursorIndexOfCellsJson);
              }
              final long _tmpSeconds;
              _tmpSeconds = cursor.getLong(_cursorIndexOfSeconds);
              final String _tmpDate;
              if (cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
              } else {
                _tmpDate = cursor.getString(_cursorIndexOfDate);
              }
              final String _tmpBoardState;
              if (cursor.isNull(_cursorIndexOfBoardState)) {
                _tmpBoardState = null;
              } else {
                _tmpBoardState = cursor.getString(_cursorIndexOfBoardState);
              }
              final String _tmpStepStrategy;
              if (cursor.isNull(_cursorIndexOfStepStrategy)) {
                _tmpStepStrategy = null;
              } else {
                _tmpStepStrategy = cursor.getString(_cursorIndexOfStepStrategy);
              }
              final String _tmpUndoStack;
              if (cursor.isNull(_cursorIndexOfUndoStack)) {
                _tmpUndoStack = null;
              } else {
                _tmpUndoStack = cursor.getString(_cursorIndexOfUndoStack);
              }
              final String _tmpRedoStack;
              if (cursor.isNull(_cursorIndexOfRedoStack)) {
                _tmpRedoStack = null;
              } else {
                _tmpRedoStack = cursor.getString(_cursorIndexOfRedoStack);
              }
              final String _tmpErrors;
              if (cursor.isNull(_cursorIndexOfErrors)) {
                _tmpErrors = null;
              } else {
                _tmpErrors = cursor.getString(_cursorIndexOfErrors);
              }
              final String _tmpOtherInfo;
              if (cursor.isNull(_cursorIndexOfOtherInfo)) {
                _tmpOtherInfo = null;
              } else {
                _tmpOtherInfo = cursor.getString(_cursorIndexOfOtherInfo);
              }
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
              final Integer _tmpFavorite;
              if (cursor.isNull(_cursorIndexOfFavorite)) {
                _tmpFavorite = null;
              } else {
                _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite);
              }
              final long _tmpLastModify;
              _tmpLastModify = cursor.getLong(_cursorIndexOfLastModify);
              // This uses the same field order as the other ResumeGame builders. Each of these
              // queries has its own copy of the mapping, so a column added to the SQL must also be
              // added in each copy.
              _item = new ResumeGame(_tmpGrid,_tmpType,_tmpCellsJson,_tmpSeconds,_tmpDate,_tmpBoardState,_tmpStepStrategy,_tmpUndoStack,_tmpRedoStack,_tmpErrors,_tmpOtherInfo,_tmpLevel,_tmpNote,_tmpFavorite,_tmpLastModify);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Reads every PlayingGame row as stored, without the Game join. Rows with no Game counterpart
   * therefore appear here but not in the ResumeGame queries. The whole table is loaded into one
   * list in a single call.
   */
  @Override
  public List<PlayingGame> getAllGames() {
    // SELECT * returns the table's own column names, so the lookups below need no aliases, and
    // level, note and favorite are absent.
    final String _sql = "SELECT * FROM PlayingGame";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(_cursor, "grid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCellsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "cellsJson");
      final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seconds");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBoardState = CursorUtil.getColumnIndexOrThrow(_cursor, "boardState");
      final int _cursorIndexOfStepStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "stepStrategy");
      final int _cursorIndexOfUndoStack = CursorUtil.getColumnIndexOrThrow(_cursor, "undoStack");
      final int _cursorIndexOfRedoStack = CursorUtil.getColumnIndexOrThrow(_cursor, "redoStack");
      final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
      final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "otherInfo");
      final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
      // The list is sized from the full row count. An empty table yields an empty list, never
      // null.
      final List<PlayingGame> _result = new ArrayList<PlayingGame>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayingGame _item;
        final String _tmpGrid;
        if (_cursor.isNull(_cursorIndexOfGrid)) {
          _tmpGrid = null;
        } else {
          _tmpGrid = _cursor.getString(_cursorIndexOfGrid);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCellsJson;
        if (_cursor.isNull(_cursorIndexOfCellsJson)) {
          _tmpCellsJson = null;
        } else {
          _tmpCellsJson = _cursor.getString(_cursorIndexOfCellsJson);
        }
        final long _tmpSeconds;
        _tmpSeconds = _cursor.getLong(_cursorIndexOfSeconds);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpBoardState;
        if (_cursor.isNull(_cursorIndexOfBoardState)) {
          _tmpBoardState = null;
        } else {
          _tmpBoardState = _cursor.getString(_cursorIndexOfBoardState);
        }
        final String _tmpStepStrategy;
        if (_cursor.isNull(_cursorIndexOfStepStrategy)) {
          _tmpStepStrategy = null;
        } else {
          _tmpStepStrategy = _cursor.getString(_cursorIndexOfStepStrategy);
        }
        final String _tmpUndoStack;
        if (_cursor.isNull(_cursorIndexOfUndoStack)) {
          _tmpUndoStack = null;
        } else {
          _tmpUndoStack = _cursor.getString(_cursorIndexOfUndoStack);
        }
        final String _tmpRedoStack;
        if (_cursor.isNull(_cursorIndexOfRedoStack)) {
          _tmpRedoStack = null;
        } else {
          _tmpRedoStack = _cursor.getString(_cursorIndexOfRedoStack);
        }
        final String _tmpErrors;
        if (_cursor.isNull(_cursorIndexOfErrors)) {
          _tmpErrors = null;
        } else {
          _tmpErrors = _cursor.getString(_cursorIndexOfErrors);
        }
        final String _tmpOtherInfo;
        if (_cursor.isNull(_cursorIndexOfOtherInfo)) {
          _tmpOtherInfo = null;
        } else {
          _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        }
        final long _tmpLastModify;
        _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        // PlayingGame takes the same twelve values, in the same order, that the insert and update
        // adapters bind.
        _item = new PlayingGame(_tmpGrid,_tmpType,_tmpCellsJson,_tmpSeconds,_tmpDate,_tmpBoardState,_tmpStepStrategy,_tmpUndoStack,_tmpRedoStack,_tmpErrors,_tmpOtherInfo,_tmpLastModify);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Applies the same direction technique as the level query, but to the date column. Rows with a
   * NULL date come first in ascending order and last in descending order.
   */
  @Override
  public DataSource.Factory<Integer, ResumeGame> getGamesByTypeSortedByDate(final int type,
      final boolean isAscending) {
    final String _sql = "\n"
            + "            SELECT\n"
            + "                pg.grid AS grid,\n"
            + "                pg.type AS type,\n"
            + "                pg.cellsJson AS cellsJson,\n"
            + "                pg.seconds AS seconds,\n"
            + "                pg.date AS date,\n"
            + "                pg.boardState as boardState,\n"
            + "                pg.stepStrategy as stepStrategy,\n"
            + "                pg.undoStack as undoStack,\n"
            + "                pg.redoStack as redoStack,\n"
            + "                pg.errors as errors,\n"
            + "                pg.otherInfo as otherInfo,\n"
            + "                g.level as level,\n"
            + "                g.note as note,\n"
            + "                g.favorite as favorite,\n"
            + "                pg.lastModify as lastModify\n"
            + "            FROM PlayingGame pg INNER JOIN Game g ON pg.grid = g.grid AND pg.type = g.type\n"
            + "            where pg.type = ?\n"
            + "            ORDER BY CASE when ? = 1 THEN pg.date END ASC,\n"
            + "                     CASE when ? = 0 THEN pg.date END DESC\n"
            + "        ";
    // Three slots, as in the level query: the type, then the same 0 or 1 flag for each CASE term.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // For example, isAscending false binds 0 into both flag slots. The first CASE is then NULL for
    // every row, and only the DESC term orders the result.
    _statement.bindLong(_argIndex, isAscending ? 1 : 0);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isAscending ? 1 : 0);
    // The factory captures _statement, so every source it creates keeps the type and direction
    // bound above.
    return new DataSource.Factory<Integer, ResumeGame>() {
      @Override
      public LimitOffsetDataSource<ResumeGame> create() {
        // Paging and invalidation work as in getGamesByTypeSortedByLevel; only the SQL and its
        // bindings differ.
        return new LimitOffsetDataSource<ResumeGame>(__db, _statement, false, true, "PlayingGame", "Game") {
          @Override
          protected List<ResumeGame> convertRows(final Cursor cursor) {
            final int _cursorIndexOfGrid = CursorUtil.getColumnIndexOrThrow(cursor, "grid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfCellsJson = CursorUtil.getColumnIndexOrThrow(cursor, "cellsJson");
            final int _cursorIndexOfSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "seconds");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfBoardState = CursorUtil.getColumnIndexOrThrow(cursor, "boardState");
            final int _cursorIndexOfStepStrategy = CursorUtil.getColumnIndexOrThrow(cursor, "stepStrategy");
            final int _cursorIndexOfUndoStack = CursorUtil.getColumnIndexOrThrow(cursor, "undoStack");
            final int _cursorIndexOfRedoStack = CursorUtil.getColumnIndexOrThrow(cursor, "redoStack");
            final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(cursor, "errors");
            final int _cursorIndexOfOtherInfo = CursorUtil.getColumnIndexOrThrow(cursor, "otherInfo");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "note");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(cursor, "lastModify");
            final List<ResumeGame> _result = new ArrayList<ResumeGame>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ResumeGame _item;
              final String _tmpGrid;
              if (cursor.isNull(_cursorIndexOfGrid)) {
                _tmpGrid = null;
              } else {
                _tmpGrid = cursor.getString(_cursorIndexOfGrid);
              }
              final int _tmpType;
              _tmpType = cursor.getInt(_cursorIndexOfType);
              final String _tmpCellsJson;
              if (cursor.isNull(_cursorIndexOfCellsJson)) {
                _tmpCellsJson = null;
              } else {
                _tmpCellsJson = cursor.getString(_cursorIndexOfCellsJson);
              }
              final long _tmpSeconds;
              _tmpSeconds = cursor.getLong(_cursorIndexOfSeconds);
              final String _tmpDate;
              if (cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
              } else {
                _tmpDate = cursor.getString(_cursorIndexOfDate);
              }
              final String _tmpBoardState;
              if (cursor.isNull(_cursorIndexOfBoardState)) {
                _tmpBoardState = null;
              } else {
                _tmpBoardState = cursor.getString(_cursorIndexOfBoardState);
              }
              final String _tmpStepStrategy;
              if (cursor.isNull(_cursorIndexOfStepStrategy)) {
                _tmpStepStrategy = null;
              } else {
                _tmpStepStrategy = cursor.getString(_cursorIndexOfStepStrategy);
              }
              final String _tmpUndoStack;
              if (cursor.isNull(_cursorIndexOfUndoStack)) {
                _tmpUndoStack = null;
              } else {
                _tmpUndoStack = cursor.getString(_cursorIndexOfUndoStack);
              }
              final String _tmpRedoStack;
              if (cursor.isNull(_cursorIndexOfRedoStack)) {
                _tmpRedoStack = null;
              } else {
                _tmpRedoStack = cursor.getString(_cursorIndexOfRedoStack);
              }
              final String _tmpErrors;
              if (cursor.isNull(_cursorIndexOfErrors)) {
                _tmpErrors = null;
              } else {
                _tmpErrors = cursor.getString(_cursorIndexOfErrors);
              }
              final String _tmpOtherInfo;
              if (cursor.isNull(_cursorIndexOfOtherInfo)) {
                _tmpOtherInfo = null;
              } else {
                _tmpOtherInfo = cursor.getString(_cursorIndexOfOtherInfo);
              }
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
              final Integer _tmpFavorite;
              if (cursor.isNull(_cursorIndexOfFavorite)) {
                _tmpFavorite = null;
              } else {
                _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite);
              }
              final long _tmpLastModify;
              _tmpLastModify = cursor.getLong(_cursorIndexOfLastModify);
              _item = new ResumeGame(_tmpGrid,_tmpType,_tmpCellsJson,_tmpSeconds,_tmpDate,_tmpBoardState,_tmpStepStrategy,_tmpUndoStack,_tmpRedoStack,_tmpErrors,_tmpOtherInfo,_tmpLevel,_tmpNote,_tmpFavorite,_tmpLastModify);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Runs PlayingGameDao.DefaultImpls.saveGame against this DAO in one transaction. It is marked
   * successful only if that call returns normally.
   */
  @Override
  public void saveGame(final PlayingGame game) {
    // Inner DAO calls start their own transactions nested inside this one. With Android's SQLite,
    // if any nested transaction ends without being marked successful, the whole outer transaction
    // is rolled back at endTransaction.
    __db.beginTransaction();
    try {
      // The defaults receive this instance, so any DAO methods they call run inside the same
      // transaction.
      PlayingGameDao.DefaultImpls.saveGame(PlayingGameDaoImpl.this, game);
      __db.setTransactionSuccessful();
    } finally {
      // This runs even if the default method throws, so the transaction is always closed and the
      // exception still reaches the caller.
      __db.endTransaction();
    }
  }

  /**
   * Static accessor that returns the database object the given instance was constructed with.
   */
  public static RoomDatabase getDatabase(PlayingGameDaoImpl daoImpl) {
    return daoImpl.__db;
  }

  /**
   * Returns an empty list: every column here is a String or a number that SQLite stores directly,
   * so this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
