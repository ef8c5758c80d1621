/*
 * Reads and writes DataRecommend rows in tb_recommend through the RoomDatabase passed in. The
 * constructor prepares one adapter that deletes by recomID and an upsert adapter built from an
 * INSERT adapter and an UPDATE adapter. Both of those fill the seven columns through bindAll.
 * upsert runs synchronously inside a transaction, the two remove overloads run as suspend calls
 * through CoroutinesRoom, and getRecommendByType queries directly and builds objects from the
 * cursor.
 */
package com.zenvovia.play.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvovia.play.beans.DataRecommend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over tb_recommend, written by hand in the form Room's compiler gives. Rows are keyed by
 * recomID; reads map each row to a DataRecommend in table column order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoRecommend_Impl implements DaoRecommend {
  public final RoomDatabase __db;

  // The upsert adapter tries the INSERT first. On a primary key conflict over recomID, it runs the
  // UPDATE for that entity instead.
  public final EntityUpsertionAdapter<DataRecommend> __upsertionAdapterOfDataRecommend;

  public final EntityDeletionOrUpdateAdapter<DataRecommend> __deletionAdapterOfDataRecommend;

  public DaoRecommend_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfDataRecommend = new EntityDeletionOrUpdateAdapter<DataRecommend>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `tb_recommend` WHERE `recomID` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DataRecommend entity) {
        // Only the key is bound, so the delete matches on recomID alone, whatever the other fields
        // hold.
        statement.bindString(1, entity.getRecomID());
      }
    };
    this.__upsertionAdapterOfDataRecommend = new EntityUpsertionAdapter<DataRecommend>(new EntityInsertionAdapter<DataRecommend>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `tb_recommend` (`recomID`,`recomType`,`id`,`title`,`des`,`cover`,`sort`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DataRecommend entity) {
        bindAll(statement, entity);
      }
    }, new EntityDeletionOrUpdateAdapter<DataRecommend>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE `tb_recommend` SET `recomID` = ?,`recomType` = ?,`id` = ?,`title` = ?,`des` = ?,`cover` = ?,`sort` = ? WHERE `recomID` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DataRecommend entity) {
        bindAll(statement, entity);
        // The WHERE placeholder is the eighth, after the seven SET values. It takes the same
        // recomID, so an update never moves a row to another key.
        statement.bindString(8, entity.getRecomID());
      }
    });
  }

  // Placeholders 1 to 7 follow the column order of both statements. recomID, recomType and id go
  // through bindString and must be non-null to match the NOT NULL columns. title, des and cover
  // may be null and become SQL NULL.
  private static void bindAll(final SupportSQLiteStatement statement, final DataRecommend entity) {
    statement.bindString(1, entity.getRecomID());
    statement.bindString(2, entity.getRecomType());
    statement.bindString(3, entity.getId());
    if (entity.getTitle() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getTitle());
    }
    if (entity.getDes() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getDes());
    }
    if (entity.getCover() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getCover());
    }
    statement.bindLong(7, entity.getSort());
  }

  @Override
  public void upsert(final List<DataRecommend> recommends) {
    // This throws when the current thread holds a suspending Room transaction, because a blocking
    // write is not allowed there.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. Either every row is inserted or updated, or, on an
    // exception, none are.
    __db.beginTransaction();
    try {
      __upsertionAdapterOfDataRecommend.upsert(recommends);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object remove(final List<DataRecommend> recommends, final Continuation<? super Unit> arg1) {
    // The true argument runs the Callable on Room's transaction executor. The Callable still opens
    // its own transaction, so the whole list is deleted together or not at all.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An entity whose recomID matches no row deletes nothing and raises no error.
          __deletionAdapterOfDataRecommend.handleMultiple(recommends);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object remove(final DataRecommend recommend, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDataRecommend.handle(recommend);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public List<DataRecommend> getRecommendByType(final String type) {
    // There is no ORDER BY, so rows come back in SQLite's order, not by sort.
    final String _sql = "SELECT * FROM tb_recommend WHERE recomType = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfRecomID = CursorUtil.getColumnIndexOrThrow(_cursor, "recomID");
      final int _cursorIndexOfRecomType = CursorUtil.getColumnIndexOrThrow(_cursor, "recomType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // The list is sized to the row count. No match gives an empty list, not null.
      final List<DataRecommend> _result = new ArrayList<DataRecommend>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Only title, des and cover are checked with isNull, because the other columns are NOT
        // NULL in the table.
        _result.add(new DataRecommend(_cursor.getString(_cursorIndexOfRecomID),
            _cursor.getString(_cursorIndexOfRecomType), _cursor.getString(_cursorIndexOfId),
            _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
            _cursor.isNull(_cursorIndexOfDes) ? null : _cursor.getString(_cursorIndexOfDes),
            _cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover),
            _cursor.getInt(_cursorIndexOfSort)));
      }
      return _result;
    } finally {
      // This runs even when mapping throws. The cursor is closed and the statement goes back to
      // Room's pool, so the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // DataRecommend's columns are all strings and ints, so no converter is needed.
    return Collections.emptyList();
  }
}
