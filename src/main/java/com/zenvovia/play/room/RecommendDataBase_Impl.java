/*
 * Gives Room the SQLite setup for a version 1 database with the single table tb_recommend, and
 * hands out one shared DaoRecommend_Impl. The open helper delegate creates or drops that table and
 * records the identity hash. On each open it stores the database and starts the invalidation
 * tracker over tb_recommend, so observers registered with the tracker hear of writes to it.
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
 * Room database over tb_recommend, written by hand in the form Room's compiler gives. The table
 * matches DataRecommend column for column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecommendDataBase_Impl extends RecommendDataBase {
  // volatile pairs with the locking in recomDao, so another thread never sees a half-built DAO.
  private volatile DaoRecommend _daoRecommend;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // recomID is the primary key, which is what lets the upsert in DaoRecommend_Impl turn a
        // duplicate insert into an update. recomType and id may not be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_recommend` (`recomID` TEXT NOT NULL, `recomType` TEXT NOT NULL, `id` TEXT NOT NULL, `title` TEXT, `des` TEXT, `cover` TEXT, `sort` INTEGER NOT NULL, PRIMARY KEY(`recomID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash is written at creation. Later opens compare this stored hash with the one given
        // to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a8f1c3e7b2d9046e1f8c3a5d7b90e24')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // This drops the only table, so a destructive migration removes every recommendation.
        db.execSQL("DROP TABLE IF EXISTS `tb_recommend`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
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
    }, "5a8f1c3e7b2d9046e1f8c3a5d7b90e24", "0d5e2f7c3a9b8e1d4c6f0a2b7e9d3c51");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // tb_recommend is the only tracked table; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_recommend");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Only rows are removed; the table itself and room_master_table stay.
      _db.execSQL("DELETE FROM `tb_recommend`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction, even on failure. VACUUM cannot run inside an open
      // transaction on this connection, hence the check.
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
    // DaoRecommend_Impl reports an empty list, so no converter has to be supplied when building
    // this database.
    _typeConvertersMap.put(DaoRecommend.class, DaoRecommend_Impl.getRequiredConverters());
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
  public DaoRecommend recomDao() {
    // Once the DAO exists, this fast path skips the lock, and later calls get the same instance.
    if (_daoRecommend != null) {
      return _daoRecommend;
    }
    synchronized (this) {
      if (_daoRecommend == null) {
        _daoRecommend = new DaoRecommend_Impl(this);
      }
      return _daoRecommend;
    }
  }
}
