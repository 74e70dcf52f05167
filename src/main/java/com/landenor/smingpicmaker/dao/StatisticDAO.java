/*
 * Keeps usage statistics in three places: a made-picture counter in default SharedPreferences
 * under "made_img_cnt2", per-artist listen counts in TB_STT_ARTIST of the shared StatisticDB, and
 * nick usage counts handled by NickDataDAO. Each statistic has one row in TB_STT_BASE_DT holding
 * the time it was last reset. Each reset method first restamps that row with the current time and
 * clears the statistic's data only when exactly one row was updated. getStatisticsBaseDt returns
 * the three stamps in a fixed-order array.
 */
package com.landenor.smingpicmaker.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.type.FavArtist;

import java.util.ArrayList;
import java.util.List;

public class StatisticDAO {
  /**
   * Keys of the TB_STT_BASE_DT rows; StatisticDB seeds one row per key when the database is
   * created.
   */
  static final String STT_ITEM_SMING_PIC_COUNT = "SMING_PIC_COUNT";
  static final String STT_ITEM_NICK_USAGE_COUNT = "NICK_USAGE_COUNT";
  static final String STT_ITEM_LISTEN_ARTIST_COUNT = "LISTEN_ARTIST_COUNT";

  private Context context;
  public StatisticDAO(Context context)
  {
    this.context = context;
  }

  public long getSmingPicCount() {
    // Returns 0 if the key was never stored or was removed by resetSmingPicCount.
    return PreferenceManager.getDefaultSharedPreferences(context).getLong("made_img_cnt2", 0);
  }

  /**
   * Adds to the stored value, e.g. stored 7 with increase 3 stores 10; a negative increase lowers
   * it.
   */
  public void increaseSmingPicCount(int increase)
  {
    long madeCount = getSmingPicCount();
    madeCount += increase;

    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("made_img_cnt2", madeCount).apply();
  }

  public boolean resetSmingPicCount() {
    StatisticDB helper = StatisticDB.getInstance(context);
    SQLiteDatabase db = helper.getWritableDatabase();
    // The base date is moved before the counter is removed; if no row was updated, the count is
    // kept and false is returned.
    boolean success = this.resetBaseDate(db, STT_ITEM_SMING_PIC_COUNT);
    if (success) {
      PreferenceManager.getDefaultSharedPreferences(context).edit().remove("made_img_cnt2").apply();
    } else {
      return false;
    }
    return true;
  }

  public boolean resetFavoriteNick()
  {
    StatisticDB helper = StatisticDB.getInstance(context);
    SQLiteDatabase db = helper.getWritableDatabase();
    boolean success = this.resetBaseDate(db, STT_ITEM_NICK_USAGE_COUNT);
    if (success) {
      NickDataDAO nickDataDAO = new NickDataDAO(context);
      // Returns NickDataDAO's result; by this point the base date has already been moved.
      return nickDataDAO.resetNickUsageCount();
    } else {
      return false;
    }
  }

  public boolean resetFavoriteArtist() {
    StatisticDB helper = StatisticDB.getInstance(context);
    SQLiteDatabase db = helper.getWritableDatabase();
    boolean success = this.resetBaseDate(db, STT_ITEM_LISTEN_ARTIST_COUNT);
    if (success) {
      // Removes every artist row; the delete count is not checked, so an empty table still gives
      // true.
      db.delete(StatisticDB.TB_STT_ARTIST, null, null);
    } else {
      return false;
    }

    return true;
  }

  /**
   * Writes ITEM_NAME back unchanged and BASE_DT as now, for the row matching itemName. It returns
   * true only when exactly one row matched; a missing row gives false, and no row is inserted.
   */
  private boolean resetBaseDate(SQLiteDatabase db, String itemName)
  {
    ContentValues updateValues = new ContentValues();
    updateValues.put("ITEM_NAME", itemName);
    updateValues.put("BASE_DT", System.currentTimeMillis());
    int affectedRows = db.update(StatisticDB.TB_STT_BASE_DT, updateValues, "ITEM_NAME=?", new String[]{itemName});
    if (affectedRows == 1) {
      return true;
    }
    return false;
  }

  public List<MyNewNick> getMostUsedNickList() {
    NickDataDAO nickDataDAO = new NickDataDAO(context);
    return nickDataDAO.getNickListForStatistics();
  }

