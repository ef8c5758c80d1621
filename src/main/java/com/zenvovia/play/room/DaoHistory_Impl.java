/*
 * Stores and reads playback-history rows of table tb_history through Room, with the Kotlin suspend
 * calls run on the database's executors. The constructor builds three reusable writers on the one
 * RoomDatabase: a delete-by-id adapter, a delete-by-code statement, and an upsert adapter that
 * pairs an INSERT with an UPDATE keyed on id. remove, removeByCode and upsert each open a
 * transaction and commit only after the write succeeds. getAll, getAllFlow and getByCode map
 * result rows column by column into DbModelHistory objects. getAllFlow re-runs its query whenever
 * tb_history changes, while the other two readers run once.
 */
package com.zenvovia.play.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoHistory_Impl implements DaoHistory {
  // Every adapter, statement and query here is bound to this database, so it must be assigned
  // before the adapters are built in the constructor.
  public final RoomDatabase __db;

  // Writes a row by trying the INSERT first. When Room's upsert adapter hits a unique-key
  // conflict, it runs the UPDATE on the same id instead.
  public final EntityUpsertionAdapter<DbModelHistory> __upsertionAdapterOfDbModelHistory;

  // Deletes by primary key only, so the passed entity's other field values do not affect which row
  // is removed.
  public final EntityDeletionOrUpdateAdapter<DbModelHistory> __deletionAdapterOfDbModelHistory;

  // One compiled DELETE shared across calls. acquire hands it out and release must return it,
  // otherwise the shared copy stays locked and later callers compile fresh ones.
  public final SharedSQLiteStatement __preparedStmtOfRemoveByCode;

  public DaoHistory_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // All adapters extend Room's shared-statement type, so their SQL is compiled on first use
    // rather than here.
    this.__deletionAdapterOfDbModelHistory = new EntityDeletionOrUpdateAdapter<DbModelHistory>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `tb_history` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DbModelHistory entity) {
        // Only the id is bound because the DELETE's single placeholder is the WHERE id.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfRemoveByCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on code alone, so every row with that code goes, whatever its type. getByCode,
        // by contrast, filters on both code and type.
        final String _query = "delete from tb_history WHERE code = ?";
        return _query;
      }
    };
    // The upsert pairs two adapters that must agree on column order. The insert handles new rows
    // and the update handles rows whose id already exists.
    this.__upsertionAdapterOfDbModelHistory = new EntityUpsertionAdapter<DbModelHistory>(new EntityInsertionAdapter<DbModelHistory>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders follow the column list exactly, and bind below fills indexes 1 to 11 in
        // that order. nullif(?, 0) treats an id of 0 as unset: a new entity with id 0 inserts NULL
        // there rather than 0.
        return "INSERT INTO `tb_history` (`code`,`type`,`img_cover`,`title_str`,`total_ep`,`current_ep`,`current_play_time`,`played_collections`,`id`,`update_date`,`backup_str`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DbModelHistory entity) {
        // Nullable text fields take bindNull instead of bindString, so a null field is stored as
        // SQL NULL. The reading methods map that back to null through isNull checks.
        if (entity.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCode());
        }
        // Numeric fields are bound without a null check, and the readers turn them back into plain
        // int or long values.
        statement.bindLong(2, entity.getType());
        if (entity.getCover() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCover());
        }
        if (entity.getTitleStr() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitleStr());
        }
        statement.bindLong(5, entity.getTotalEP());
        statement.bindLong(6, entity.getCurrentEP());
        statement.bindLong(7, entity.getCurrentPlayTime());
        if (entity.getPlayedCollections() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPlayedCollections());
        }
        // The raw id is bound here. The SQL's nullif, not this code, decides whether a 0 is
        // replaced.
        statement.bindLong(9, entity.getId());
        statement.bindLong(10, entity.getUpdateDate());
        if (entity.getBackupStr() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBackupStr());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<DbModelHistory>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id appears twice: as a SET column at index 9 and in the WHERE clause at index 12, so
        // the update rewrites the row onto the same key it matched.
        return "UPDATE `tb_history` SET `code` = ?,`type` = ?,`img_cover` = ?,`title_str` = ?,`total_ep` = ?,`current_ep` = ?,`current_play_time` = ?,`played_collections` = ?,`id` = ?,`update_date` = ?,`backup_str` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DbModelHistory entity) {
        if (entity.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCode());
        }
        statement.bindLong(2, entity.getType());
        if (entity.getCover() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCover());
        }
        if (entity.getTitleStr() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitleStr());
        }
        statement.bindLong(5, entity.getTotalEP());
        statement.bindLong(6, entity.getCurrentEP());
        statement.bindLong(7, entity.getCurrentPlayTime());
        if (entity.getPlayedCollections() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPlayedCollections());
        }
        statement.bindLong(9, entity.getId());
        statement.bindLong(10, entity.getUpdateDate());
        if (entity.getBackupStr() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBackupStr());
        }
        // Index 12 feeds WHERE id = ?. Left unbound, it would act as NULL and the update would
        // match no row.
        statement.bindLong(12, entity.getId());
      }
    });
  }

  @Override
  public Object remove(final DbModelHistory bean, final Continuation<? super Unit> arg1) {
    // The true flag asks Room to run the callable in a transaction context, and the explicit begin
    // and end below nest inside it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // All three writes follow the same pattern. If setTransactionSuccessful is not reached
        // before endTransaction, the change is rolled back, so an exception from handle leaves
        // nothing half-written.
        __db.beginTransaction();
        try {
          __deletionAdapterOfDbModelHistory.handle(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object removeByCode(final String code, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Binding happens before the transaction opens. The outer finally returns the statement
        // even if the delete throws, keeping the shared statement available for the next call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveByCode.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, code);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is ignored, so deleting a code that has no rows still
            // completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveByCode.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object upsert(final DbModelHistory bean, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // For example, an entity with id 0 inserts a fresh row. One whose id already exists
          // makes the INSERT conflict, and the adapter falls back to the UPDATE for that id.
          // Either path commits in this transaction.
          __upsertionAdapterOfDbModelHistory.upsert(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Flow<List<DbModelHistory>> getAllFlow() {
    // Newest first: rows with a larger update_date come earlier, and ties have no defined order.
    final String _sql = "SELECT * FROM tb_history ORDER BY update_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    // The false flag means the reads run outside a transaction. Room calls the callable again each
    // time a write touches tb_history, emitting a fresh list to collectors.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tb_history"}, new Callable<List<DbModelHistory>>() {
      @Override
      @NonNull
      public List<DbModelHistory> call() throws Exception {
        // Each run reuses the same _statement, which is why it is not released in this finally
        // block but only in finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run rather than assumed, so the order of
          // SELECT * columns does not matter. A missing column throws.
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "img_cover");
          final int _cursorIndexOfTitleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_str");
          final int _cursorIndexOfTotalEP = CursorUtil.getColumnIndexOrThrow(_cursor, "total_ep");
          final int _cursorIndexOfCurrentEP = CursorUtil.getColumnIndexOrThrow(_cursor, "current_ep");
          final int _cursorIndexOfCurrentPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "current_play_time");
          final int _cursorIndexOfPlayedCollections = CursorUtil.getColumnIndexOrThrow(_cursor, "played_collections");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfBackupStr = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_str");
          // The list is presized to the row count, and an empty table yields an empty list, not
          // null.
          final List<DbModelHistory> _result = new ArrayList<DbModelHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DbModelHistory _item;
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _tmpTitleStr;
            if (_cursor.isNull(_cursorIndexOfTitleStr)) {
              _tmpTitleStr = null;
            } else {
              _tmpTitleStr = _cursor.getString(_cursorIndexOfTitleStr);
            }
            final int _tmpTotalEP;
            _tmpTotalEP = _cursor.getInt(_cursorIndexOfTotalEP);
            final int _tmpCurrentEP;
            _tmpCurrentEP = _cursor.getInt(_cursorIndexOfCurrentEP);
            final int _tmpCurrentPlayTime;
            _tmpCurrentPlayTime = _cursor.getInt(_cursorIndexOfCurrentPlayTime);
            final String _tmpPlayedCollections;
            if (_cursor.isNull(_cursorIndexOfPlayedCollections)) {
              _tmpPlayedCollections = null;
            } else {
              _tmpPlayedCollections = _cursor.getString(_cursorIndexOfPlayedCollections);
            }
            final int _tmpId;
            // update_date is the only column read as long, and every other numeric column comes
            // back as int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmpBackupStr;
            if (_cursor.isNull(_cursorIndexOfBackupStr)) {
              _tmpBackupStr = null;
            } else {
              _tmpBackupStr = _cursor.getString(_cursorIndexOfBackupStr);
            }
            // Constructor arguments follow the same field order as the INSERT column list.
            _item = new DbModelHistory(_tmpCode,_tmpType,_tmpCover,_tmpTitleStr,_tmpTotalEP,_tmpCurrentEP,_tmpCurrentPlayTime,_tmpPlayedCollections,_tmpId,_tmpUpdateDate,_tmpBackupStr);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is garbage collected, because the flow may run the query
      // many times and cannot tell which run is the last.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot counterpart of getAllFlow, with the same SQL, ordering and row mapping.
  @Override
  public Object getAll(final Continuation<? super List<DbModelHistory>> arg0) {
    final String _sql = "SELECT * FROM tb_history ORDER BY update_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room cancel the work if the calling coroutine is cancelled before it
    // finishes.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DbModelHistory>>() {
      @Override
      @NonNull
      public List<DbModelHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "img_cover");
          final int _cursorIndexOfTitleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_str");
          final int _cursorIndexOfTotalEP = CursorUtil.getColumnIndexOrThrow(_cursor, "total_ep");
          final int _cursorIndexOfCurrentEP = CursorUtil.getColumnIndexOrThrow(_cursor, "current_ep");
          final int _cursorIndexOfCurrentPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "current_play_time");
          final int _cursorIndexOfPlayedCollections = CursorUtil.getColumnIndexOrThrow(_cursor, "played_collections");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfBackupStr = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_str");
          final List<DbModelHistory> _result = new ArrayList<DbModelHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DbModelHistory _item;
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _tmpTitleStr;
            if (_cursor.isNull(_cursorIndexOfTitleStr)) {
              _tmpTitleStr = null;
            } else {
              _tmpTitleStr = _cursor.getString(_cursorIndexOfTitleStr);
            }
            final int _tmpTotalEP;
            _tmpTotalEP = _cursor.getInt(_cursorIndexOfTotalEP);
            final int _tmpCurrentEP;
            _tmpCurrentEP = _cursor.getInt(_cursorIndexOfCurrentEP);
            final int _tmpCurrentPlayTime;
            _tmpCurrentPlayTime = _cursor.getInt(_cursorIndexOfCurrentPlayTime);
            final String _tmpPlayedCollections;
            if (_cursor.isNull(_cursorIndexOfPlayedCollections)) {
              _tmpPlayedCollections = null;
            } else {
              _tmpPlayedCollections = _cursor.getString(_cursorIndexOfPlayedCollections);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmpBackupStr;
            if (_cursor.isNull(_cursorIndexOfBackupStr)) {
              _tmpBackupStr = null;
            } else {
              _tmpBackupStr = _cursor.getString(_cursorIndexOfBackupStr);
            }
            _item = new DbModelHistory(_tmpCode,_tmpType,_tmpCover,_tmpTitleStr,_tmpTotalEP,_tmpCurrentEP,_tmpCurrentPlayTime,_tmpPlayedCollections,_tmpId,_tmpUpdateDate,_tmpBackupStr);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Here the query runs once, so the statement goes back to Room's pool right after the
          // cursor closes.
          _statement.release();
        }
      }
    }, arg0);
  }

  // Looks up a single history entry for one code and type pair. The arguments are bound before the
  // work is handed to Room.
  @Override
  public Object getByCode(final String code, final int type,
      final Continuation<? super DbModelHistory> arg2) {
    final String _sql = "SELECT * FROM tb_history WHERE code = ? and type =?";
    // There are two arguments: code at index 1 and type at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null code binds NULL, and in SQL code = NULL is never true, so a null code always makes
    // this method return null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DbModelHistory>() {
      @Override
      @Nullable
      public DbModelHistory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "img_cover");
          final int _cursorIndexOfTitleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_str");
          final int _cursorIndexOfTotalEP = CursorUtil.getColumnIndexOrThrow(_cursor, "total_ep");
          final int _cursorIndexOfCurrentEP = CursorUtil.getColumnIndexOrThrow(_cursor, "current_ep");
          final int _cursorIndexOfCurrentPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "current_play_time");
          final int _cursorIndexOfPlayedCollections = CursorUtil.getColumnIndexOrThrow(_cursor, "played_collections");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfBackupStr = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_str");
          final DbModelHistory _result;
          // Only the first row is mapped. If several rows share code and type, which one comes
          // back is not fixed, since the query has no ORDER BY. No matching row gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _tmpTitleStr;
            if (_cursor.isNull(_cursorIndexOfTitleStr)) {
              _tmpTitleStr = null;
            } else {
              _tmpTitleStr = _cursor.getString(_cursorIndexOfTitleStr);
            }
            final int _tmpTotalEP;
            _tmpTotalEP = _cursor.getInt(_cursorIndexOfTotalEP);
            final int _tmpCurrentEP;
            _tmpCurrentEP = _cursor.getInt(_cursorIndexOfCurrentEP);
            final int _tmpCurrentPlayTime;
            _tmpCurrentPlayTime = _cursor.getInt(_cursorIndexOfCurrentPlayTime);
            final String _tmpPlayedCollections;
            if (_cursor.isNull(_cursorIndexOfPlayedCollections)) {
              _tmpPlayedCollections = null;
            } else {
              _tmpPlayedCollections = _cursor.getString(_cursorIndexOfPlayedCollections);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpUpdateDate;
            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final String _tmpBackupStr;
            if (_cursor.isNull(_cursorIndexOfBackupStr)) {
              _tmpBackupStr = null;
            } else {
              _tmpBackupStr = _cursor.getString(_cursorIndexOfBackupStr);
            }
            _result = new DbModelHistory(_tmpCode,_tmpType,_tmpCover,_tmpTitleStr,_tmpTotalEP,_tmpCurrentEP,_tmpCurrentPlayTime,_tmpPlayedCollections,_tmpId,_tmpUpdateDate,_tmpBackupStr);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to a String, int or long, and none of these needs a type
    // converter.
    return Collections.emptyList();
  }
}
