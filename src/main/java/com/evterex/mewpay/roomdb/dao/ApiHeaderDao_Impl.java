/*
 * Stores and reads five kinds of records in SQLite through a RoomDatabase. The kinds are one API
 * header row type and four consumption response types. Each response type's nested data object is
 * turned into text by a converter class before it is stored, and parsed back when read. Each
 * insert and the single delete runs a prepared adapter statement inside its own transaction and
 * returns the new row id or the number of rows removed. Reads bind their filter arguments first.
 * The header lookup then runs at once, each Single runs on subscription, and the Flowable runs
 * again whenever the header table changes.
 */
package com.evterex.mewpay.roomdb.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evterex.mewpay.data.consumption.ConsumptionSummaryResponse;
import com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphCaResponse;
import com.evterex.mewpay.data.consumption.meetr.MeterConsumptionResponse;
import com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne;
import com.evterex.mewpay.data.dashboard.consumption.Data;
import com.evterex.mewpay.roomdb.convertors.ConsumptionDashboardConvertor;
import com.evterex.mewpay.roomdb.convertors.ConsumptionGraphCAConvertor;
import com.evterex.mewpay.roomdb.convertors.ConsumptionMeterConvertor;
import com.evterex.mewpay.roomdb.convertors.ConsumptionSummaryConvertor;
import com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Instances keep no state beyond the database and the adapters built in the constructor, so one
 * object can serve every caller. The adapter fields use raw types, which is why unchecked warnings
 * are suppressed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiHeaderDao_Impl implements ApiHeaderDao {
  // Every write wraps its adapter call in this database's transaction calls, and every read opens
  // its cursor through this database's query method.
  private final RoomDatabase __db;

  // Writes header rows with INSERT OR REPLACE, so a row that clashes on a unique constraint is
  // replaced rather than rejected.
  private final EntityInsertionAdapter __insertionAdapterOfApiHeaderRequestEntity;

  // Writes dashboard responses; its data object is stored as text produced by
  // ConsumptionDashboardConvertor.
  private final EntityInsertionAdapter __insertionAdapterOfConsumptionDashboardResposne;

  // Writes meter responses into the table that getConsumptionMeterResponse reads from.
  private final EntityInsertionAdapter __insertionAdapterOfMeterConsumptionResponse;

  // Writes summary responses; its data object is stored as text produced by
  // ConsumptionSummaryConvertor.
  private final EntityInsertionAdapter __insertionAdapterOfConsumptionSummaryResponse;

  // Writes CA graph responses; its data object is stored as text produced by
  // ConsumptionGraphCAConvertor.
  private final EntityInsertionAdapter __insertionAdapterOfConsumptionGraphCaResponse;

  // Deletes header rows matched only on dummyID.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfApiHeaderRequestEntity;

  public ApiHeaderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiHeaderRequestEntity = new EntityInsertionAdapter<ApiHeaderRequestEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound key of 0 into SQL NULL and passes any other value through. An
        // entity with dummyID 0 is written with a NULL key, while one with dummyID 5 is written
        // with key 5 and, through OR REPLACE, replaces a row that clashes with it.
        return "INSERT OR REPLACE INTO `ApiHeaderRequestEntity`(`dummyID`,`language`,`channel`,`deviceId`,`userType`,`primaryId`,`flag`,`accountType`,`token`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiHeaderRequestEntity value) {
        // The key is a primitive and is always bound. A value of 0 is handled by the nullif in the
        // SQL, not here.
        stmt.bindLong(1, value.getDummyID());
        // A string column gets bindNull when its getter returns null, because the Android binding
        // for strings rejects a null value. The same pattern repeats for every string column
        // below.
        if (value.getLanguage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanguage());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannel());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceId());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserType());
        }
        if (value.getPrimaryId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrimaryId());
        }
        if (value.getFlag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFlag());
        }
        if (value.getAccountType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAccountType());
        }
        if (value.getToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getToken());
        }
      }
    };
    this.__insertionAdapterOfConsumptionDashboardResposne = new EntityInsertionAdapter<ConsumptionDashboardResposne>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is primaryCAID, so a primaryCAID of 0 is stored as NULL through
        // nullif, just as dummyID is for header rows.
        return "INSERT OR REPLACE INTO `ConsumptionDashboardResposne`(`primaryCAID`,`accountType`,`caID`,`data`,`responseCode`,`responseDesc`,`sessionLang`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsumptionDashboardResposne value) {
        // primaryCAID, accountType and responseCode are primitives and are bound directly with no
        // null check.
        stmt.bindLong(1, value.getPrimaryCAID());
        stmt.bindLong(2, value.getAccountType());
        if (value.getCaID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCaID());
        }
        final String _tmp;
        // The converter flattens the Data object into one String for the data column. If it
        // returns null, the column is stored as SQL NULL.
        _tmp = ConsumptionDashboardConvertor.fromArrayLisr(value.getData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getResponseCode());
        if (value.getResponseDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResponseDesc());
        }
        if (value.getSessionLang() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSessionLang());
        }
      }
    };
    this.__insertionAdapterOfMeterConsumptionResponse = new EntityInsertionAdapter<MeterConsumptionResponse>(__db) {
      @Override
      public String createQuery() {
        // The column list here must stay in step with the bind indexes below: meterID is index 4,
        // division 5 and data 6.
        return "INSERT OR REPLACE INTO `ConsumptionMeterResposne`(`primaryCAID`,`accType`,`caID`,`meterID`,`division`,`data`,`responseCode`,`responseDesc`,`sessionLang`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeterConsumptionResponse value) {
        stmt.bindLong(1, value.getPrimaryCAID());
        stmt.bindLong(2, value.getAccType());
        if (value.getCaID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCaID());
        }
        if (value.getMeterID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMeterID());
        }
        if (value.getDivision() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDivision());
        }
        final String _tmp;
        // Same flattening as for the dashboard, but through ConsumptionMeterConvertor for the
        // meter Data type.
        _tmp = ConsumptionMeterConvertor.fromArrayLisr(value.getData());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getResponseCode());
        if (value.getResponseDesc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getResponseDesc());
        }
        if (value.getSessionLang() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSessionLang());
        }
      }
    };
    this.__insertionAdapterOfConsumptionSummaryResponse = new EntityInsertionAdapter<ConsumptionSummaryResponse>(__db) {
      @Override
      public String createQuery() {
        // Here data is the last column, so its converted text is bound at index 8 after
        // sessionLang.
        return "INSERT OR REPLACE INTO `ConsumptionSummaryResponse`(`primaryCAID`,`accType`,`caID`,`division`,`responseCode`,`responseDesc`,`sessionLang`,`data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsumptionSummaryResponse value) {
        stmt.bindLong(1, value.getPrimaryCAID());
        stmt.bindLong(2, value.getAccType());
        if (value.getCaID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCaID());
        }
        if (value.getDivision() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDivision());
        }
        stmt.bindLong(5, value.getResponseCode());
        if (value.getResponseDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResponseDesc());
        }
        if (value.getSessionLang() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSessionLang());
        }
        final String _tmp;
        // The summary Data is flattened by ConsumptionSummaryConvertor; a null result is stored as
        // SQL NULL.
        _tmp = ConsumptionSummaryConvertor.fromArrayLisr(value.getData());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
      }
    };
    this.__insertionAdapterOfConsumptionGraphCaResponse = new EntityInsertionAdapter<ConsumptionGraphCaResponse>(__db) {
      @Override
      public String createQuery() {
        // This table has no caID column. Stored rows can be told apart on read only by accountType
        // and division.
        return "INSERT OR REPLACE INTO `ConsumptionGraphCaResponse`(`primaryCAID`,`accountType`,`division`,`data`,`responseCode`,`responseDesc`,`sessionLang`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsumptionGraphCaResponse value) {
        stmt.bindLong(1, value.getPrimaryCAID());
        stmt.bindLong(2, value.getAccountType());
        if (value.getDivision() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDivision());
        }
        final String _tmp;
        // The graph Data is flattened by ConsumptionGraphCAConvertor and bound at index 4.
        _tmp = ConsumptionGraphCAConvertor.fromArrayLisr(value.getData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.getResponseCode());
        if (value.getResponseDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getResponseDesc());
        }
        if (value.getSessionLang() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSessionLang());
        }
      }
    };
    this.__deletionAdapterOfApiHeaderRequestEntity = new EntityDeletionOrUpdateAdapter<ApiHeaderRequestEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key is compared, so the other fields of the entity passed in have no effect on
        // which row is removed.
        return "DELETE FROM `ApiHeaderRequestEntity` WHERE `dummyID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiHeaderRequestEntity value) {
        // With dummyID 7, the statement removes the row whose key is 7; if no such row exists,
        // nothing is removed.
        stmt.bindLong(1, value.getDummyID());
      }
    };
  }

  @Override
  public long insert(ApiHeaderRequestEntity post) {
    // The insert runs in its own transaction. If it throws before setTransactionSuccessful,
    // endTransaction in the finally block rolls it back.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; executeInsert reports -1 if the insert
      // fails.
      long _result = __insertionAdapterOfApiHeaderRequestEntity.insertAndReturnId(post);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insert; returns the row id of the dashboard row written or
  // replaced.
  @Override
  public long insertConsumptionDashboardResponse(ConsumptionDashboardResposne response) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfConsumptionDashboardResposne.insertAndReturnId(response);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern; returns the row id of the meter row written or replaced.
  @Override
  public long insertMeterConsumptionResponse(MeterConsumptionResponse response) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMeterConsumptionResponse.insertAndReturnId(response);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern; returns the row id of the summary row written or replaced.
  @Override
  public long insertConsumptionSummaryResponse(ConsumptionSummaryResponse response) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfConsumptionSummaryResponse.insertAndReturnId(response);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern; returns the row id of the CA graph row written or replaced.
  @Override
  public long insertConsumptionGraphCAResponse(
      ConsumptionGraphCaResponse consumptionGraphCaResponse) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfConsumptionGraphCaResponse.insertAndReturnId(consumptionGraphCaResponse);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(ApiHeaderRequestEntity post) {
    // Returns how many rows the delete removed: 1 when a row with that dummyID existed and 0 when
    // none did.
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle runs the delete statement for this one entity and gives back the affected row
      // count, which is added to the running total.
      _total += __deletionAdapterOfApiHeaderRequestEntity.handle(post);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ApiHeaderRequestEntity findById(int postId) {
    // Runs synchronously on the calling thread. The int argument is compared against the deviceId
    // column, and only the first matching row is turned into an entity.
    final String _sql = "SELECT * FROM ApiHeaderRequestEntity WHERE deviceId=?";
    // acquire takes a statement with one argument slot from Room's shared pool. It is released in
    // the finally block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if a column is missing from the table.
      final int _cursorIndexOfDummyID = _cursor.getColumnIndexOrThrow("dummyID");
      final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
      final int _cursorIndexOfChannel = _cursor.getColumnIndexOrThrow("channel");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
      final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("accountType");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final ApiHeaderRequestEntity _result;
      // moveToFirst returns false on an empty result, so no match yields null. Any rows after the
      // first are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpDummyID;
        _tmpDummyID = _cursor.getInt(_cursorIndexOfDummyID);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        final String _tmpPrimaryId;
        _tmpPrimaryId = _cursor.getString(_cursorIndexOfPrimaryId);
        final String _tmpFlag;
        _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        final String _tmpAccountType;
        _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result = new ApiHeaderRequestEntity(_tmpDummyID,_tmpLanguage,_tmpChannel,_tmpDeviceId,_tmpUserType,_tmpPrimaryId,_tmpFlag,_tmpAccountType,_tmpToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps run even
      // if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<ApiHeaderRequestEntity>> findAll() {
    final String _sql = "SELECT * FROM ApiHeaderRequestEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable runs the callable once per subscription and again each time Room reports a
    // change to the ApiHeaderRequestEntity table, emitting a fresh list each time.
    return RxRoom.createFlowable(__db, new String[]{"ApiHeaderRequestEntity"}, new Callable<List<ApiHeaderRequestEntity>>() {
      @Override
      public List<ApiHeaderRequestEntity> call() throws Exception {
        // Every re-run queries with the same statement object, so that statement must stay
        // unreleased for as long as the Flowable can still emit.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDummyID = _cursor.getColumnIndexOrThrow("dummyID");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final int _cursorIndexOfChannel = _cursor.getColumnIndexOrThrow("channel");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
          final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
          final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
          final int _cursorIndexOfFlag = _cursor.getColumnIndexOrThrow("flag");
          final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("accountType");
          final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
          // The list is sized from the row count, so a table with no rows emits an empty list
          // rather than null.
          final List<ApiHeaderRequestEntity> _result = new ArrayList<ApiHeaderRequestEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so this loop visits every row once and adds
          // one entity per row.
          while(_cursor.moveToNext()) {
            final ApiHeaderRequestEntity _item;
            final int _tmpDummyID;
            _tmpDummyID = _cursor.getInt(_cursorIndexOfDummyID);
            final String _tmpLanguage;
            _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpChannel;
            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            final String _tmpUserType;
            _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
            final String _tmpPrimaryId;
            _tmpPrimaryId = _cursor.getString(_cursorIndexOfPrimaryId);
            final String _tmpFlag;
            _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
            final String _tmpAccountType;
            _tmpAccountType = _cursor.getString(_cursorIndexOfAccountType);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _item = new ApiHeaderRequestEntity(_tmpDummyID,_tmpLanguage,_tmpChannel,_tmpDeviceId,_tmpUserType,_tmpPrimaryId,_tmpFlag,_tmpAccountType,_tmpToken);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is garbage-collected, because any later
      // table change may run the query again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ConsumptionDashboardResposne>> getConsumptionDashboardResponse(
      final String caID, final int accountType) {
    // Both arguments are bound now, when the method is called, not when the Single is subscribed.
    // A null caID is bound as NULL, and caID = NULL is never true in SQL, so that case yields an
    // empty list.
    final String _sql = "SELECT * FROM ConsumptionDashboardResposne where caID=? AND accountType= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (caID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, caID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountType);
    // fromCallable defers the query until subscription, and each subscription runs it again with
    // the same bound arguments on whatever scheduler the caller chooses.
    return Single.fromCallable(new Callable<List<ConsumptionDashboardResposne>>() {
      @Override
      public List<ConsumptionDashboardResposne> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPrimaryCAID = _cursor.getColumnIndexOrThrow("primaryCAID");
          final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("accountType");
          final int _cursorIndexOfCaID = _cursor.getColumnIndexOrThrow("caID");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
          final int _cursorIndexOfResponseCode = _cursor.getColumnIndexOrThrow("responseCode");
          final int _cursorIndexOfResponseDesc = _cursor.getColumnIndexOrThrow("responseDesc");
          final int _cursorIndexOfSessionLang = _cursor.getColumnIndexOrThrow("sessionLang");
          final List<ConsumptionDashboardResposne> _result = new ArrayList<ConsumptionDashboardResposne>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ConsumptionDashboardResposne _item;
            final int _tmpPrimaryCAID;
            _tmpPrimaryCAID = _cursor.getInt(_cursorIndexOfPrimaryCAID);
            final int _tmpAccountType;
            _tmpAccountType = _cursor.getInt(_cursorIndexOfAccountType);
            final String _tmpCaID;
            _tmpCaID = _cursor.getString(_cursorIndexOfCaID);
            final Data _tmpData;
            final String _tmp;
            // The stored text is read back and parsed into the dashboard Data type by the
            // converter, the reverse of the flattening done on insert.
            _tmp = _cursor.getString(_cursorIndexOfData);
            _tmpData = ConsumptionDashboardConvertor.fromString(_tmp);
            final int _tmpResponseCode;
            _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
            final String _tmpResponseDesc;
            _tmpResponseDesc = _cursor.getString(_cursorIndexOfResponseDesc);
            final String _tmpSessionLang;
            _tmpSessionLang = _cursor.getString(_cursorIndexOfSessionLang);
            // The constructor arguments follow the entity's field order, which differs from the
            // column order used by the cursor indexes above.
            _item = new ConsumptionDashboardResposne(_tmpPrimaryCAID,_tmpAccountType,_tmpCaID,_tmpData,_tmpResponseCode,_tmpResponseDesc,_tmpSessionLang);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays bound and unreleased until this callable is collected, so every
      // subscription can reuse it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ConsumptionSummaryResponse>> getConsumptionSummaryResponse(final int accType,
      final String caID, final String division) {
    // All three filters must match. For example, accType 2, caID "A" and division "D" return only
    // rows stored with exactly those values, and a null caID or division matches nothing.
    final String _sql = "SELECT * FROM ConsumptionSummaryResponse where accType=? AND caID=? AND division= ?";
    // The three argument slots are filled in SQL placeholder order: accType first, then caID, then
    // division.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accType);
    _argIndex = 2;
    if (caID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, caID);
    }
    _argIndex = 3;
    if (division == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, division);
    }
    return Single.fromCallable(new Callable<List<ConsumptionSummaryResponse>>() {
      @Override
      public List<ConsumptionSummaryResponse> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPrimaryCAID = _cursor.getColumnIndexOrThrow("primaryCAID");
          final int _cursorIndexOfAccType = _cursor.getColumnIndexOrThrow("accType");
          final int _cursorIndexOfCaID = _cursor.getColumnIndexOrThrow("caID");
          final int _cursorIndexOfDivision = _cursor.getColumnIndexOrThrow("division");
          final int _cursorIndexOfResponseCode = _cursor.getColumnIndexOrThrow("responseCode");
          final int _cursorIndexOfResponseDesc = _cursor.getColumnIndexOrThrow("responseDesc");
          final int _cursorIndexOfSessionLang = _cursor.getColumnIndexOrThrow("sessionLang");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
          final List<ConsumptionSummaryResponse> _result = new ArrayList<ConsumptionSummaryResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ConsumptionSummaryResponse _item;
            final int _tmpPrimaryCAID;
            _tmpPrimaryCAID = _cursor.getInt(_cursorIndexOfPrimaryCAID);
            final int _tmpAccType;
            _tmpAccType = _cursor.getInt(_cursorIndexOfAccType);
            final String _tmpCaID;
            _tmpCaID = _cursor.getString(_cursorIndexOfCaID);
            final String _tmpDivision;
            _tmpDivision = _cursor.getString(_cursorIndexOfDivision);
            final int _tmpResponseCode;
            _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
            final String _tmpResponseDesc;
            _tmpResponseDesc = _cursor.getString(_cursorIndexOfResponseDesc);
            final String _tmpSessionLang;
            _tmpSessionLang = _cursor.getString(_cursorIndexOfSessionLang);
            // Written with its full name because several unrelated Data classes are in use, and
            // the imported Data is the dashboard one.
            final com.evterex.mewpay.data.consumption.Data _tmpData;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            // ConsumptionSummaryConvertor parses the data column back into the summary Data type.
            _tmpData = ConsumptionSummaryConvertor.fromString(_tmp);
            // The constructor takes data last, matching the column order in the summary insert
            // statement.
            _item = new ConsumptionSummaryResponse(_tmpPrimaryCAID,_tmpAccType,_tmpCaID,_tmpDivision,_tmpResponseCode,_tmpResponseDesc,_tmpSessionLang,_tmpData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<MeterConsumptionResponse>> getConsumptionMeterResponse(final int accType,
      final String caID, final String division, final String meterID) {
    // Four filters, all of which must match. A null in any string filter binds NULL, so that case
    // returns an empty list.
    final String _sql = "SELECT * FROM ConsumptionMeterResposne where accType=? AND caID=? AND division= ? AND meterID= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accType);
    _argIndex = 2;
    if (caID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, caID);
    }
    _argIndex = 3;
    if (division == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, division);
    }
    // meterID is bound at slot 4, matching its position as the last placeholder in the query
    // above.
    _argIndex = 4;
    if (meterID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meterID);
    }
    return Single.fromCallable(new Callable<List<MeterConsumptionResponse>>() {
      @Override
      public List<MeterConsumptionResponse> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPrimaryCAID = _cursor.getColumnIndexOrThrow("primaryCAID");
          final int _cursorIndexOfAccType = _cursor.getColumnIndexOrThrow("accType");
          final int _cursorIndexOfCaID = _cursor.getColumnIndexOrThrow("caID");
          final int _cursorIndexOfMeterID = _cursor.getColumnIndexOrThrow("meterID");
          final int _cursorIndexOfDivision = _cursor.getColumnIndexOrThrow("division");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
          final int _cursorIndexOfResponseCode = _cursor.getColumnIndexOrThrow("responseCode");
          final int _cursorIndexOfResponseDesc = _cursor.getColumnIndexOrThrow("responseDesc");
          final int _cursorIndexOfSessionLang = _cursor.getColumnIndexOrThrow("sessionLang");
          final List<MeterConsumptionResponse> _result = new ArrayList<MeterConsumptionResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MeterConsumptionResponse _item;
            final int _tmpPrimaryCAID;
            _tmpPrimaryCAID = _cursor.getInt(_cursorIndexOfPrimaryCAID);
            final int _tmpAccType;
            _tmpAccType = _cursor.getInt(_cursorIndexOfAccType);
            final String _tmpCaID;
            _tmpCaID = _cursor.getString(_cursorIndexOfCaID);
            final String _tmpMeterID;
            _tmpMeterID = _cursor.getString(_cursorIndexOfMeterID);
            final String _tmpDivision;
            _tmpDivision = _cursor.getString(_cursorIndexOfDivision);
            // The meter Data type sits in its own package, so it is named in full here.
            final com.evterex.mewpay.data.consumption.meetr.Data _tmpData;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            // ConsumptionMeterConvertor parses the stored text back into the meter Data object.
            _tmpData = ConsumptionMeterConvertor.fromString(_tmp);
            final int _tmpResponseCode;
            _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
            final String _tmpResponseDesc;
            _tmpResponseDesc = _cursor.getString(_cursorIndexOfResponseDesc);
            final String _tmpSessionLang;
            _tmpSessionLang = _cursor.getString(_cursorIndexOfSessionLang);
            // Arguments follow the entity's constructor order, where meterID comes before
            // division, not the order the columns are listed in the SELECT.
            _item = new MeterConsumptionResponse(_tmpPrimaryCAID,_tmpAccType,_tmpCaID,_tmpMeterID,_tmpDivision,_tmpData,_tmpResponseCode,_tmpResponseDesc,_tmpSessionLang);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ConsumptionGraphCaResponse>> getConsumptionGraphCaResponse(
      final int accountType, final String division) {
    // Rows are picked only by accountType and division, because this table stores no caID. A null
    // division binds NULL and so matches no rows.
    final String _sql = "SELECT * FROM ConsumptionGraphCaResponse where  accountType= ? AND division= ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // accountType is a primitive and is always bound; only division needs the null branch.
    _statement.bindLong(_argIndex, accountType);
    _argIndex = 2;
    if (division == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, division);
    }
    return Single.fromCallable(new Callable<List<ConsumptionGraphCaResponse>>() {
      @Override
      public List<ConsumptionGraphCaResponse> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPrimaryCAID = _cursor.getColumnIndexOrThrow("primaryCAID");
          final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("accountType");
          final int _cursorIndexOfDivision = _cursor.getColumnIndexOrThrow("division");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
          final int _cursorIndexOfResponseCode = _cursor.getColumnIndexOrThrow("responseCode");
          final int _cursorIndexOfResponseDesc = _cursor.getColumnIndexOrThrow("responseDesc");
          final int _cursorIndexOfSessionLang = _cursor.getColumnIndexOrThrow("sessionLang");
          final List<ConsumptionGraphCaResponse> _result = new ArrayList<ConsumptionGraphCaResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ConsumptionGraphCaResponse _item;
            final int _tmpPrimaryCAID;
            _tmpPrimaryCAID = _cursor.getInt(_cursorIndexOfPrimaryCAID);
            final int _tmpAccountType;
            _tmpAccountType = _cursor.getInt(_cursorIndexOfAccountType);
            final String _tmpDivision;
            _tmpDivision = _cursor.getString(_cursorIndexOfDivision);
            // The CA graph Data type is named in full to keep it apart from the other Data classes
            // used in this class.
            final com.evterex.mewpay.data.consumption.graph.ca.Data _tmpData;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            // ConsumptionGraphCAConvertor turns the stored text back into the graph Data object.
            _tmpData = ConsumptionGraphCAConvertor.fromString(_tmp);
            final int _tmpResponseCode;
            _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
            final String _tmpResponseDesc;
            _tmpResponseDesc = _cursor.getString(_cursorIndexOfResponseDesc);
            final String _tmpSessionLang;
            _tmpSessionLang = _cursor.getString(_cursorIndexOfSessionLang);
            _item = new ConsumptionGraphCaResponse(_tmpPrimaryCAID,_tmpAccountType,_tmpDivision,_tmpData,_tmpResponseCode,_tmpResponseDesc,_tmpSessionLang);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the other reads, the bound statement is released only when this callable is
      // collected, so repeated subscriptions can keep querying with it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
