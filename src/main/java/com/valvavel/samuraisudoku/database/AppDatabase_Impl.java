package com.valvavel.samuraisudoku.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.database.playinggame.ClassListProvider;
import app.database.playinggame.ClassLists;
import app.database.playinggame.GameDao;
import app.database.playinggame.GameDaoImpl;
import app.database.playinggame.PlayingGameDao;
import app.database.playinggame.PlayingGameDaoImpl;

import g1.g_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile GameDao _gameDao;

  public volatile PlayingGameDao _playingGameDao;

  @Override
  public h1.b_2 h(DatabaseConfiguration configuration) {
    // The 5 is the schema version. The identity hash written into room_master_table in a() must be
    // the same string as the first hash passed after this delegate, because Room compares them on
    // open. Any change to the tables needs a new version and a new hash together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Creates all tables and indices.
      @Override
      public void a(SupportSQLiteDatabase _db) {
        _db.H("CREATE TABLE IF NOT EXISTS `Game` (`grid` TEXT NOT NULL, `type` INTEGER NOT NULL, `level` TEXT NOT NULL, `seconds` INTEGER, `dateFinished` TEXT, `star` INTEGER, `note` TEXT, `favorite` INTEGER, `lastFavorite` INTEGER, PRIMARY KEY(`grid`, `type`))");
        _db.H("CREATE INDEX IF NOT EXISTS `index_Game_level` ON `Game` (`level`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_Game_seconds` ON `Game` (`seconds`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_Game_dateFinished` ON `Game` (`dateFinished`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_Game_star` ON `Game` (`star`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_Game_type` ON `Game` (`type`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_Game_favorite` ON `Game` (`favorite`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_Game_lastFavorite` ON `Game` (`lastFavorite`)");
        _db.H("CREATE TABLE IF NOT EXISTS `SavedGame` (`position` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cellsJson` TEXT NOT NULL, `grid` TEXT NOT NULL, `seconds` INTEGER NOT NULL, `date` TEXT NOT NULL, `level` TEXT NOT NULL, `freeHintRemain` INTEGER NOT NULL, `boardState` TEXT, `stepStrategy` TEXT, `isMode1` INTEGER NOT NULL, `isFinished` INTEGER NOT NULL, `undoStack` TEXT NOT NULL, `redoStack` TEXT NOT NULL, `errors` TEXT NOT NULL, `otherInfo` TEXT, PRIMARY KEY(`position`))");
        // Each PlayingGame row must have a Game row with the same grid and type, and deleting that
        // Game row deletes it too. Both tables share the (grid, type) key.
        _db.H("CREATE TABLE IF NOT EXISTS `PlayingGame` (`grid` TEXT NOT NULL, `type` INTEGER NOT NULL, `cellsJson` TEXT NOT NULL, `seconds` INTEGER NOT NULL, `date` TEXT NOT NULL, `boardState` TEXT, `stepStrategy` TEXT, `undoStack` TEXT NOT NULL, `redoStack` TEXT NOT NULL, `errors` TEXT NOT NULL, `otherInfo` TEXT, `lastModify` INTEGER NOT NULL, PRIMARY KEY(`grid`, `type`), FOREIGN KEY(`grid`, `type`) REFERENCES `Game`(`grid`, `type`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.H("CREATE INDEX IF NOT EXISTS `index_PlayingGame_type` ON `PlayingGame` (`type`)");
        _db.H("CREATE INDEX IF NOT EXISTS `index_PlayingGame_date` ON `PlayingGame` (`date`)");
        // The row with id 42 holds the identity hash. INSERT OR REPLACE keeps a single such row if
        // a() runs again.
        _db.H("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.H("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7ca450a381deef1e4b32d16db2033c86')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void b(SupportSQLiteDatabase _db) {
        // Dropping discards all finished, saved and in-progress games, and no rows are carried
        // over.
        _db.H("DROP TABLE IF EXISTS `Game`");
        _db.H("DROP TABLE IF EXISTS `SavedGame`");
        _db.H("DROP TABLE IF EXISTS `PlayingGame`");
        // The callback list may be null, in which case no callback runs after the drop.
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.g.get(_i)).b(_db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      public void c(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.g.get(_i)).a(_db);
          }
        }
      }

      // Stores the opened database, enables foreign keys and notifies the registered callbacks.
      @Override
      public void d(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.a = _db;
        _db.H("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.s(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.g.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(SupportSQLiteDatabase _db) {
      }

      @Override
      public void f(SupportSQLiteDatabase _db) {
        g1.c_2.a(_db);
      }

      // Compares the expected schema of each table with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult g(SupportSQLiteDatabase _db) {
        // Each expected table description must match its CREATE statement in a() column by column,
        // or validation fails. The initial capacities equal the column counts: 9 here, 16 for
        // SavedGame and 12 for PlayingGame.
        final HashMap<String, g_2.a_2> _columnsGame = new HashMap<String, g_2.a_2>(9);
        _columnsGame.put("grid", new g_2.a_2("grid", "TEXT", true, 1, null, 1));
        _columnsGame.put("type", new g_2.a_2("type", "INTEGER", true, 2, null, 1));
        _columnsGame.put("level", new g_2.a_2("level", "TEXT", true, 0, null, 1));
        _columnsGame.put("seconds", new g_2.a_2("seconds", "INTEGER", false, 0, null, 1));
        _columnsGame.put("dateFinished", new g_2.a_2("dateFinished", "TEXT", false, 0, null, 1));
        _columnsGame.put("star", new g_2.a_2("star", "INTEGER", false, 0, null, 1));
        _columnsGame.put("note", new g_2.a_2("note", "TEXT", false, 0, null, 1));
        _columnsGame.put("favorite", new g_2.a_2("favorite", "INTEGER", false, 0, null, 1));
        _columnsGame.put("lastFavorite", new g_2.a_2("lastFavorite", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysGame = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesGame = new HashSet<g_2.d_2>(7);
        _indicesGame.add(new g_2.d_2("index_Game_level", false, Arrays.asList("level")));
        _indicesGame.add(new g_2.d_2("index_Game_seconds", false, Arrays.asList("seconds")));
        _indicesGame.add(new g_2.d_2("index_Game_dateFinished", false, Arrays.asList("dateFinished")));
        _indicesGame.add(new g_2.d_2("index_Game_star", false, Arrays.asList("star")));
        _indicesGame.add(new g_2.d_2("index_Game_type", false, Arrays.asList("type")));
        _indicesGame.add(new g_2.d_2("index_Game_favorite", false, Arrays.asList("favorite")));
        _indicesGame.add(new g_2.d_2("index_Game_lastFavorite", false, Arrays.asList("lastFavorite")));
        final g_2 _infoGame = new g_2("Game", _columnsGame, _foreignKeysGame, _indicesGame);
        final g_2 _existingGame = g_2.a(_db, "Game");
        // Validation stops at the first table that differs. Later tables go unchecked, and the
        // message names only that table.
        if (!_infoGame.equals(_existingGame)) {
          return new RoomOpenHelper.ValidationResult(false, "Game(com.valvavel.samuraisudoku.database.Game).\n"
                  + " Expected:\n" + _infoGame + "\n"
                  + " Found:\n" + _existingGame);
        }
        final HashMap<String, g_2.a_2> _columnsSavedGame = new HashMap<String, g_2.a_2>(16);
        _columnsSavedGame.put("position", new g_2.a_2("position", "INTEGER", true, 1, null, 1));
        _columnsSavedGame.put("type", new g_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("cellsJson", new g_2.a_2("cellsJson", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("grid", new g_2.a_2("grid", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("seconds", new g_2.a_2("seconds", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("date", new g_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("level", new g_2.a_2("level", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("freeHintRemain", new g_2.a_2("freeHintRemain", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("boardState", new g_2.a_2("boardState", "TEXT", false, 0, null, 1));
        _columnsSavedGame.put("stepStrategy", new g_2.a_2("stepStrategy", "TEXT", false, 0, null, 1));
        _columnsSavedGame.put("isMode1", new g_2.a_2("isMode1", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("isFinished", new g_2.a_2("isFinished", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("undoStack", new g_2.a_2("undoStack", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("redoStack", new g_2.a_2("redoStack", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("errors", new g_2.a_2("errors", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("otherInfo", new g_2.a_2("otherInfo", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysSavedGame = new HashSet<g_2.b_2>(0);
        // SavedGame declares no indices or foreign keys in a(), so these sets stay empty. Adding
        // one there means adding it here as well.
        final HashSet<g_2.d_2> _indicesSavedGame = new HashSet<g_2.d_2>(0);
        final g_2 _infoSavedGame = new g_2("SavedGame", _columnsSavedGame, _foreignKeysSavedGame, _indicesSavedGame);
        final g_2 _existingSavedGame = g_2.a(_db, "SavedGame");
        if (!_infoSavedGame.equals(_existingSavedGame)) {
          return new RoomOpenHelper.ValidationResult(false, "SavedGame(com.valvavel.samuraisudoku.database.SavedGame).\n"
                  + " Expected:\n" + _infoSavedGame + "\n"
                  + " Found:\n" + _existingSavedGame);
        }
        final HashMap<String, g_2.a_2> _columnsPlayingGame = new HashMap<String, g_2.a_2>(12);
        _columnsPlayingGame.put("grid", new g_2.a_2("grid", "TEXT", true, 1, null, 1));
        _columnsPlayingGame.put("type", new g_2.a_2("type", "INTEGER", true, 2, null, 1));
        _columnsPlayingGame.put("cellsJson", new g_2.a_2("cellsJson", "TEXT", true, 0, null, 1));
        _columnsPlayingGame.put("seconds", new g_2.a_2("seconds", "INTEGER", true, 0, null, 1));
        _columnsPlayingGame.put("date", new g_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsPlayingGame.put("boardState", new g_2.a_2("boardState", "TEXT", false, 0, null, 1));
        _columnsPlayingGame.put("stepStrategy", new g_2.a_2("stepStrategy", "TEXT", false, 0, null, 1));
        _columnsPlayingGame.put("undoStack", new g_2.a_2("undoStack", "TEXT", true, 0, null, 1));
        _columnsPlayingGame.put("redoStack", new g_2.a_2("redoStack", "TEXT", true, 0, null, 1));
        _columnsPlayingGame.put("errors", new g_2.a_2("errors", "TEXT", true, 0, null, 1));
        _columnsPlayingGame.put("otherInfo", new g_2.a_2("otherInfo", "TEXT", false, 0, null, 1));
        _columnsPlayingGame.put("lastModify", new g_2.a_2("lastModify", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPlayingGame = new HashSet<g_2.b_2>(1);
        // This must mirror the FOREIGN KEY clause of PlayingGame in a(), with both columns in the
        // same order on each side.
        _foreignKeysPlayingGame.add(new g_2.b_2("Game", "CASCADE", "NO ACTION", Arrays.asList("grid", "type"), Arrays.asList("grid", "type")));
        final HashSet<g_2.d_2> _indicesPlayingGame = new HashSet<g_2.d_2>(2);
        _indicesPlayingGame.add(new g_2.d_2("index_PlayingGame_type", false, Arrays.asList("type")));
        _indicesPlayingGame.add(new g_2.d_2("index_PlayingGame_date", false, Arrays.asList("date")));
        final g_2 _infoPlayingGame = new g_2("PlayingGame", _columnsPlayingGame, _foreignKeysPlayingGame, _indicesPlayingGame);
        final g_2 _existingPlayingGame = g_2.a(_db, "PlayingGame");
        if (!_infoPlayingGame.equals(_existingPlayingGame)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayingGame(com.valvavel.samuraisudoku.database.PlayingGame).\n"
                  + " Expected:\n" + _infoPlayingGame + "\n"
                  + " Found:\n" + _existingPlayingGame);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7ca450a381deef1e4b32d16db2033c86", "f99e5a31651167371a003b66056186a0");
    final h1.b_2.b_3 _sqliteConfig = h1.b_2.b_3.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final h1.b_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these three tables are tracked. A new table left out of this list gets no change
    // notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Game","SavedGame","PlayingGame");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> n() {
    // Each DAO or provider maps to the converter classes it needs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GameDao.class, GameDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ClassListProvider.class, ClassLists.getRequiredConverters());
    _typeConvertersMap.put(PlayingGameDao.class, PlayingGameDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public GameDao getGameDao() {
    // The volatile field lets this unlocked read see a fully built DAO. The second check under the
    // lock keeps two threads from each creating one, so at most one instance is ever stored.
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDaoImpl(this);
        }
        return _gameDao;
      }
    }
  }

  @Override
  public PlayingGameDao getPlayingGameDao() {
    // This uses the same double-checked pattern as getGameDao, relying on the volatile field.
    if (_playingGameDao != null) {
      return _playingGameDao;
    } else {
      synchronized(this) {
        if(_playingGameDao == null) {
          _playingGameDao = new PlayingGameDaoImpl(this);
        }
        return _playingGameDao;
      }
    }
  }
}
