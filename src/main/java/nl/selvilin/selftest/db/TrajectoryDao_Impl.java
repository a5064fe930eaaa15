/*
 * Stores, updates and reads rows of the SQLite `trajectory` table for the abstract TrajectoryDao,
 * wrapping each operation in an RxJava Single or Completable whose database work runs only when it
 * is subscribed. Writes go through helpers built once in the constructor on the shared `__db`: an
 * insertion adapter that binds a TrajectoryLocal to a twelve-column INSERT OR REPLACE, and two
 * reusable statements that are acquired and released around a transaction. Reads build their query
 * when the DAO method is called, then map each cursor row back into a TrajectoryLocal by looking
 * up the columns by name. The single-row reads turn "no row" into an error, while the list read
 * returns an empty list.
 */
package nl.selvilin.selftest.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every operation here shares one RoomDatabase and the three helpers created in the constructor,
 * so the helpers must exist before any DAO method is subscribed.
 */
public final class TrajectoryDao_Impl extends TrajectoryDao {
  /**
   * Database that all transactions, shared statements and queries in this class run against.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole TrajectoryLocal as one row; because the SQL uses OR REPLACE, a row whose `_id`
   * already exists is overwritten instead of failing.
   */
  public final EntityInsertionAdapter<TrajectoryLocal> __insertionAdapterOfTrajectoryLocal;

