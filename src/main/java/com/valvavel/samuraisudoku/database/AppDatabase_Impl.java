/*
 * Implements the Room database for the three tables Game, SavedGame and PlayingGame. Room calls
 * createOpenHelper once, and the delegate inside it creates, drops, validates and opens the
 * schema. It also passes each of these events to the callbacks in mCallbacks. onOpen stores the
 * connection in mDatabase and starts the invalidation tracker before those callbacks run. The
 * tracker watches the same three tables that clearAllTables empties. The two DAO getters build
 * their instances lazily and share them, locking on this database object.
 */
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

import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, created on the first call to getGameDao(); volatile so that the unlocked first
   * read in that getter never sees a half-built instance.
   */
  public volatile GameDao _gameDao;

  /**
   * Cached DAO for getPlayingGameDao(), built and published the same way as _gameDao.
   */
  public volatile PlayingGameDao _playingGameDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 is the schema version. The identity hash written into room_master_table in createAllTables() must be
    // the same string as the first hash passed after this delegate, because Room compares them on
    // open. Any change to the tables needs a new version and a new hash together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Creates all tables and indices.
      @Override
      protected void createAllTables(SupportSQLiteDatabase _db) {
        // Game is keyed by the pair (grid, type), so the same grid may appear once for each type;
        // PlayingGame's foreign key points at this pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Game` (`grid` TEXT NOT NULL, `type` INTEGER NOT NULL, `level` TEXT NOT NULL, `seconds` INTEGER, `dateFinished` TEXT, `star` INTEGER, `note` TEXT, `favorite` INTEGER, `lastFavorite` INTEGER, PRIMARY KEY(`grid`, `type`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Game_level` ON `Game` (`level`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Game_seconds` ON `Game` (`seconds`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Game_dateFinished` ON `Game` (`dateFinished`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Game_star` ON `Game` (`star`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Game_type` ON `Game` (`type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Game_favorite` ON `Game` (`favorite`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Game_lastFavorite` ON `Game` (`lastFavorite`)");
        // SavedGame is keyed by position alone, so a second row with the same position conflicts
        // with the first instead of adding a new row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SavedGame` (`position` INTEGER NOT NULL, `type` INTEGER NOT NULL, `cellsJson` TEXT NOT NULL, `grid` TEXT NOT NULL, `seconds` INTEGER NOT NULL, `date` TEXT NOT NULL, `level` TEXT NOT NULL, `freeHintRemain` INTEGER NOT NULL, `boardState` TEXT, `stepStrategy` TEXT, `isMode1` INTEGER NOT NULL, `isFinished` INTEGER NOT NULL, `undoStack` TEXT NOT NULL, `redoStack` TEXT NOT NULL, `errors` TEXT NOT NULL, `otherInfo` TEXT, PRIMARY KEY(`position`))");
        // ON DELETE CASCADE removes a PlayingGame row when its Game row is deleted, but SQLite
        // enforces this only while foreign keys are on, which onOpen turns on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayingGame` (`grid` TEXT NOT NULL, `type` INTEGER NOT NULL, `cellsJson` TEXT NOT NULL, `seconds` INTEGER NOT NULL, `date` TEXT NOT NULL, `boardState` TEXT, `stepStrategy` TEXT, `undoStack` TEXT NOT NULL, `redoStack` TEXT NOT NULL, `errors` TEXT NOT NULL, `otherInfo` TEXT, `lastModify` INTEGER NOT NULL, PRIMARY KEY(`grid`, `type`), FOREIGN KEY(`grid`, `type`) REFERENCES `Game`(`grid`, `type`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayingGame_type` ON `PlayingGame` (`type`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayingGame_date` ON `PlayingGame` (`date`)");
        // The row with id 42 holds the identity hash. INSERT OR REPLACE keeps a single such row if
        // createAllTables() runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7ca450a381deef1e4b32d16db2033c86')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      protected void dropAllTables(SupportSQLiteDatabase _db) {
        // The tables go first, and only then are the callbacks told through
        // onDestructiveMigration, on the same connection.
        _db.execSQL("DROP TABLE IF EXISTS `Game`");
        _db.execSQL("DROP TABLE IF EXISTS `SavedGame`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayingGame`");
        // mCallbacks is null when no callbacks were registered, so each loop here and below is
        // guarded; callbacks run in list order.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // Stores the opened database, enables foreign keys and notifies the registered callbacks.
      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the invalidation tracker and the user callbacks below
        // find an open connection.
        AppDatabase_Impl.this.mDatabase = _db;
        // SQLite starts each connection with foreign keys off, so this must run on every open or
        // the PlayingGame cascade has no effect.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Needs the connection just stored; it sets up the change tracking for the tables listed
        // in createInvalidationTracker().
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Nothing has to be prepared before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Runs after migrations; it removes any FTS sync triggers found in the database.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected schema of each table with the one found in the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected table description must match its CREATE statement in createAllTables() column
        // by column, or validation fails. The initial capacities equal the column counts: 9 here, 16 for
        // SavedGame and 12 for PlayingGame.
        final HashMap<String, TableInfo.Column> _columnsGame = new HashMap<String, TableInfo.Column>(9);
        // The fourth argument is the column's place in the primary key, with 0 for columns outside
        // it. For example, grid is 1 and type is 2, matching PRIMARY KEY(`grid`, `type`), and
        // swapping them fails validation. The boolean mirrors NOT NULL.
        _columnsGame.put("grid", new TableInfo.Column("grid", "TEXT", true, 1, null, 1));
        _columnsGame.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, 1));
        _columnsGame.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, 1));
        // Here seconds is nullable (false), while SavedGame and PlayingGame declare it NOT NULL;
        // each table is checked only against its own CREATE statement.
        _columnsGame.put("seconds", new TableInfo.Column("seconds", "INTEGER", false, 0, null, 1));
        _columnsGame.put("dateFinished", new TableInfo.Column("dateFinished", "TEXT", false, 0, null, 1));
        _columnsGame.put("star", new TableInfo.Column("star", "INTEGER", false, 0, null, 1));
        _columnsGame.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsGame.put("favorite", new TableInfo.Column("favorite", "INTEGER", false, 0, null, 1));
        _columnsGame.put("lastFavorite", new TableInfo.Column("lastFavorite", "INTEGER", false, 0, null, 1));
        // Game has no foreign keys, so an empty set is expected; a non-empty set read from the
        // database fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGame = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 7 equals the number of indices added below; false marks each one as non-unique,
        // matching CREATE INDEX without UNIQUE.
        final HashSet<TableInfo.Index> _indicesGame = new HashSet<TableInfo.Index>(7);
        _indicesGame.add(new TableInfo.Index("index_Game_level", false, Arrays.asList("level")));
        _indicesGame.add(new TableInfo.Index("index_Game_seconds", false, Arrays.asList("seconds")));
        _indicesGame.add(new TableInfo.Index("index_Game_dateFinished", false, Arrays.asList("dateFinished")));
        _indicesGame.add(new TableInfo.Index("index_Game_star", false, Arrays.asList("star")));
        _indicesGame.add(new TableInfo.Index("index_Game_type", false, Arrays.asList("type")));
        _indicesGame.add(new TableInfo.Index("index_Game_favorite", false, Arrays.asList("favorite")));
        _indicesGame.add(new TableInfo.Index("index_Game_lastFavorite", false, Arrays.asList("lastFavorite")));
        final TableInfo _infoGame = new TableInfo("Game", _columnsGame, _foreignKeysGame, _indicesGame);
        // TableInfo.read takes the real columns, foreign keys and indices from the database, and
        // equals compares all of them with the expected description.
        final TableInfo _existingGame = TableInfo.read(_db, "Game");
        if (!_infoGame.equals(_existingGame)) {
          // Returns at the first table that differs, so tables after it are not checked; the
          // message shows both schemas so the difference can be read off.
          return new RoomOpenHelper.ValidationResult(false, "Game(com.valvavel.samuraisudoku.database.Game).\n"
                  + " Expected:\n" + _infoGame + "\n"
                  + " Found:\n" + _existingGame);
        }
        final HashMap<String, TableInfo.Column> _columnsSavedGame = new HashMap<String, TableInfo.Column>(16);
        // position is the only key column, so its key place is 1 and every other SavedGame column
        // has 0.
        _columnsSavedGame.put("position", new TableInfo.Column("position", "INTEGER", true, 1, null, 1));
        _columnsSavedGame.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("cellsJson", new TableInfo.Column("cellsJson", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("grid", new TableInfo.Column("grid", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("freeHintRemain", new TableInfo.Column("freeHintRemain", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("boardState", new TableInfo.Column("boardState", "TEXT", false, 0, null, 1));
        _columnsSavedGame.put("stepStrategy", new TableInfo.Column("stepStrategy", "TEXT", false, 0, null, 1));
        // isMode1 and isFinished are stored as INTEGER NOT NULL, so each row must supply a value
        // for them.
        _columnsSavedGame.put("isMode1", new TableInfo.Column("isMode1", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("isFinished", new TableInfo.Column("isFinished", "INTEGER", true, 0, null, 1));
        _columnsSavedGame.put("undoStack", new TableInfo.Column("undoStack", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("redoStack", new TableInfo.Column("redoStack", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("errors", new TableInfo.Column("errors", "TEXT", true, 0, null, 1));
        _columnsSavedGame.put("otherInfo", new TableInfo.Column("otherInfo", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedGame = new HashSet<TableInfo.ForeignKey>(0);
        // SavedGame declares no indices or foreign keys in createAllTables(), so these sets stay empty. Adding
        // one there means adding it here as well.
        final HashSet<TableInfo.Index> _indicesSavedGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedGame = new TableInfo("SavedGame", _columnsSavedGame, _foreignKeysSavedGame, _indicesSavedGame);
        final TableInfo _existingSavedGame = TableInfo.read(_db, "SavedGame");
        if (!_infoSavedGame.equals(_existingSavedGame)) {
          return new RoomOpenHelper.ValidationResult(false, "SavedGame(com.valvavel.samuraisudoku.database.SavedGame).\n"
                  + " Expected:\n" + _infoSavedGame + "\n"
                  + " Found:\n" + _existingSavedGame);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayingGame = new HashMap<String, TableInfo.Column>(12);
        _columnsPlayingGame.put("grid", new TableInfo.Column("grid", "TEXT", true, 1, null, 1));
        _columnsPlayingGame.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, 1));
        _columnsPlayingGame.put("cellsJson", new TableInfo.Column("cellsJson", "TEXT", true, 0, null, 1));
        _columnsPlayingGame.put("seconds", new TableInfo.Column("seconds", "INTEGER", true, 0, null, 1));
        _columnsPlayingGame.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsPlayingGame.put("boardState", new TableInfo.Column("boardState", "TEXT", false, 0, null, 1));
        _columnsPlayingGame.put("stepStrategy", new TableInfo.Column("stepStrategy", "TEXT", false, 0, null, 1));
        _columnsPlayingGame.put("undoStack", new TableInfo.Column("undoStack", "TEXT", true, 0, null, 1));
        _columnsPlayingGame.put("redoStack", new TableInfo.Column("redoStack", "TEXT", true, 0, null, 1));
        _columnsPlayingGame.put("errors", new TableInfo.Column("errors", "TEXT", true, 0, null, 1));
        _columnsPlayingGame.put("otherInfo", new TableInfo.Column("otherInfo", "TEXT", false, 0, null, 1));
        _columnsPlayingGame.put("lastModify", new TableInfo.Column("lastModify", "INTEGER", true, 0, null, 1));
        // Capacity 1 for the single foreign key. In the constructor below, the action on delete
        // (CASCADE) comes before the action on update (NO ACTION), the reverse of the order in the
        // SQL clause.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayingGame = new HashSet<TableInfo.ForeignKey>(1);
        // This must mirror the FOREIGN KEY clause of PlayingGame in createAllTables(), with both columns in the
        // same order on each side.
        _foreignKeysPlayingGame.add(new TableInfo.ForeignKey("Game", "CASCADE", "NO ACTION", Arrays.asList("grid", "type"), Arrays.asList("grid", "type")));
        final HashSet<TableInfo.Index> _indicesPlayingGame = new HashSet<TableInfo.Index>(2);
        _indicesPlayingGame.add(new TableInfo.Index("index_PlayingGame_type", false, Arrays.asList("type")));
        _indicesPlayingGame.add(new TableInfo.Index("index_PlayingGame_date", false, Arrays.asList("date")));
        final TableInfo _infoPlayingGame = new TableInfo("PlayingGame", _columnsPlayingGame, _foreignKeysPlayingGame, _indicesPlayingGame);
        final TableInfo _existingPlayingGame = TableInfo.read(_db, "PlayingGame");
        if (!_infoPlayingGame.equals(_existingPlayingGame)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayingGame(com.valvavel.samuraisudoku.database.PlayingGame).\n"
                  + " Expected:\n" + _infoPlayingGame + "\n"
                  + " Found:\n" + _existingPlayingGame);
        }
        // Only reached when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7ca450a381deef1e4b32d16db2033c86", "f99e5a31651167371a003b66056186a0");
    // Uses the context and database name from Room's configuration and routes open events to the
    // RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried by the configuration decides which SQLite helper is used; this method
    // only supplies its settings.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The schema has no FTS tables and no views, so both maps are empty, and only the three table
    // names are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Game","SavedGame","PlayingGame");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room uses this map to find the type converters that each listed DAO implementation, and
    // ClassListProvider, requires.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GameDao.class, GameDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ClassListProvider.class, ClassLists.getRequiredConverters());
    _typeConvertersMap.put(PlayingGameDao.class, PlayingGameDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless main-thread queries are allowed, because the
    // deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks to commit, so deleting Game before PlayingGame cannot fail
      // midway; the cascade removes PlayingGame rows anyway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `Game`");
      _db.execSQL("DELETE FROM `SavedGame`");
      _db.execSQL("DELETE FROM `PlayingGame`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws; without setTransactionSuccessful() the deletes are rolled
      // back.
      super.endTransaction();
      // A full checkpoint writes the WAL contents back into the main database file; the returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GameDao getGameDao() {
    // Fast path with no lock. The second null check inside the lock makes threads that race on the
    // first call all get a single instance.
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
    // Same double-checked pattern as getGameDao(), locking on the same object, so the two getters
    // also wait for each other on a first call.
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
