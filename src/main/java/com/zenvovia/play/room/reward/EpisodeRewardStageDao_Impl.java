/*
 * Stores and reads one reward stage per drama episode through Room, with every call suspending
 * through Room's coroutine helpers. Writes go through an upsertion adapter that tries the INSERT
 * and, when that pair already exists, runs the UPDATE keyed by the same drama_code and episode.
 * Reads bind those two values and map at most one row. The two int reads share queryInt, which
 * turns an absent row or a NULL first column into null. Every statement runs on the one
 * RoomDatabase handed to the constructor.
 */
package com.zenvovia.play.room.reward;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over tb_episode_reward_stage, written by hand in the form Room's compiler gives. A row
 * is keyed by drama_code and episode; claimToStage runs the interface's body in one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpisodeRewardStageDao_Impl implements EpisodeRewardStageDao {
  // The database each statement and transaction runs on; both adapters below compile their
  // statements against it too.
  public final RoomDatabase __db;

  public final EntityUpsertionAdapter<EpisodeRewardStageEntity> __upsertionAdapterOfEntity;

  public EpisodeRewardStageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Pairs the INSERT with the UPDATE. upsert tries the insert first and runs the update only
    // when the insert breaks the primary key, so a second write for the same drama and episode
    // replaces stage and update_date instead of adding a row.
    this.__upsertionAdapterOfEntity = new EntityUpsertionAdapter<EpisodeRewardStageEntity>(new EntityInsertionAdapter<EpisodeRewardStageEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `tb_episode_reward_stage` (`drama_code`,`episode`,`stage`,`update_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EpisodeRewardStageEntity entity) {
        statement.bindString(1, entity.getDramaCode());
        statement.bindLong(2, entity.getEpisode());
        statement.bindLong(3, entity.getStage());
        statement.bindLong(4, entity.getUpdateDate());
      }
    }, new EntityDeletionOrUpdateAdapter<EpisodeRewardStageEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE `tb_episode_reward_stage` SET `drama_code` = ?,`episode` = ?,`stage` = ?,`update_date` = ? WHERE `drama_code` = ? AND `episode` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EpisodeRewardStageEntity entity) {
        // Positions 1 to 4 set the new values and 5 and 6 fill the WHERE, so the row is found by
        // its key and the SET writes that key back unchanged.
        statement.bindString(1, entity.getDramaCode());
        statement.bindLong(2, entity.getEpisode());
        statement.bindLong(3, entity.getStage());
        statement.bindLong(4, entity.getUpdateDate());
        statement.bindString(5, entity.getDramaCode());
        statement.bindLong(6, entity.getEpisode());
      }
    });
  }

  @Override
  public Object upsert(final EpisodeRewardStageEntity entity, final Continuation<? super Unit> arg1) {
    // true makes Room run the callable on its transaction executor; the explicit begin and end
    // keep the insert and the fallback update of one upsert a single atomic step.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfEntity.upsert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs in finally, so the transaction rolls back whenever setTransactionSuccessful was
          // not reached, for example when the fallback update throws.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object claimToStage(final String dramaCode, final int episode, final int stage,
      final Continuation<? super Unit> $completion) {
    // withTransaction wraps the interface's default body, so whatever DAO calls it makes commit
    // together, or roll back together when it throws.
    return RoomDatabaseKt.withTransaction(__db,
        (__cont) -> EpisodeRewardStageDao.super.claimToStage(dramaCode, episode, stage, __cont),
        $completion);
  }

  /** Runs a query whose one row's first column is an int, or null where there is no row. */
  private Object queryInt(final String _sql, final String dramaCode, final int episode,
      final Continuation<? super Integer> $completion) {
    // Two arguments, in the order that both callers' SQL uses: drama_code first, then episode.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, dramaCode);
    _statement.bindLong(2, episode);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read outside any transaction; the cancellation signal lets a cancelled
    // coroutine stop the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The isNull check keeps a NULL column from coming back as 0 through getInt; a missing
          // row also gives null.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            return _cursor.getInt(0);
          }
          return null;
        } finally {
          // The cursor closes and the pooled statement is released in every case, including when
          // getInt throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getStage(final String dramaCode, final int episode,
      final Continuation<? super Integer> $completion) {
    // Since drama_code and episode form the primary key, at most one row matches; null means the
    // episode has no stored stage.
    return queryInt("SELECT stage FROM tb_episode_reward_stage WHERE drama_code = ? AND episode = ? LIMIT 1", dramaCode, episode, $completion);
  }

  @Override
  public Object hasClaimedAny(final String dramaCode, final int episode,
      final Continuation<? super Integer> $completion) {
    // COUNT(1) always yields one row, so the result is 0 or 1, never null. For example, a row with
    // stage 2 gives 1, while a row with stage 0 or no row at all gives 0.
    return queryInt("SELECT COUNT(1) FROM tb_episode_reward_stage WHERE drama_code = ? AND episode = ? AND stage > 0", dramaCode, episode, $completion);
  }

  @Override
  public Object getRecord(final String dramaCode, final int episode,
      final Continuation<? super EpisodeRewardStageEntity> $completion) {
    final String _sql = "SELECT * FROM tb_episode_reward_stage WHERE drama_code = ? AND episode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, dramaCode);
    _statement.bindLong(2, episode);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EpisodeRewardStageEntity>() {
      @Override
      @Nullable
      public EpisodeRewardStageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No row gives null rather than an entity filled with default values.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Columns are looked up by name, so the column order of SELECT * doesn't matter;
          // getColumnIndexOrThrow throws when a column is absent.
          return new EpisodeRewardStageEntity(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "drama_code")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "episode")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "stage")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "update_date")));
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: every column binds as a string or a long.
    return Collections.emptyList();
  }
}
