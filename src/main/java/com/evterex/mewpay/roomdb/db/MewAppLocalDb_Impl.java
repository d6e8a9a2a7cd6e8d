/*
 * Defines the local SQLite database behind MewAppLocalDb through Room, with five tables, a check
 * of their layout after migrations, change tracking, bulk deletion and a lazily built
 * ApiHeaderDao. createOpenHelper gives Room's open helper a delegate at schema version 3 whose
 * callbacks create, drop and validate the tables. The same five table names appear in
 * createAllTables, dropAllTables, validateMigration, createInvalidationTracker and clearAllTables,
 * so adding or renaming a table means changing every list together. The DAO is created at most
 * once per database object and shared across threads.
 */
package com.evterex.mewpay.roomdb.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evterex.mewpay.roomdb.dao.ApiHeaderDao;
import com.evterex.mewpay.roomdb.dao.ApiHeaderDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class MewAppLocalDb_Impl extends MewAppLocalDb {
  /**
   * Volatile so that the unsynchronized first read in apiHeaderDao sees a fully built DAO
   * published by another thread; it stays null until the DAO is first requested.
   */
  private volatile ApiHeaderDao _apiHeaderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument 3 is the schema version. The two strings after the delegate are the identity
    // hash and a legacy hash, which Room compares against the row stored in room_master_table to
    // detect a schema that changed without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with the TableInfo that
        // validateMigration builds. Each table has an autoincrement integer as its only primary
        // key column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ApiHeaderRequestEntity` (`dummyID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language` TEXT NOT NULL, `channel` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `userType` TEXT NOT NULL, `primaryId` TEXT NOT NULL, `flag` TEXT NOT NULL, `accountType` TEXT NOT NULL, `token` TEXT NOT NULL)");
        // sessionLang here is the only column across the five tables created without NOT NULL,
        // which matches the false notNull flag it gets in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConsumptionDashboardResposne` (`primaryCAID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountType` INTEGER NOT NULL, `caID` TEXT NOT NULL, `data` TEXT NOT NULL, `responseCode` INTEGER NOT NULL, `responseDesc` TEXT NOT NULL, `sessionLang` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConsumptionMeterResposne` (`primaryCAID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accType` INTEGER NOT NULL, `caID` TEXT NOT NULL, `meterID` TEXT NOT NULL, `division` TEXT NOT NULL, `data` TEXT NOT NULL, `responseCode` INTEGER NOT NULL, `responseDesc` TEXT NOT NULL, `sessionLang` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConsumptionSummaryResponse` (`primaryCAID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accType` INTEGER NOT NULL, `caID` TEXT NOT NULL, `division` TEXT NOT NULL, `responseCode` INTEGER NOT NULL, `responseDesc` TEXT NOT NULL, `sessionLang` TEXT NOT NULL, `data` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConsumptionGraphCaResponse` (`primaryCAID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountType` INTEGER NOT NULL, `division` TEXT NOT NULL, `data` TEXT NOT NULL, `responseCode` INTEGER NOT NULL, `responseDesc` TEXT NOT NULL, `sessionLang` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash in the master table. INSERT OR REPLACE keeps a single
        // row for the fixed key, so running this again after a drop overwrites the row instead of
        // adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c0751ec74422b4ebb9956a57cdac4fc9\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ApiHeaderRequestEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ConsumptionDashboardResposne`");
        _db.execSQL("DROP TABLE IF EXISTS `ConsumptionMeterResposne`");
        _db.execSQL("DROP TABLE IF EXISTS `ConsumptionSummaryResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `ConsumptionGraphCaResponse`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the invalidation tracker is initialized and before any
        // user callback runs, so both see it as the database's current connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsApiHeaderRequestEntity = new HashMap<String, TableInfo.Column>(9);
        // The boolean is notNull. The last argument is the column's position in the primary key: 1
        // for the sole key column and 0 for every other column.
        _columnsApiHeaderRequestEntity.put("dummyID", new TableInfo.Column("dummyID", "INTEGER", true, 1));
        _columnsApiHeaderRequestEntity.put("language", new TableInfo.Column("language", "TEXT", true, 0));
        _columnsApiHeaderRequestEntity.put("channel", new TableInfo.Column("channel", "TEXT", true, 0));
        _columnsApiHeaderRequestEntity.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0));
        _columnsApiHeaderRequestEntity.put("userType", new TableInfo.Column("userType", "TEXT", true, 0));
        _columnsApiHeaderRequestEntity.put("primaryId", new TableInfo.Column("primaryId", "TEXT", true, 0));
        _columnsApiHeaderRequestEntity.put("flag", new TableInfo.Column("flag", "TEXT", true, 0));
        _columnsApiHeaderRequestEntity.put("accountType", new TableInfo.Column("accountType", "TEXT", true, 0));
        _columnsApiHeaderRequestEntity.put("token", new TableInfo.Column("token", "TEXT", true, 0));
        // Empty foreign-key and index sets mean the live table must have none either; an index
        // added only by a migration would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiHeaderRequestEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiHeaderRequestEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiHeaderRequestEntity = new TableInfo("ApiHeaderRequestEntity", _columnsApiHeaderRequestEntity, _foreignKeysApiHeaderRequestEntity, _indicesApiHeaderRequestEntity);
        // Reads the table's actual layout from the opened database. If the table is absent, or
        // differs in any column name, type, nullability or key position, the equals check below
        // throws.
        final TableInfo _existingApiHeaderRequestEntity = TableInfo.read(_db, "ApiHeaderRequestEntity");
        if (! _infoApiHeaderRequestEntity.equals(_existingApiHeaderRequestEntity)) {
          // The message names the mapped entity class and prints the expected and found layouts,
          // so the differing column can be spotted.
          throw new IllegalStateException("Migration didn't properly handle ApiHeaderRequestEntity(com.evterex.mewpay.roomdb.entities.ApiHeaderRequestEntity).\n"
                  + " Expected:\n" + _infoApiHeaderRequestEntity + "\n"
                  + " Found:\n" + _existingApiHeaderRequestEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsConsumptionDashboardResposne = new HashMap<String, TableInfo.Column>(7);
        _columnsConsumptionDashboardResposne.put("primaryCAID", new TableInfo.Column("primaryCAID", "INTEGER", true, 1));
        _columnsConsumptionDashboardResposne.put("accountType", new TableInfo.Column("accountType", "INTEGER", true, 0));
        _columnsConsumptionDashboardResposne.put("caID", new TableInfo.Column("caID", "TEXT", true, 0));
        _columnsConsumptionDashboardResposne.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsConsumptionDashboardResposne.put("responseCode", new TableInfo.Column("responseCode", "INTEGER", true, 0));
        _columnsConsumptionDashboardResposne.put("responseDesc", new TableInfo.Column("responseDesc", "TEXT", true, 0));
        // Worked case: if a migration created this column as TEXT NOT NULL, the live info reports
        // notNull true while this entry expects false. equals then fails and opening the database
        // aborts.
        _columnsConsumptionDashboardResposne.put("sessionLang", new TableInfo.Column("sessionLang", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsumptionDashboardResposne = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConsumptionDashboardResposne = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsumptionDashboardResposne = new TableInfo("ConsumptionDashboardResposne", _columnsConsumptionDashboardResposne, _foreignKeysConsumptionDashboardResposne, _indicesConsumptionDashboardResposne);
        final TableInfo _existingConsumptionDashboardResposne = TableInfo.read(_db, "ConsumptionDashboardResposne");
        if (! _infoConsumptionDashboardResposne.equals(_existingConsumptionDashboardResposne)) {
          throw new IllegalStateException("Migration didn't properly handle ConsumptionDashboardResposne(com.evterex.mewpay.data.dashboard.consumption.ConsumptionDashboardResposne).\n"
                  + " Expected:\n" + _infoConsumptionDashboardResposne + "\n"
                  + " Found:\n" + _existingConsumptionDashboardResposne);
        }
        final HashMap<String, TableInfo.Column> _columnsConsumptionMeterResposne = new HashMap<String, TableInfo.Column>(9);
        _columnsConsumptionMeterResposne.put("primaryCAID", new TableInfo.Column("primaryCAID", "INTEGER", true, 1));
        _columnsConsumptionMeterResposne.put("accType", new TableInfo.Column("accType", "INTEGER", true, 0));
        _columnsConsumptionMeterResposne.put("caID", new TableInfo.Column("caID", "TEXT", true, 0));
        _columnsConsumptionMeterResposne.put("meterID", new TableInfo.Column("meterID", "TEXT", true, 0));
        _columnsConsumptionMeterResposne.put("division", new TableInfo.Column("division", "TEXT", true, 0));
        _columnsConsumptionMeterResposne.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsConsumptionMeterResposne.put("responseCode", new TableInfo.Column("responseCode", "INTEGER", true, 0));
        _columnsConsumptionMeterResposne.put("responseDesc", new TableInfo.Column("responseDesc", "TEXT", true, 0));
        // Unlike the dashboard table, this table requires sessionLang, so the two checks differ on
        // that column's notNull flag.
        _columnsConsumptionMeterResposne.put("sessionLang", new TableInfo.Column("sessionLang", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsumptionMeterResposne = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConsumptionMeterResposne = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsumptionMeterResposne = new TableInfo("ConsumptionMeterResposne", _columnsConsumptionMeterResposne, _foreignKeysConsumptionMeterResposne, _indicesConsumptionMeterResposne);
        final TableInfo _existingConsumptionMeterResposne = TableInfo.read(_db, "ConsumptionMeterResposne");
        if (! _infoConsumptionMeterResposne.equals(_existingConsumptionMeterResposne)) {
          throw new IllegalStateException("Migration didn't properly handle ConsumptionMeterResposne(com.evterex.mewpay.data.consumption.meetr.MeterConsumptionResponse).\n"
                  + " Expected:\n" + _infoConsumptionMeterResposne + "\n"
                  + " Found:\n" + _existingConsumptionMeterResposne);
        }
        final HashMap<String, TableInfo.Column> _columnsConsumptionSummaryResponse = new HashMap<String, TableInfo.Column>(8);
        _columnsConsumptionSummaryResponse.put("primaryCAID", new TableInfo.Column("primaryCAID", "INTEGER", true, 1));
        _columnsConsumptionSummaryResponse.put("accType", new TableInfo.Column("accType", "INTEGER", true, 0));
        _columnsConsumptionSummaryResponse.put("caID", new TableInfo.Column("caID", "TEXT", true, 0));
        _columnsConsumptionSummaryResponse.put("division", new TableInfo.Column("division", "TEXT", true, 0));
        _columnsConsumptionSummaryResponse.put("responseCode", new TableInfo.Column("responseCode", "INTEGER", true, 0));
        _columnsConsumptionSummaryResponse.put("responseDesc", new TableInfo.Column("responseDesc", "TEXT", true, 0));
        _columnsConsumptionSummaryResponse.put("sessionLang", new TableInfo.Column("sessionLang", "TEXT", true, 0));
        _columnsConsumptionSummaryResponse.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsumptionSummaryResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConsumptionSummaryResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsumptionSummaryResponse = new TableInfo("ConsumptionSummaryResponse", _columnsConsumptionSummaryResponse, _foreignKeysConsumptionSummaryResponse, _indicesConsumptionSummaryResponse);
        final TableInfo _existingConsumptionSummaryResponse = TableInfo.read(_db, "ConsumptionSummaryResponse");
        if (! _infoConsumptionSummaryResponse.equals(_existingConsumptionSummaryResponse)) {
          throw new IllegalStateException("Migration didn't properly handle ConsumptionSummaryResponse(com.evterex.mewpay.data.consumption.ConsumptionSummaryResponse).\n"
                  + " Expected:\n" + _infoConsumptionSummaryResponse + "\n"
                  + " Found:\n" + _existingConsumptionSummaryResponse);
        }
        final HashMap<String, TableInfo.Column> _columnsConsumptionGraphCaResponse = new HashMap<String, TableInfo.Column>(7);
        // This table has no caID column, unlike the other three consumption tables, so its map
        // holds seven entries.
        _columnsConsumptionGraphCaResponse.put("primaryCAID", new TableInfo.Column("primaryCAID", "INTEGER", true, 1));
        _columnsConsumptionGraphCaResponse.put("accountType", new TableInfo.Column("accountType", "INTEGER", true, 0));
        _columnsConsumptionGraphCaResponse.put("division", new TableInfo.Column("division", "TEXT", true, 0));
        _columnsConsumptionGraphCaResponse.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        _columnsConsumptionGraphCaResponse.put("responseCode", new TableInfo.Column("responseCode", "INTEGER", true, 0));
        _columnsConsumptionGraphCaResponse.put("responseDesc", new TableInfo.Column("responseDesc", "TEXT", true, 0));
        _columnsConsumptionGraphCaResponse.put("sessionLang", new TableInfo.Column("sessionLang", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsumptionGraphCaResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConsumptionGraphCaResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsumptionGraphCaResponse = new TableInfo("ConsumptionGraphCaResponse", _columnsConsumptionGraphCaResponse, _foreignKeysConsumptionGraphCaResponse, _indicesConsumptionGraphCaResponse);
        final TableInfo _existingConsumptionGraphCaResponse = TableInfo.read(_db, "ConsumptionGraphCaResponse");
        if (! _infoConsumptionGraphCaResponse.equals(_existingConsumptionGraphCaResponse)) {
          throw new IllegalStateException("Migration didn't properly handle ConsumptionGraphCaResponse(com.evterex.mewpay.data.consumption.graph.ca.ConsumptionGraphCaResponse).\n"
                  + " Expected:\n" + _infoConsumptionGraphCaResponse + "\n"
                  + " Found:\n" + _existingConsumptionGraphCaResponse);
        }
      }
    }, "c0751ec74422b4ebb9956a57cdac4fc9", "dd9b31c55e4da51ae326c51ed4de26b7");
    // Builds the helper configuration from the database name and the callback above; the factory
    // supplied through the builder decides how the underlying SQLite helper is made.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is returned without being opened; the delegate's callbacks run when Room first
    // obtains a database from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes notify observers. A table left out here would never trigger a
    // refresh of queries that read it.
    return new InvalidationTracker(this, "ApiHeaderRequestEntity","ConsumptionDashboardResposne","ConsumptionMeterResposne","ConsumptionSummaryResponse","ConsumptionGraphCaResponse");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes, checkpoint and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    // Opens or reuses the writable connection before the transaction begins, since the same
    // connection runs the checkpoint and VACUUM afterwards.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction. If any of them throws, setTransactionSuccessful
      // is skipped and the transaction rolls back, leaving every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ApiHeaderRequestEntity`");
      _db.execSQL("DELETE FROM `ConsumptionDashboardResposne`");
      _db.execSQL("DELETE FROM `ConsumptionMeterResposne`");
      _db.execSQL("DELETE FROM `ConsumptionSummaryResponse`");
      _db.execSQL("DELETE FROM `ConsumptionGraphCaResponse`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not the deletes succeeded, so the checkpoint and VACUUM
      // below also run after a failure.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ApiHeaderDao apiHeaderDao() {
    // Fast path without taking the lock once the DAO exists; the volatile field guarantees a
    // non-null read refers to a fully constructed object.
    if (_apiHeaderDao != null) {
      return _apiHeaderDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // first check and taking the lock. This keeps a single instance per database object.
        if(_apiHeaderDao == null) {
          _apiHeaderDao = new ApiHeaderDao_Impl(this);
        }
        return _apiHeaderDao;
      }
    }
  }
}