  public List<FavArtist> getMostListenArtist(){
    StatisticDB helper = StatisticDB.getInstance(context);
    SQLiteDatabase db = helper.getReadableDatabase();

    List<FavArtist> artistList = new ArrayList<>();

    // Up to five artists with a positive listen count, highest first; the reads below use the
    // column order of TOT_STT_ARTIST_COLS.
    Cursor c = db.query(StatisticDB.TB_STT_ARTIST, StatisticDB.TOT_STT_ARTIST_COLS, "LISTEN_COUNT > 0", null, null, null, "LISTEN_COUNT DESC", "5");
    if (c != null) {
      //TOT_STT_ARTIST_COLS
      // 0        "ARTIST_ID",
      // 1        "ARTIST_NAME",
      // 2        "LISTEN_COUNT",
      // 3        "THUMBNAIL_FILENAME",
      // 4        "THUMBNAIL_DATE"
      while (c.moveToNext()) {
        FavArtist fa = new FavArtist();
        fa.artistId = c.getLong(0);
        fa.artistName = c.getString(1);
        fa.listenCount = c.getInt(2);
        fa.thumbnailFilename = c.getString(3);
        fa.thumbnailDate = c.getLong(4);

        artistList.add(fa);
      }
      c.close();
    }
    return artistList;
  }

  // base dates: [0] sming pic count, [1] nick usage count, [2] listen artist count
  public long[] getStatisticsBaseDt() {
    StatisticDB helper = StatisticDB.getInstance(context);
    SQLiteDatabase db = helper.getReadableDatabase();

    // Slots whose row is missing keep their default 0.
    long[] results = new long[3];

    Cursor c = db.query(StatisticDB.TB_STT_BASE_DT, StatisticDB.TOT_STT_BASE_DT_COLS, null, null, null, null, null);
    if (c != null) {
      while (c.moveToNext()) {
        //TOT_STT_BASE_DT_COLS
        //  0 "ITEM_NAME",
        //  1 "BASE_DT"
        //get and match values
        String colName = c.getString(0);
        long colDate = c.getLong(1);
        // Rows with any other item name are ignored.
        switch (colName) {
          case STT_ITEM_SMING_PIC_COUNT:
            results[0] = colDate;
            break;
          case STT_ITEM_NICK_USAGE_COUNT:
            results[1] = colDate;
            break;
          case STT_ITEM_LISTEN_ARTIST_COUNT:
            results[2] = colDate;
            break;
        }
      }
      c.close();
    }

    return results;
  }

  public FavArtist findArtist(String artistName)
  {
    FavArtist result = null;

    StatisticDB helper = StatisticDB.getInstance(context);
    SQLiteDatabase db = helper.getReadableDatabase();
    // Takes only the first row whose name equals artistName exactly; result stays null when none
    // matches.
    Cursor c = db.query(StatisticDB.TB_STT_ARTIST, StatisticDB.TOT_STT_ARTIST_COLS, "ARTIST_NAME=?", new String[] {artistName}, null, null, null, "1");
    if (c != null) {
      if (c.moveToNext()) {
        result = new FavArtist();
        result.artistId = c.getLong(0);
        result.artistName = c.getString(1);
        result.listenCount = c.getInt(2);
        result.thumbnailFilename = c.getString(3);
        result.thumbnailDate = c.getLong(4);
      }
      c.close();
    }
    return result;
  }

  public long insertFavArtist(FavArtist insertItem)
  {
    StatisticDB helper = StatisticDB.getInstance(context);
    SQLiteDatabase db = helper.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("ARTIST_NAME", insertItem.artistName);
    values.put("LISTEN_COUNT", insertItem.listenCount);
    values.put("THUMBNAIL_FILENAME", insertItem.thumbnailFilename);
    values.put("THUMBNAIL_DATE", insertItem.thumbnailDate);
    // ARTIST_ID is left out so AUTOINCREMENT assigns it and insertItem.artistId is ignored; insert
    // returns the new row id, or -1 on error.
    long newRowId = db.insert(StatisticDB.TB_STT_ARTIST, null, values);
    return newRowId;
  }

  public long updateFavArtist(FavArtist updateItem) {
    StatisticDB helper = StatisticDB.getInstance(context);
    SQLiteDatabase db = helper.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("LISTEN_COUNT", updateItem.listenCount);
    values.put("THUMBNAIL_FILENAME", updateItem.thumbnailFilename);
    values.put("THUMBNAIL_DATE", updateItem.thumbnailDate);
    // The artist name is not changed; update returns the number of rows changed, 0 or 1 here, not
    // a row id.
    long newRowId = db.update(StatisticDB.TB_STT_ARTIST, values, "ARTIST_ID=?", new String[] {String.valueOf(updateItem.artistId)});
    return newRowId;
  }
}
