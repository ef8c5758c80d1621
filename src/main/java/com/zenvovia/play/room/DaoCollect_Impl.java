/*
 * Stores, deletes and reads rows of the tb_collect table as DbModelCollect objects through a Room
 * database. The constructor builds a delete adapter, a shared delete-by-code statement and an
 * insert/update pair for upsert, all bound to __db and reused by every later call. Write methods
 * run their SQL inside an explicit transaction on Room's coroutine executor and return Unit. Read
 * methods either query once as suspend calls or return a Flow that re-queries whenever tb_collect
 * changes, and every read maps the same nine columns onto the DbModelCollect constructor.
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
public final class DaoCollect_Impl implements DaoCollect {
  // Database that every adapter, shared statement and query in this class runs against; each
  // transaction begins and ends on it.
  public final RoomDatabase __db;

  // Deletes one row matched only by the entity's id; all other fields of the passed entity are
  // ignored.
  public final EntityDeletionOrUpdateAdapter<DbModelCollect> __deletionAdapterOfDbModelCollect;

  // Compiled once and handed out by acquire; each use must call release so the next caller can
  // reuse the statement.
  public final SharedSQLiteStatement __preparedStmtOfRemoveByCode;

  // Pairs the insert and update adapters below: upsert tries the insert first and runs the update
  // when the insert fails on a unique constraint, so one call either adds a row or rewrites the
  // existing one with the same id.
  public final EntityUpsertionAdapter<DbModelCollect> __upsertionAdapterOfDbModelCollect;

  // Builds every adapter once against the given database, so later calls only bind values instead
  // of preparing SQL again.
  public DaoCollect_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfDbModelCollect = new EntityDeletionOrUpdateAdapter<DbModelCollect>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Binds only the id, so an id with no matching row deletes nothing and raises no error.
        return "DELETE FROM `tb_collect` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DbModelCollect entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfRemoveByCode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row with the given code whatever its type, unlike getByCode, which also
        // filters by type.
        final String _query = "delete from tb_collect WHERE code = ?";
        return _query;
      }
    };
    this.__upsertionAdapterOfDbModelCollect = new EntityUpsertionAdapter<DbModelCollect>(new EntityInsertionAdapter<DbModelCollect>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the key. An entity with id 0
        // gets a fresh id, while one with id 7 is inserted as 7 or, if 7 already exists, fails on
        // the constraint and is handled by the update adapter.
        return "INSERT INTO `tb_collect` (`code`,`type`,`img_cover`,`title_str`,`total_ep`,`current_ep`,`update_date`,`id`,`backup_str`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DbModelCollect entity) {
        // Nullable text fields are bound as SQL NULL instead of passing null to bindString; the
        // numeric fields are bound directly.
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
        statement.bindLong(7, entity.getUpdateDate());
        // Position 8 feeds nullif, so the check for 0 happens in SQL rather than here.
        statement.bindLong(8, entity.getId());
        if (entity.getBackupStr() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBackupStr());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<DbModelCollect>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id appears twice: position 8 writes it back unchanged and position 10 selects the
        // row, so the update keeps the row at the same id.
        return "UPDATE `tb_collect` SET `code` = ?,`type` = ?,`img_cover` = ?,`title_str` = ?,`total_ep` = ?,`current_ep` = ?,`update_date` = ?,`id` = ?,`backup_str` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DbModelCollect entity) {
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
        statement.bindLong(7, entity.getUpdateDate());
        statement.bindLong(8, entity.getId());
        if (entity.getBackupStr() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBackupStr());
        }
        // Must stay equal to position 8; binding different values would move the row to another
        // id.
        statement.bindLong(10, entity.getId());
      }
    });
  }

  @Override
  public Object remove(final DbModelCollect bean, final Continuation<? super Unit> $completion) {
    // The true flag runs the callable on Room's transaction executor; the explicit transaction
    // inside wraps the single delete.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If handle throws, setTransactionSuccessful is skipped, endTransaction rolls the delete
        // back and the exception reaches the caller through the coroutine.
        __db.beginTransaction();
        try {
          __deletionAdapterOfDbModelCollect.handle(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object removeByCode(final String code, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquire and bind happen before the transaction opens; the outer finally returns the
        // statement even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveByCode.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, code);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded, so zero matching rows still completes
            // normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Runs after endTransaction on both success and failure, returning the shared statement
          // for the next caller.
          __preparedStmtOfRemoveByCode.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object upsert(final DbModelCollect bean, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert attempt and any fallback update run inside this one transaction and commit
          // together at endTransaction.
          __upsertionAdapterOfDbModelCollect.upsert(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<DbModelCollect>> getAllFlow() {
    // Largest update_date first; rows with equal update_date come back in no fixed order.
    final String _sql = "SELECT * FROM tb_collect ORDER BY update_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow runs call again whenever tb_collect is written through this database and emits a
    // fresh list each time; false means no transaction wraps the read.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tb_collect"}, new Callable<List<DbModelCollect>>() {
      @Override
      @NonNull
      public List<DbModelCollect> call() throws Exception {
        // No cancellation signal is passed, so a single run of this query cannot be interrupted
        // midway, unlike getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per query, not per row; a missing column throws
          // instead of silently reading the wrong field.
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "img_cover");
          final int _cursorIndexOfTitleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_str");
          final int _cursorIndexOfTotalEP = CursorUtil.getColumnIndexOrThrow(_cursor, "total_ep");
          final int _cursorIndexOfCurrentEP = CursorUtil.getColumnIndexOrThrow(_cursor, "current_ep");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackupStr = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_str");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<DbModelCollect> _result = new ArrayList<DbModelCollect>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DbModelCollect _item;
            final String _code;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _code = null;
            } else {
              _code = _cursor.getString(_cursorIndexOfCode);
            }
            final int _type;
            _type = _cursor.getInt(_cursorIndexOfType);
            final String _cover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _cover = null;
            } else {
              _cover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _titleStr;
            if (_cursor.isNull(_cursorIndexOfTitleStr)) {
              _titleStr = null;
            } else {
              _titleStr = _cursor.getString(_cursorIndexOfTitleStr);
            }
            final int _totalEP;
            _totalEP = _cursor.getInt(_cursorIndexOfTotalEP);
            final int _currentEP;
            _currentEP = _cursor.getInt(_cursorIndexOfCurrentEP);
            final long _updateDate;
            _updateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final int _id;
            _id = _cursor.getInt(_cursorIndexOfId);
            final String _backupStr;
            if (_cursor.isNull(_cursorIndexOfBackupStr)) {
              _backupStr = null;
            } else {
              _backupStr = _cursor.getString(_cursorIndexOfBackupStr);
            }
            // Arguments follow the column order code, type, img_cover, title_str, total_ep,
            // current_ep, update_date, id, backup_str, which the other reads and the insert share.
            _item = new DbModelCollect(_code,_type,_cover,_titleStr,_totalEP,_currentEP,_updateDate,_id,_backupStr);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The bound query is reused by every re-run of the flow, so it is released only when this
        // callable is finalized rather than after each run.
        _statement.release();
      }
    });
  }

  @Override
  public Object getAll(final Continuation<? super List<DbModelCollect>> $completion) {
    final String _sql = "SELECT * FROM tb_collect ORDER BY update_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the query once and hands the list to the suspended caller instead of observing later
    // changes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DbModelCollect>>() {
      @Override
      @NonNull
      public List<DbModelCollect> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "img_cover");
          final int _cursorIndexOfTitleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_str");
          final int _cursorIndexOfTotalEP = CursorUtil.getColumnIndexOrThrow(_cursor, "total_ep");
          final int _cursorIndexOfCurrentEP = CursorUtil.getColumnIndexOrThrow(_cursor, "current_ep");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackupStr = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_str");
          final List<DbModelCollect> _result = new ArrayList<DbModelCollect>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DbModelCollect _item;
            final String _code;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _code = null;
            } else {
              _code = _cursor.getString(_cursorIndexOfCode);
            }
            final int _type;
            _type = _cursor.getInt(_cursorIndexOfType);
            final String _cover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _cover = null;
            } else {
              _cover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _titleStr;
            if (_cursor.isNull(_cursorIndexOfTitleStr)) {
              _titleStr = null;
            } else {
              _titleStr = _cursor.getString(_cursorIndexOfTitleStr);
            }
            final int _totalEP;
            _totalEP = _cursor.getInt(_cursorIndexOfTotalEP);
            final int _currentEP;
            _currentEP = _cursor.getInt(_cursorIndexOfCurrentEP);
            final long _updateDate;
            _updateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final int _id;
            _id = _cursor.getInt(_cursorIndexOfId);
            final String _backupStr;
            if (_cursor.isNull(_cursorIndexOfBackupStr)) {
              _backupStr = null;
            } else {
              _backupStr = _cursor.getString(_cursorIndexOfBackupStr);
            }
            _item = new DbModelCollect(_code,_type,_cover,_titleStr,_totalEP,_currentEP,_updateDate,_id,_backupStr);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after its single use, unlike getAllFlow, which keeps its query for
          // repeated runs.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<DbModelCollect> getByCodeFlow(final String code, final int type) {
    // Both code and type must match; with no ORDER BY or LIMIT, when several rows match only the
    // first row the cursor returns is used.
    final String _sql = "SELECT * FROM tb_collect WHERE code = ? and type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null code binds SQL NULL, and code = NULL is never true in SQL, so a null code yields no
    // row and a null result.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // Emits null while no row matches, and a new value after each change to tb_collect, including
    // changes to unrelated rows.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tb_collect"}, new Callable<DbModelCollect>() {
      @Override
      @Nullable
      public DbModelCollect call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "img_cover");
          final int _cursorIndexOfTitleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_str");
          final int _cursorIndexOfTotalEP = CursorUtil.getColumnIndexOrThrow(_cursor, "total_ep");
          final int _cursorIndexOfCurrentEP = CursorUtil.getColumnIndexOrThrow(_cursor, "current_ep");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackupStr = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_str");
          final DbModelCollect _result;
          // moveToFirst is false on an empty cursor, which is how the null result arises.
          if (_cursor.moveToFirst()) {
            final String _code;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _code = null;
            } else {
              _code = _cursor.getString(_cursorIndexOfCode);
            }
            final int _type;
            _type = _cursor.getInt(_cursorIndexOfType);
            final String _cover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _cover = null;
            } else {
              _cover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _titleStr;
            if (_cursor.isNull(_cursorIndexOfTitleStr)) {
              _titleStr = null;
            } else {
              _titleStr = _cursor.getString(_cursorIndexOfTitleStr);
            }
            final int _totalEP;
            _totalEP = _cursor.getInt(_cursorIndexOfTotalEP);
            final int _currentEP;
            _currentEP = _cursor.getInt(_cursorIndexOfCurrentEP);
            final long _updateDate;
            _updateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final int _id;
            _id = _cursor.getInt(_cursorIndexOfId);
            final String _backupStr;
            if (_cursor.isNull(_cursorIndexOfBackupStr)) {
              _backupStr = null;
            } else {
              _backupStr = _cursor.getString(_cursorIndexOfBackupStr);
            }
            _result = new DbModelCollect(_code,_type,_cover,_titleStr,_totalEP,_currentEP,_updateDate,_id,_backupStr);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Same reason as in getAllFlow: the bound code and type are reused on every re-run until
        // the callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Object getByCode(final String code, final int type,
      final Continuation<? super DbModelCollect> $completion) {
    // One-shot counterpart of getByCodeFlow with the same query and binding; for example, code "a"
    // and type 2 returns the first row with both values, or null.
    final String _sql = "SELECT * FROM tb_collect WHERE code = ? and type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // Lets cancelling the caller's coroutine stop the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DbModelCollect>() {
      @Override
      @Nullable
      public DbModelCollect call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "img_cover");
          final int _cursorIndexOfTitleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "title_str");
          final int _cursorIndexOfTotalEP = CursorUtil.getColumnIndexOrThrow(_cursor, "total_ep");
          final int _cursorIndexOfCurrentEP = CursorUtil.getColumnIndexOrThrow(_cursor, "current_ep");
          final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackupStr = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_str");
          final DbModelCollect _result;
          if (_cursor.moveToFirst()) {
            final String _code;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _code = null;
            } else {
              _code = _cursor.getString(_cursorIndexOfCode);
            }
            final int _type;
            _type = _cursor.getInt(_cursorIndexOfType);
            final String _cover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _cover = null;
            } else {
              _cover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _titleStr;
            if (_cursor.isNull(_cursorIndexOfTitleStr)) {
              _titleStr = null;
            } else {
              _titleStr = _cursor.getString(_cursorIndexOfTitleStr);
            }
            final int _totalEP;
            _totalEP = _cursor.getInt(_cursorIndexOfTotalEP);
            final int _currentEP;
            _currentEP = _cursor.getInt(_cursorIndexOfCurrentEP);
            final long _updateDate;
            _updateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
            final int _id;
            _id = _cursor.getInt(_cursorIndexOfId);
            final String _backupStr;
            if (_cursor.isNull(_cursorIndexOfBackupStr)) {
              _backupStr = null;
            } else {
              _backupStr = _cursor.getString(_cursorIndexOfBackupStr);
            }
            _result = new DbModelCollect(_code,_type,_cover,_titleStr,_totalEP,_currentEP,_updateDate,_id,_backupStr);
          } else {
            _result = null;
          }
          // Null means no row with this code and type; callers must handle that case.
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, because no later call reuses this query object.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because every column is read and written as a String, int or long that the cursor and
    // statement handle directly, so no type converters are needed.
    return Collections.emptyList();
  }
}
