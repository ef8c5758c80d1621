/*
 * Supplies Room with the SQLite setup for a version 1 database holding tb_collect and tb_history,
 * and hands out one DAO of each kind. createOpenHelper wires a RoomOpenHelper delegate that
 * creates or drops the tables. On each open, the delegate stores the database and starts the
 * invalidation tracker, which watches the same two tables for changes. The DAO getters build their
 * DaoCollect_Impl or DaoHistory_Impl on first call and reuse it afterwards.
 */
package com.zenvovia.play.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database over tb_collect and tb_history, written by hand in the form Room's compiler gives.
 * The tables match DbModelCollect and DbModelHistory column for column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDatabase_Impl extends MyDatabase {
  // volatile lets the unlocked null check in collectorDao see a DAO fully built by another thread.
  private volatile DaoCollect _daoCollect;

  private volatile DaoHistory _daoHistory;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) sets the schema version. The two strings passed after the delegate are the
    // identity hashes RoomOpenHelper checks against room_master_table when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Both tables use an AUTOINCREMENT id as the key. Nothing makes code unique, so the same
        // code can appear in several rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_collect` (`code` TEXT, `type` INTEGER NOT NULL, `img_cover` TEXT, `title_str` TEXT, `total_ep` INTEGER NOT NULL, `current_ep` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backup_str` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_history` (`code` TEXT, `type` INTEGER NOT NULL, `img_cover` TEXT, `title_str` TEXT, `total_ep` INTEGER NOT NULL, `current_ep` INTEGER NOT NULL, `current_play_time` INTEGER NOT NULL, `played_collections` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `update_date` INTEGER NOT NULL, `backup_str` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that later opens compare with the expected one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1c2e7a4d0f35e8c9a6b4d21f0e3c7a8')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Room calls this for a destructive migration, and every row in both tables is lost.
        db.execSQL("DROP TABLE IF EXISTS `tb_collect`");
        db.execSQL("DROP TABLE IF EXISTS `tb_history`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // This keeps the open database for RoomDatabase and starts change tracking on it. Both
        // steps run on every open, not only the first.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b1c2e7a4d0f35e8c9a6b4d21f0e3c7a8", "0d5e2f7c3a9b8e1d4c6f0a2b7e9d3c51");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to these two tables notify observers; no shadow tables or views take part.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_collect", "tb_history");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_collect`");
      _db.execSQL("DELETE FROM `tb_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL is checkpointed and VACUUM shrinks the file. VACUUM is
      // skipped while an outer transaction is still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO reports its converter list here, so Room can check that every required converter
    // was supplied when the database was built.
    _typeConvertersMap.put(DaoCollect.class, DaoCollect_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoHistory.class, DaoHistory_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public DaoCollect collectorDao() {
    if (_daoCollect != null) {
      return _daoCollect;
    }
    // The lock is taken only while the DAO is still null. The inner check stops two threads from
    // each building one.
    synchronized (this) {
      if (_daoCollect == null) {
        _daoCollect = new DaoCollect_Impl(this);
      }
      return _daoCollect;
    }
  }

  @Override
  public DaoHistory historyDao() {
    if (_daoHistory != null) {
      return _daoHistory;
    }
    synchronized (this) {
      if (_daoHistory == null) {
        _daoHistory = new DaoHistory_Impl(this);
      }
      return _daoHistory;
    }
  }
}
