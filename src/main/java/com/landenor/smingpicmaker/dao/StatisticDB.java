/*
 * Opens "statistic.db" at schema version 1 through one lazily created helper that every caller
 * shares. When the database is first created, onCreate builds the artist listen table and the
 * base-date table. It then seeds one base-date row per statistic with the current time.
 */
package com.landenor.smingpicmaker.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticDB extends SQLiteOpenHelper {
  private static final int DB_VERSION = 1;
  private static final String DB_NAME = "statistic.db";

  private static StatisticDB instance = null;
  /**
   * The helper keeps the context from the first call; later contexts are ignored.
   */
  public static StatisticDB getInstance(Context context) {
    if (instance == null) {
      instance = new StatisticDB(context, DB_NAME, null, DB_VERSION);
    }
    return instance;
  }

  private StatisticDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
  {
    super(context, name, factory, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    createTable(db);
    // The tables must exist before the seed rows are inserted.
    initBaseDate(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  static final String TB_STT_ARTIST = "TB_STT_ARTIST";
  /**
   * StatisticDAO reads cursor columns by index, so this order (id, name, count, thumbnail name,
   * thumbnail date) must stay fixed.
   */
  static final String[] TOT_STT_ARTIST_COLS = {"ARTIST_ID","ARTIST_NAME","LISTEN_COUNT","THUMBNAIL_FILENAME","THUMBNAIL_DATE"};

  static final String TB_STT_BASE_DT = "TB_STT_BASE_DT";
  static final String[] TOT_STT_BASE_DT_COLS = {"ITEM_NAME", "BASE_DT"};



  private void createTable(SQLiteDatabase db)
  {
    String create_TB_STT_ARTIST = ""
            + "CREATE TABLE IF NOT EXISTS TB_STT_ARTIST ("
            + "\tARTIST_ID          INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "\tARTIST_NAME        TEXT,"
            + "\tLISTEN_COUNT       INTEGER, "
            + "THUMBNAIL_FILENAME TEXT,"
            + "\tTHUMBNAIL_DATE     INTEGER)";
    db.execSQL(create_TB_STT_ARTIST);


    String create_base_dt_list = ""
            + "CREATE TABLE IF NOT EXISTS TB_STT_BASE_DT ("
            + " ITEM_NAME TEXT PRIMARY KEY,"
            + " BASE_DT   INTEGER)";
    db.execSQL(create_base_dt_list);
  }

  private void initBaseDate(SQLiteDatabase db)
  {
    // Seeds only an empty table.
    if (hasBaseDtData(db) == false) {
      // All three statistics start from the same timestamp.
      long currentTime = System.currentTimeMillis();

      ContentValues cv_smpicCnt = new ContentValues();
      cv_smpicCnt.put("ITEM_NAME", StatisticDAO.STT_ITEM_SMING_PIC_COUNT);
      cv_smpicCnt.put("BASE_DT", currentTime);

      ContentValues cv_nickUsage = new ContentValues();
      cv_nickUsage.put("ITEM_NAME", StatisticDAO.STT_ITEM_NICK_USAGE_COUNT);
      cv_nickUsage.put("BASE_DT", currentTime);

      ContentValues cv_artistCnt = new ContentValues();
      cv_artistCnt.put("ITEM_NAME", StatisticDAO.STT_ITEM_LISTEN_ARTIST_COUNT);
      cv_artistCnt.put("BASE_DT", currentTime);

      //transaction
      db.beginTransaction();
      // insert returns -1 on failure; unless all three succeed, endTransaction rolls back, the
      // table stays empty and every base date reads as 0.
      boolean result1 = (db.insert(StatisticDB.TB_STT_BASE_DT, null, cv_smpicCnt) != -1);
      boolean result2 = (db.insert(StatisticDB.TB_STT_BASE_DT, null, cv_nickUsage) != -1);
      boolean result3 = (db.insert(StatisticDB.TB_STT_BASE_DT, null, cv_artistCnt) != -1);
      if (result1 && result2 && result3) {
        db.setTransactionSuccessful();
      }
      db.endTransaction();
    }
  }

  private boolean hasBaseDtData(SQLiteDatabase db) {
    boolean result = false;
    Cursor c = db.query(StatisticDB.TB_STT_BASE_DT, TOT_STT_BASE_DT_COLS, null, null, null, null, null);
    if (c != null) {
      // True when the table holds at least one row.
      result = c.moveToFirst();
      c.close();
    }
    return result;
  }
}