  /**
   * Reusable UPDATE that marks every open trajectory as closed; callers must pair each acquire
   * with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfCloseTrajectory;

  /**
   * Reusable unconditional DELETE of the whole table, with the same acquire and release pairing as
   * the close statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfRemoveAllTrajectories;

  public TrajectoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrajectoryLocal = new EntityInsertionAdapter<TrajectoryLocal>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder positions: bind below must use index 1 for `_id`
        // through index 12 for `created_date`, so adding or reordering a column means changing
        // both places together.
        return "INSERT OR REPLACE INTO `trajectory` (`_id`,`advice_text`,`mirro_title`,`mirro_short_description`,`mirro_long_description`,`mirro_link`,`mirro_link_text`,`mirro_outcomes`,`mirro_use`,`mirro_blog_id`,`is_closed`,`created_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrajectoryLocal value) {
        // Each nullable field is checked first because bindLong and bindString take a value, so a
        // null must be written with bindNull at the same index.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAdviceText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdviceText());
        }
        if (value.getMirroTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMirroTitle());
        }
        if (value.getMirroShortDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMirroShortDescription());
        }
        if (value.getMirroLongDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMirroLongDescription());
        }
        if (value.getMirroLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMirroLink());
        }
        if (value.getMirroLinkText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMirroLinkText());
        }
        if (value.getOutcomes() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOutcomes());
        }
        final int _tmp;
        // Booleans are stored as integers, for example mirroUse true binds 1 at index 9 and false
        // binds 0; the readers below turn any nonzero value back into true.
        _tmp = value.getMirroUse() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getMirroBlogId() == null) {
          stmt.bindNull(10);
        } else {
          // The Integer blog id is unboxed and widened to a long for binding, and a null blog id
          // becomes SQL NULL.
          stmt.bindLong(10, value.getMirroBlogId());
        }
        final int _tmp_1;
        _tmp_1 = value.isClosed() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        // createdDate is a primitive long, so it is bound directly with no null branch.
        stmt.bindLong(12, value.getCreatedDate());
      }
    };
    this.__preparedStmtOfCloseTrajectory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The two literals join with a double space, which SQL ignores. The UPDATE has no id
        // filter, so it closes every open row at once; after it runs getCurrentTrajectory errors
        // until an open row is inserted again.
        final String _query = "UPDATE trajectory SET is_closed = 1 " + " WHERE is_closed = 0";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllTrajectories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every trajectory row, open or closed, is deleted.
        final String _query = "DELETE FROM trajectory";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insert(final TrajectoryLocal item) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped, endTransaction rolls the
        // write back, and the exception reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfTrajectoryLocal.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable closeTrajectory() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction begins and released in the finally
        // after endTransaction, so it is returned for reuse even when the update fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfCloseTrajectory.acquire();
        __db.beginTransaction();
        try {
          // The affected-row count is ignored, so the Completable completes normally even when no
          // row was open.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfCloseTrajectory.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable removeAllTrajectories() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Same acquire, transaction and release order as closeTrajectory, and the Completable also
        // completes when the table was already empty.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllTrajectories.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveAllTrajectories.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<TrajectoryLocal> getTrajectory(final long id) {
    // `limit 1` stops the read after one row, even though `_id` matches at most one row when it is
    // the key.
    final String _sql = "SELECT * FROM trajectory WHERE _id = ? limit 1";
    // The query is acquired with one argument slot and bound when getTrajectory is called, so the
    // Single keeps that id. It is released only in finalize, not after each run, so the same
    // Single can be subscribed more than once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<TrajectoryLocal>() {
      @Override
      public TrajectoryLocal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name because `SELECT *` does not guarantee an order,
          // and a missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfAdviceText = CursorUtil.getColumnIndexOrThrow(_cursor, "advice_text");
          final int _cursorIndexOfMirroTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_title");
          final int _cursorIndexOfMirroShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_short_description");
          final int _cursorIndexOfMirroLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_long_description");
          final int _cursorIndexOfMirroLink = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_link");
          final int _cursorIndexOfMirroLinkText = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_link_text");
          final int _cursorIndexOfOutcomes = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_outcomes");
          final int _cursorIndexOfMirroUse = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_use");
          final int _cursorIndexOfMirroBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_blog_id");
          final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final TrajectoryLocal _result;
          // moveToFirst returns false on an empty result, which leaves `_result` null and leads to
          // the exception below.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpAdviceText;
            if (_cursor.isNull(_cursorIndexOfAdviceText)) {
              _tmpAdviceText = null;
            } else {
              _tmpAdviceText = _cursor.getString(_cursorIndexOfAdviceText);
            }
            final String _tmpMirroTitle;
            if (_cursor.isNull(_cursorIndexOfMirroTitle)) {
              _tmpMirroTitle = null;
            } else {
              _tmpMirroTitle = _cursor.getString(_cursorIndexOfMirroTitle);
            }
            final String _tmpMirroShortDescription;
            if (_cursor.isNull(_cursorIndexOfMirroShortDescription)) {
              _tmpMirroShortDescription = null;
            } else {
              _tmpMirroShortDescription = _cursor.getString(_cursorIndexOfMirroShortDescription);
            }
            final String _tmpMirroLongDescription;
            if (_cursor.isNull(_cursorIndexOfMirroLongDescription)) {
              _tmpMirroLongDescription = null;
            } else {
              _tmpMirroLongDescription = _cursor.getString(_cursorIndexOfMirroLongDescription);
            }
            final String _tmpMirroLink;
            if (_cursor.isNull(_cursorIndexOfMirroLink)) {
              _tmpMirroLink = null;
            } else {
              _tmpMirroLink = _cursor.getString(_cursorIndexOfMirroLink);
            }
            final String _tmpMirroLinkText;
            if (_cursor.isNull(_cursorIndexOfMirroLinkText)) {
              _tmpMirroLinkText = null;
            } else {
              _tmpMirroLinkText = _cursor.getString(_cursorIndexOfMirroLinkText);
            }
            final String _tmpOutcomes;
            if (_cursor.isNull(_cursorIndexOfOutcomes)) {
              _tmpOutcomes = null;
            } else {
              _tmpOutcomes = _cursor.getString(_cursorIndexOfOutcomes);
            }
            final boolean _tmpMirroUse;
            final int _tmp;
            // Any nonzero integer in `mirro_use` reads as true, which matches the 1 or 0 the
            // insertion adapter writes.
            _tmp = _cursor.getInt(_cursorIndexOfMirroUse);
            _tmpMirroUse = _tmp != 0;
            final Integer _tmpMirroBlogId;
            if (_cursor.isNull(_cursorIndexOfMirroBlogId)) {
              _tmpMirroBlogId = null;
            } else {
              // The blog id is read with getInt into a nullable Integer, so a stored SQL NULL
              // stays null instead of becoming 0.
              _tmpMirroBlogId = _cursor.getInt(_cursorIndexOfMirroBlogId);
            }
            final boolean _tmpClosed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
            // `is_closed` uses the same rule: 0 is open and any other value is closed.
            _tmpClosed = _tmp_1 != 0;
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            _result = new TrajectoryLocal(_tmpId,_tmpAdviceText,_tmpMirroTitle,_tmpMirroShortDescription,_tmpMirroLongDescription,_tmpMirroLink,_tmpMirroLinkText,_tmpOutcomes,_tmpMirroUse,_tmpMirroBlogId,_tmpClosed,_tmpCreatedDate);
          } else {
            _result = null;
          }
          if (_result == null) {
            // A Single cannot emit null, so a missing id is reported to the subscriber as an
            // error; the message carries the SQL text, not the bound id.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup throws or the
          // result is empty.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is handed back only when this callable is garbage-collected, because
        // the Single may still run it again until then.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<TrajectoryLocal>> getAllTrajectories() {
    // Rows are sorted by `created_date` descending, so the newest trajectory comes first and ties
    // come back in no fixed order.
    final String _sql = "SELECT * FROM trajectory ORDER BY created_date DESC";
    // No placeholders, so the query is acquired with zero argument slots and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<TrajectoryLocal>>() {
      @Override
      public List<TrajectoryLocal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfAdviceText = CursorUtil.getColumnIndexOrThrow(_cursor, "advice_text");
          final int _cursorIndexOfMirroTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_title");
          final int _cursorIndexOfMirroShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_short_description");
          final int _cursorIndexOfMirroLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_long_description");
          final int _cursorIndexOfMirroLink = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_link");
          final int _cursorIndexOfMirroLinkText = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_link_text");
          final int _cursorIndexOfOutcomes = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_outcomes");
          final int _cursorIndexOfMirroUse = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_use");
          final int _cursorIndexOfMirroBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_blog_id");
          final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          // The list is presized to the cursor's row count. An empty table gives an empty list
          // rather than an error, unlike the single-row reads.
          final List<TrajectoryLocal> _result = new ArrayList<TrajectoryLocal>(_cursor.getCount());
          // A fresh cursor sits before the first row, so moveToNext visits every row exactly once
          // and the loop ends when it returns false.
          while(_cursor.moveToNext()) {
            final TrajectoryLocal _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpAdviceText;
            if (_cursor.isNull(_cursorIndexOfAdviceText)) {
              _tmpAdviceText = null;
            } else {
              _tmpAdviceText = _cursor.getString(_cursorIndexOfAdviceText);
            }
            final String _tmpMirroTitle;
            if (_cursor.isNull(_cursorIndexOfMirroTitle)) {
              _tmpMirroTitle = null;
            } else {
              _tmpMirroTitle = _cursor.getString(_cursorIndexOfMirroTitle);
            }
            final String _tmpMirroShortDescription;
            if (_cursor.isNull(_cursorIndexOfMirroShortDescription)) {
              _tmpMirroShortDescription = null;
            } else {
              _tmpMirroShortDescription = _cursor.getString(_cursorIndexOfMirroShortDescription);
            }
            final String _tmpMirroLongDescription;
            if (_cursor.isNull(_cursorIndexOfMirroLongDescription)) {
              _tmpMirroLongDescription = null;
            } else {
              _tmpMirroLongDescription = _cursor.getString(_cursorIndexOfMirroLongDescription);
            }
            final String _tmpMirroLink;
            if (_cursor.isNull(_cursorIndexOfMirroLink)) {
              _tmpMirroLink = null;
            } else {
              _tmpMirroLink = _cursor.getString(_cursorIndexOfMirroLink);
            }
            final String _tmpMirroLinkText;
            if (_cursor.isNull(_cursorIndexOfMirroLinkText)) {
              _tmpMirroLinkText = null;
            } else {
              _tmpMirroLinkText = _cursor.getString(_cursorIndexOfMirroLinkText);
            }
            final String _tmpOutcomes;
            if (_cursor.isNull(_cursorIndexOfOutcomes)) {
              _tmpOutcomes = null;
            } else {
              _tmpOutcomes = _cursor.getString(_cursorIndexOfOutcomes);
            }
            final boolean _tmpMirroUse;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMirroUse);
            _tmpMirroUse = _tmp != 0;
            final Integer _tmpMirroBlogId;
            if (_cursor.isNull(_cursorIndexOfMirroBlogId)) {
              _tmpMirroBlogId = null;
            } else {
              _tmpMirroBlogId = _cursor.getInt(_cursorIndexOfMirroBlogId);
            }
            final boolean _tmpClosed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
            _tmpClosed = _tmp_1 != 0;
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            _item = new TrajectoryLocal(_tmpId,_tmpAdviceText,_tmpMirroTitle,_tmpMirroShortDescription,_tmpMirroLongDescription,_tmpMirroLink,_tmpMirroLinkText,_tmpOutcomes,_tmpMirroUse,_tmpMirroBlogId,_tmpClosed,_tmpCreatedDate);
            // Each row becomes its own TrajectoryLocal, appended in cursor order so the descending
            // date order is kept.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<TrajectoryLocal> getCurrentTrajectory() {
    // Picks a row with `is_closed = 0`. There is no ORDER BY, so if several rows are open, which
    // one is returned is not defined by this query; closeTrajectory closes all of them together.
    final String _sql = "SELECT * FROM trajectory WHERE is_closed = 0 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<TrajectoryLocal>() {
      @Override
      public TrajectoryLocal call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfAdviceText = CursorUtil.getColumnIndexOrThrow(_cursor, "advice_text");
          final int _cursorIndexOfMirroTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_title");
          final int _cursorIndexOfMirroShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_short_description");
          final int _cursorIndexOfMirroLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_long_description");
          final int _cursorIndexOfMirroLink = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_link");
          final int _cursorIndexOfMirroLinkText = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_link_text");
          final int _cursorIndexOfOutcomes = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_outcomes");
          final int _cursorIndexOfMirroUse = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_use");
          final int _cursorIndexOfMirroBlogId = CursorUtil.getColumnIndexOrThrow(_cursor, "mirro_blog_id");
          final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final TrajectoryLocal _result;
          // Only the first matching row is mapped, using the same column mapping as the other
          // reads.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpAdviceText;
            if (_cursor.isNull(_cursorIndexOfAdviceText)) {
              _tmpAdviceText = null;
            } else {
              _tmpAdviceText = _cursor.getString(_cursorIndexOfAdviceText);
            }
            final String _tmpMirroTitle;
            if (_cursor.isNull(_cursorIndexOfMirroTitle)) {
              _tmpMirroTitle = null;
            } else {
              _tmpMirroTitle = _cursor.getString(_cursorIndexOfMirroTitle);
            }
            final String _tmpMirroShortDescription;
            if (_cursor.isNull(_cursorIndexOfMirroShortDescription)) {
              _tmpMirroShortDescription = null;
            } else {
              _tmpMirroShortDescription = _cursor.getString(_cursorIndexOfMirroShortDescription);
            }
            final String _tmpMirroLongDescription;
            if (_cursor.isNull(_cursorIndexOfMirroLongDescription)) {
              _tmpMirroLongDescription = null;
            } else {
              _tmpMirroLongDescription = _cursor.getString(_cursorIndexOfMirroLongDescription);
            }
            final String _tmpMirroLink;
            if (_cursor.isNull(_cursorIndexOfMirroLink)) {
              _tmpMirroLink = null;
            } else {
              _tmpMirroLink = _cursor.getString(_cursorIndexOfMirroLink);
            }
            final String _tmpMirroLinkText;
            if (_cursor.isNull(_cursorIndexOfMirroLinkText)) {
              _tmpMirroLinkText = null;
            } else {
              _tmpMirroLinkText = _cursor.getString(_cursorIndexOfMirroLinkText);
            }
            final String _tmpOutcomes;
            if (_cursor.isNull(_cursorIndexOfOutcomes)) {
              _tmpOutcomes = null;
            } else {
              _tmpOutcomes = _cursor.getString(_cursorIndexOfOutcomes);
            }
            final boolean _tmpMirroUse;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMirroUse);
            _tmpMirroUse = _tmp != 0;
            final Integer _tmpMirroBlogId;
            if (_cursor.isNull(_cursorIndexOfMirroBlogId)) {
              _tmpMirroBlogId = null;
            } else {
              _tmpMirroBlogId = _cursor.getInt(_cursorIndexOfMirroBlogId);
            }
            final boolean _tmpClosed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
            _tmpClosed = _tmp_1 != 0;
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            _result = new TrajectoryLocal(_tmpId,_tmpAdviceText,_tmpMirroTitle,_tmpMirroShortDescription,_tmpMirroLongDescription,_tmpMirroLink,_tmpMirroLinkText,_tmpOutcomes,_tmpMirroUse,_tmpMirroBlogId,_tmpClosed,_tmpCreatedDate);
          } else {
            _result = null;
          }
          if (_result == null) {
            // When no trajectory is open, subscribers get an EmptyResultSetException instead of a
            // value, so callers that treat "none open" as normal must handle this error.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the pooled query once the callable is collected, on the same terms as the other
        // reads.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every column maps directly to a long, int, string or boolean, so
   * no type converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
