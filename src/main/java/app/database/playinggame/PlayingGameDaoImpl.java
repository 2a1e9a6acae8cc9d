package app.database.playinggame;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.valvavel.samuraisudoku.database.PlayingGame;
import com.valvavel.samuraisudoku.database.ResumeGame;

import d1.f0_2;
import d1.h0_2;
import d1.m_2;
import d1.n_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the PlayingGame table. Every query returning ResumeGame inner-joins Game on both
 * grid and type. A PlayingGame row with no Game row of the same grid and type is missing from
 * those results, but it is still returned by getAllGames, which reads PlayingGame alone.
 */
public final class PlayingGameDaoImpl implements PlayingGameDao {
  /**
   * The single database that every statement and cursor in this class is built on. getDatabase
   * exposes it.
   */
  public final RoomDatabase __db;

  public final n_2<PlayingGame> __insertionAdapterOfPlayingGame;

  public final m_2<PlayingGame> __deletionAdapterOfPlayingGame;

  public final m_2<PlayingGame> __updateAdapterOfPlayingGame;

  public final h0_2 __preparedStmtOfDeleteAllGames;

  public PlayingGameDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayingGame = new n_2<PlayingGame>(__db) {
      @Override
      public String d() {
        // OR IGNORE: a row that would break a uniqueness constraint is skipped silently, and any
        // existing row is left as it was. Use the update adapter to change an existing game.
        return "INSERT OR IGNORE INTO `PlayingGame` (`grid`,`type`,`cellsJson`,`seconds`,`date`,`boardState`,`stepStrategy`,`undoStack`,`redoStack`,`errors`,`otherInfo`,`lastModify`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final h1.e_2 statement,
          final PlayingGame entity) {
        // Slot numbers follow the column list in the SQL above: 1 grid, 2 type, 3 cellsJson, 4
        // seconds, 5 date, 6 boardState, 7 stepStrategy, 8 undoStack, 9 redoStack, 10 errors, 11
        // otherInfo, 12 lastModify. Reordering either the list or these calls breaks the mapping.
        if (entity.e() == null) {
          statement.w(1);
        } else {
          statement.j(1, entity.e());
        }
        // type (2), seconds (4) and lastModify (12) are bound with no null branch. Only the text
        // slots take the separate null path.
        statement.l(2, entity.k());
        if (entity.b() == null) {
          statement.w(3);
        } else {
          statement.j(3, entity.b());
        }
        statement.l(4, entity.i());
        if (entity.c() == null) {
          statement.w(5);
        } else {
          statement.j(5, entity.c());
        }
        if (entity.a() == null) {
          statement.w(6);
        } else {
          statement.j(6, entity.a());
        }
        if (entity.j() == null) {
          statement.w(7);
        } else {
          statement.j(7, entity.j());
        }
        if (entity.l() == null) {
          statement.w(8);
        } else {
          statement.j(8, entity.l());
        }
        if (entity.h() == null) {
          statement.w(9);
        } else {
          statement.j(9, entity.h());
        }
        if (entity.d() == null) {
          statement.w(10);
        } else {
          statement.j(10, entity.d());
        }
        if (entity.g() == null) {
          statement.w(11);
        } else {
          statement.j(11, entity.g());
        }
        statement.l(12, entity.f());
      }
    };
    // Created for its side effects only; the adapter is not kept.
    new n_2<PlayingGame>(__db) {
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `PlayingGame` (`grid`,`type`,`cellsJson`,`seconds`,`date`,`boardState`,`stepStrategy`,`undoStack`,`redoStack`,`errors`,`otherInfo`,`lastModify`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final h1.e_2 statement,
          final PlayingGame entity) {
        if (entity.e() == null) {
          statement.w(1);
        } else {
          statement.j(1, entity.e());
        }
        statement.l(2, entity.k());
        if (entity.b() == null) {
          statement.w(3);
        } else {
          statement.j(3, entity.b());
        }
        statement.l(4, entity.i());
        if (entity.c() == null) {
          statement.w(5);
        } else {
          statement.j(5, entity.c());
        }
        if (entity.a() == null) {
          statement.w(6);
        } else {
          statement.j(6, entity.a());
        }
        if (entity.j() == null) {
          statement.w(7);
        } else {
          statement.j(7, entity.j());
        }
        if (entity.l() == null) {
          statement.w(8);
        } else {
          statement.j(8, entity.l());
        }
        if (entity.h() == null) {
          statement.w(9);
        } else {
          statement.j(9, entity.h());
        }
        if (entity.d() == null) {
          statement.w(10);
        } else {
          statement.j(10, entity.d());
        }
        if (entity.g() == null) {
          statement.w(11);
        } else {
          statement.j(11, entity.g());
        }
        statement.l(12, entity.f());
      }
    };
    // Rows are matched on grid and type only; the entity's other fields play no part in the
    // delete.
    this.__deletionAdapterOfPlayingGame = new m_2<PlayingGame>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `PlayingGame` WHERE `grid` = ? AND `type` = ?";
      }

      @Override
      public void g(final h1.e_2 statement,
          final PlayingGame entity) {
        // A null grid takes the other branch here. In SQL, `grid = NULL` is never true, so such an
        // entity deletes no row.
        if (entity.e() == null) {
          statement.w(1);
        } else {
          statement.j(1, entity.e());
        }
        statement.l(2, entity.k());
      }
    };
    this.__updateAdapterOfPlayingGame = new m_2<PlayingGame>(__db) {
      @Override
      public String d() {
        // OR ABORT: if a constraint fails, SQLite cancels this statement's changes and raises an
        // error, instead of ignoring the row or replacing it.
        return "UPDATE OR ABORT `PlayingGame` SET `grid` = ?,`type` = ?,`cellsJson` = ?,`seconds` = ?,`date` = ?,`boardState` = ?,`stepStrategy` = ?,`undoStack` = ?,`redoStack` = ?,`errors` = ?,`otherInfo` = ?,`lastModify` = ? WHERE `grid` = ? AND `type` = ?";
      }

      @Override
      public void g(final h1.e_2 statement,
          final PlayingGame entity) {
        if (entity.e() == null) {
          statement.w(1);
        } else {
          statement.j(1, entity.e());
        }
        statement.l(2, entity.k());
        if (entity.b() == null) {
          statement.w(3);
        } else {
          statement.j(3, entity.b());
        }
        statement.l(4, entity.i());
        if (entity.c() == null) {
          statement.w(5);
        } else {
          statement.j(5, entity.c());
        }
        if (entity.a() == null) {
          statement.w(6);
        } else {
          statement.j(6, entity.a());
        }
        if (entity.j() == null) {
          statement.w(7);
        } else {
          statement.j(7, entity.j());
        }
        if (entity.l() == null) {
          statement.w(8);
        } else {
          statement.j(8, entity.l());
        }
        if (entity.h() == null) {
          statement.w(9);
        } else {
          statement.j(9, entity.h());
        }
        if (entity.d() == null) {
          statement.w(10);
        } else {
          statement.j(10, entity.d());
        }
        if (entity.g() == null) {
          statement.w(11);
        } else {
          statement.j(11, entity.g());
        }
        statement.l(12, entity.f());
        // Slots 13 and 14 repeat the values of slots 1 and 2 for the WHERE clause. A row is
        // located by the entity's own grid and type, and its key columns are written back with
        // those same values. If the identity changes, no row matches and nothing is updated.
        if (entity.e() == null) {
          statement.w(13);
        } else {
          statement.j(13, entity.e());
        }
        statement.l(14, entity.k());
      }
    };
    // Created for its side effects only; the statement is not kept.
    new h0_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM PlayingGame WHERE grid = ? AND type = ?";
        return _query;
      }
    };
    // No WHERE clause, so every PlayingGame row is removed. Only PlayingGame is named; Game is not
    // touched by this statement.
    this.__preparedStmtOfDeleteAllGames = new h0_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM PlayingGame";
        return _query;
      }
    };
  }

  /**
   * z() is reached only if the insert returns without throwing; i() runs in every case, including
   * after an exception.
   */
  @Override
  public long insertAndReturnId(final PlayingGame game) {
    __db.d();
    __db.e();
    try {
      // The adapter's result is returned only after z() has completed.
      final long _result = __insertionAdapterOfPlayingGame.j(game);
      __db.z();
      return _result;
    } finally {
      __db.i();
    }
  }

  /**
   * Paged source of one type's games with their Game details, ordered by difficulty in the
   * direction given.
   */
  @Override
  public b1.d_2.a_2<Integer, ResumeGame> getGamesByTypeSortedByLevel(final int type,
      final boolean isAscending) {
    // The inner query maps Game.level to a sort key: EASY=1, MEDIUM=2, DIFFICULT=3, ADVANCED=4,
    // MASTER=5. Any other level text, or NULL, gives a NULL key. In SQLite, NULL keys sort before
    // 1 in ascending order and after 5 in descending order. The outer SELECT drops levelOrder, so
    // the cursor has the same 15 columns as the other ResumeGame queries.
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
    // The second argument equals the number of ? placeholders in the SQL: one for type and two for
    // the direction flag.
    final f0_2 _statement = f0_2.e(_sql, 3);
    int _argIndex = 1;
    _statement.l(_argIndex, type);
    _argIndex = 2;
    // The same flag fills both CASE placeholders. With true (1), the first ORDER BY term yields
    // levelOrder and the second yields NULL for every row, so only the ascending sort has effect.
    // With false (0), the roles swap. Binding different values to the two placeholders would
    // combine both orders.
    _statement.l(_argIndex, isAscending ? 1 : 0);
    _argIndex = 3;
    _statement.l(_argIndex, isAscending ? 1 : 0);
    // The statement is built and bound once, outside a(). Every source created by a() shares these
    // bound values, so a different type or direction needs a new call to this method.
    return new b1.d_2.a_2<Integer, ResumeGame>() {
      @Override
      public f1.a_2<ResumeGame> a() {
        // The two table names passed here are the two in the FROM clause.
        return new f1.a_2<ResumeGame>(__db, _statement, false, true, "PlayingGame", "Game") {
          @Override
          public List<ResumeGame> m(final Cursor cursor) {
            final int _cursorIndexOfGrid = g1.b_2.e(cursor, "grid");
            final int _cursorIndexOfType = g1.b_2.e(cursor, "type");
            final int _cursorIndexOfCellsJson = g1.b_2.e(cursor, "cellsJson");
            final int _cursorIndexOfSeconds = g1.b_2.e(cursor, "seconds");
            final int _cursorIndexOfDate = g1.b_2.e(cursor, "date");
            final int _cursorIndexOfBoardState = g1.b_2.e(cursor, "boardState");
            final int _cursorIndexOfStepStrategy = g1.b_2.e(cursor, "stepStrategy");
            final int _cursorIndexOfUndoStack = g1.b_2.e(cursor, "undoStack");
            final int _cursorIndexOfRedoStack = g1.b_2.e(cursor, "redoStack");
            final int _cursorIndexOfErrors = g1.b_2.e(cursor, "errors");
            final int _cursorIndexOfOtherInfo = g1.b_2.e(cursor, "otherInfo");
            final int _cursorIndexOfLevel = g1.b_2.e(cursor, "level");
            final int _cursorIndexOfNote = g1.b_2.e(cursor, "note");
            final int _cursorIndexOfFavorite = g1.b_2.e(cursor, "favorite");
            final int _cursorIndexOfLastModify = g1.b_2.e(cursor, "lastModify");
            // The row count presizes the list, so filling it causes no regrowth.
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
              // type, seconds and lastModify are read without an isNull check, so they have no
              // null form in ResumeGame.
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
              // favorite comes from Game and is kept as a nullable Integer, so a NULL in the table
              // stays null rather than becoming a number.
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
   * Returns the joined game for one grid and type, or null when there is no such PlayingGame row
   * or no matching Game row.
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
    final f0_2 _statement = f0_2.e(_sql, 2);
    int _argIndex = 1;
    // A null grid is bound through the other branch. Because `pg.grid = NULL` is never true in
    // SQL, the result is then always null.
    if (grid == null) {
      _statement.w(_argIndex);
    } else {
      _statement.j(_argIndex, grid);
    }
    _argIndex = 2;
    _statement.l(_argIndex, type);
    __db.d();
    final Cursor _cursor = g1.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGrid = g1.b_2.e(_cursor, "grid");
      final int _cursorIndexOfType = g1.b_2.e(_cursor, "type");
      final int _cursorIndexOfCellsJson = g1.b_2.e(_cursor, "cellsJson");
      final int _cursorIndexOfSeconds = g1.b_2.e(_cursor, "seconds");
      final int _cursorIndexOfDate = g1.b_2.e(_cursor, "date");
      final int _cursorIndexOfBoardState = g1.b_2.e(_cursor, "boardState");
      final int _cursorIndexOfStepStrategy = g1.b_2.e(_cursor, "stepStrategy");
      final int _cursorIndexOfUndoStack = g1.b_2.e(_cursor, "undoStack");
      final int _cursorIndexOfRedoStack = g1.b_2.e(_cursor, "redoStack");
      final int _cursorIndexOfErrors = g1.b_2.e(_cursor, "errors");
      final int _cursorIndexOfOtherInfo = g1.b_2.e(_cursor, "otherInfo");
      final int _cursorIndexOfLevel = g1.b_2.e(_cursor, "level");
      final int _cursorIndexOfNote = g1.b_2.e(_cursor, "note");
      final int _cursorIndexOfFavorite = g1.b_2.e(_cursor, "favorite");
      final int _cursorIndexOfLastModify = g1.b_2.e(_cursor, "lastModify");
      final ResumeGame _result;
      // Only the first row is read; any further matches are ignored.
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
      // The cursor is closed and r() runs in every case, even when reading a column throws.
      _cursor.close();
      _statement.r();
    }
  }

  /**
   * Returns the joined game with the largest lastModify, or null when no PlayingGame row has a
   * matching Game row.
   */
  @Override
  public ResumeGame getLatestGame() {
    // LIMIT 1 keeps a single row. When several rows share the top lastModify, SQLite does not
    // define which one is kept.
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
    // No placeholders, so the second argument is 0.
    final f0_2 _statement = f0_2.e(_sql, 0);
    __db.d();
    final Cursor _cursor = g1.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGrid = g1.b_2.e(_cursor, "grid");
      final int _cursorIndexOfType = g1.b_2.e(_cursor, "type");
      final int _cursorIndexOfCellsJson = g1.b_2.e(_cursor, "cellsJson");
      final int _cursorIndexOfSeconds = g1.b_2.e(_cursor, "seconds");
      final int _cursorIndexOfDate = g1.b_2.e(_cursor, "date");
      final int _cursorIndexOfBoardState = g1.b_2.e(_cursor, "boardState");
      final int _cursorIndexOfStepStrategy = g1.b_2.e(_cursor, "stepStrategy");
      final int _cursorIndexOfUndoStack = g1.b_2.e(_cursor, "undoStack");
      final int _cursorIndexOfRedoStack = g1.b_2.e(_cursor, "redoStack");
      final int _cursorIndexOfErrors = g1.b_2.e(_cursor, "errors");
      final int _cursorIndexOfOtherInfo = g1.b_2.e(_cursor, "otherInfo");
      final int _cursorIndexOfLevel = g1.b_2.e(_cursor, "level");
      final int _cursorIndexOfNote = g1.b_2.e(_cursor, "note");
      final int _cursorIndexOfFavorite = g1.b_2.e(_cursor, "favorite");
      final int _cursorIndexOfLastModify = g1.b_2.e(_cursor, "lastModify");
      final ResumeGame _result;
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
      _statement.r();
    }
  }

  /**
   * Writes every column of the row matched by the game's grid and type. z() is reached only if the
   * update does not throw; i() always runs.
   */
  @Override
  public void updateGame(final PlayingGame game) {
    __db.d();
    __db.e();
    try {
      __updateAdapterOfPlayingGame.h(game);
      __db.z();
    } finally {
      __db.i();
    }
  }

  /**
   * Deletes the row matched by the game's grid and type, using the same z()/i() pattern as
   * updateGame.
   */
  @Override
  public void deleteGame(final PlayingGame game) {
    __db.d();
    __db.e();
    try {
      __deletionAdapterOfPlayingGame.h(game);
      __db.z();
    } finally {
      __db.i();
    }
  }

  /**
   * Clears the whole PlayingGame table.
   */
  @Override
  public void deleteAllGames() {
    __db.d();
    // The statement is taken before e() and handed back in the finally block after i(). It is
    // therefore returned even if J() or z() throws.
    final h1.e_2 _stmt = __preparedStmtOfDeleteAllGames.a();
    __db.e();
    try {
      _stmt.J();
      __db.z();
    } finally {
      __db.i();
      __preparedStmtOfDeleteAllGames.f(_stmt);
    }
  }

  /**
   * Paged source of one type's games with their Game details, most recently modified first.
   */
  @Override
  public b1.d_2.a_2<Integer, ResumeGame> getGamesByTypeSortedByLastModify(final int type) {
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
    // One placeholder, for type.
    final f0_2 _statement = f0_2.e(_sql, 1);
    int _argIndex = 1;
    _statement.l(_argIndex, type);
    // As in the other paged queries, this single bound statement is shared by every source created
    // by a().
    return new b1.d_2.a_2<Integer, ResumeGame>() {
      @Override
      public f1.a_2<ResumeGame> a() {
        return new f1.a_2<ResumeGame>(__db, _statement, false, true, "PlayingGame", "Game") {
          @Override
          public List<ResumeGame> m(final Cursor cursor) {
            final int _cursorIndexOfGrid = g1.b_2.e(cursor, "grid");
            final int _cursorIndexOfType = g1.b_2.e(cursor, "type");
            final int _cursorIndexOfCellsJson = g1.b_2.e(cursor, "cellsJson");
            final int _cursorIndexOfSeconds = g1.b_2.e(cursor, "seconds");
            final int _cursorIndexOfDate = g1.b_2.e(cursor, "date");
            final int _cursorIndexOfBoardState = g1.b_2.e(cursor, "boardState");
            final int _cursorIndexOfStepStrategy = g1.b_2.e(cursor, "stepStrategy");
            final int _cursorIndexOfUndoStack = g1.b_2.e(cursor, "undoStack");
            final int _cursorIndexOfRedoStack = g1.b_2.e(cursor, "redoStack");
            final int _cursorIndexOfErrors = g1.b_2.e(cursor, "errors");
            final int _cursorIndexOfOtherInfo = g1.b_2.e(cursor, "otherInfo");
            final int _cursorIndexOfLevel = g1.b_2.e(cursor, "level");
            final int _cursorIndexOfNote = g1.b_2.e(cursor, "note");
            final int _cursorIndexOfFavorite = g1.b_2.e(cursor, "favorite");
            final int _cursorIndexOfLastModify = g1.b_2.e(cursor, "lastModify");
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
   * Reads PlayingGame alone with no join. Rows lacking a Game row are included, and level, note
   * and favorite are not available.
   */
  @Override
  public List<PlayingGame> getAllGames() {
    // SELECT * yields only PlayingGame's columns, which is why each row becomes a PlayingGame and
    // not a ResumeGame.
    final String _sql = "SELECT * FROM PlayingGame";
    final f0_2 _statement = f0_2.e(_sql, 0);
    __db.d();
    final Cursor _cursor = g1.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGrid = g1.b_2.e(_cursor, "grid");
      final int _cursorIndexOfType = g1.b_2.e(_cursor, "type");
      final int _cursorIndexOfCellsJson = g1.b_2.e(_cursor, "cellsJson");
      final int _cursorIndexOfSeconds = g1.b_2.e(_cursor, "seconds");
      final int _cursorIndexOfDate = g1.b_2.e(_cursor, "date");
      final int _cursorIndexOfBoardState = g1.b_2.e(_cursor, "boardState");
      final int _cursorIndexOfStepStrategy = g1.b_2.e(_cursor, "stepStrategy");
      final int _cursorIndexOfUndoStack = g1.b_2.e(_cursor, "undoStack");
      final int _cursorIndexOfRedoStack = g1.b_2.e(_cursor, "redoStack");
      final int _cursorIndexOfErrors = g1.b_2.e(_cursor, "errors");
      final int _cursorIndexOfOtherInfo = g1.b_2.e(_cursor, "otherInfo");
      final int _cursorIndexOfLastModify = g1.b_2.e(_cursor, "lastModify");
      // Returns an empty list, not null, when the table has no rows.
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
        _item = new PlayingGame(_tmpGrid,_tmpType,_tmpCellsJson,_tmpSeconds,_tmpDate,_tmpBoardState,_tmpStepStrategy,_tmpUndoStack,_tmpRedoStack,_tmpErrors,_tmpOtherInfo,_tmpLastModify);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.r();
    }
  }

  /**
   * Paged source of one type's games with their Game details, ordered by date in the direction
   * given.
   */
  @Override
  public b1.d_2.a_2<Integer, ResumeGame> getGamesByTypeSortedByDate(final int type,
      final boolean isAscending) {
    // Same two-placeholder CASE as the level query, applied to pg.date. Only one of the two terms
    // is non-NULL per call. `date` is read back with getString, so rows compare as stored, which
    // for text is character order.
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
    // Three placeholders: type, then the direction flag twice.
    final f0_2 _statement = f0_2.e(_sql, 3);
    int _argIndex = 1;
    _statement.l(_argIndex, type);
    _argIndex = 2;
    _statement.l(_argIndex, isAscending ? 1 : 0);
    _argIndex = 3;
    _statement.l(_argIndex, isAscending ? 1 : 0);
    return new b1.d_2.a_2<Integer, ResumeGame>() {
      @Override
      public f1.a_2<ResumeGame> a() {
        return new f1.a_2<ResumeGame>(__db, _statement, false, true, "PlayingGame", "Game") {
          @Override
          public List<ResumeGame> m(final Cursor cursor) {
            final int _cursorIndexOfGrid = g1.b_2.e(cursor, "grid");
            final int _cursorIndexOfType = g1.b_2.e(cursor, "type");
            final int _cursorIndexOfCellsJson = g1.b_2.e(cursor, "cellsJson");
            final int _cursorIndexOfSeconds = g1.b_2.e(cursor, "seconds");
            final int _cursorIndexOfDate = g1.b_2.e(cursor, "date");
            final int _cursorIndexOfBoardState = g1.b_2.e(cursor, "boardState");
            final int _cursorIndexOfStepStrategy = g1.b_2.e(cursor, "stepStrategy");
            final int _cursorIndexOfUndoStack = g1.b_2.e(cursor, "undoStack");
            final int _cursorIndexOfRedoStack = g1.b_2.e(cursor, "redoStack");
            final int _cursorIndexOfErrors = g1.b_2.e(cursor, "errors");
            final int _cursorIndexOfOtherInfo = g1.b_2.e(cursor, "otherInfo");
            final int _cursorIndexOfLevel = g1.b_2.e(cursor, "level");
            final int _cursorIndexOfNote = g1.b_2.e(cursor, "note");
            final int _cursorIndexOfFavorite = g1.b_2.e(cursor, "favorite");
            final int _cursorIndexOfLastModify = g1.b_2.e(cursor, "lastModify");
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
   * Runs PlayingGameDaoDefaults.saveGame against this DAO between e() and i(). z() is reached only
   * if that call returns normally.
   */
  @Override
  public void saveGame(final PlayingGame game) {
    __db.e();
    try {
      // The defaults receive this instance, so any DAO methods they call run inside the same
      // e()/i() bracket.
      PlayingGameDao.PlayingGameDaoDefaults.saveGame(PlayingGameDaoImpl.this, game);
      __db.z();
    } finally {
      __db.i();
    }
  }

  /**
   * Static access to the database held by a given DAO instance.
   */
  public static RoomDatabase getDatabase(PlayingGameDaoImpl daoImpl) {
    return daoImpl.__db;
  }

  /**
   * Empty, because every column here maps directly to String, int, long or Integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
