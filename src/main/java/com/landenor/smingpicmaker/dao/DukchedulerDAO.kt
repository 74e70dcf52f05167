/*
 * Reads and writes alarm rows in the TB_DUK_ALARM table through the shared DukchedulerDB helper,
 * turning each row into a DukAlarmData. The queries select TOT_LIST_COLS, so the cursor indexes 0
 * to 5 used when mapping depend on that array's order. ALARM_TIME is stored as TEXT, so the >, =
 * and < filters and the ordering compare strings, not parsed times. Re-registering a schedule
 * replaces its row rather than adding a second one. Each method closes its cursor after reading
 * and leaves the helper's database open.
 */
package com.landenor.smingpicmaker.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.landenor.smingpicmaker.dukcheduler.data.DukAlarmData
import com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem
import com.landenor.smingpicmaker.util.MyDateUtil

class DukchedulerDAO(private val context: Context) {

    /**
     * Runs a new query on every access and returns alarms whose ALARM_TIME string is strictly
     * greater than MyDateUtil.getCurrentTime(), sorted ascending; it returns an empty list when
     * none match.
     */
    val alarmList: List<DukAlarmData>
        get() {
            val db = DukchedulerDB.getInstance(context).readableDatabase
            val cursor = db.query(
                DukchedulerDB.TB_DUK_ALARM,
                DukchedulerDB.TOT_LIST_COLS,
                "ALARM_TIME>?",
                arrayOf(MyDateUtil.getCurrentTime()),
                null, null, "ALARM_TIME"
            )

            var alarmData: DukAlarmData
            val alarmList = arrayListOf<DukAlarmData>()

            while (cursor.moveToNext()) {
                alarmData = DukAlarmData()

                // Indexes follow TOT_LIST_COLS: 0 SCHEDULE_ID, 1 ALARM_TIME, 2 ARTIST_ID, 3
                // ARTIST_NAME, 4 SCHEDULE_TITLE, 5 SCHEDULE_BODY.
                alarmData.scheduleId = cursor.getInt(0)
                alarmData.alarmTime = cursor.getString(1)
                alarmData.artistId = cursor.getInt(2)
                alarmData.artistName = cursor.getString(3)
                alarmData.scheduleTitle = cursor.getString(4)
                alarmData.scheduleBody = cursor.getString(5)

                alarmList.add(alarmData)
            }
            cursor.close()
            return alarmList
        }

    /**
     * Returns the earliest alarm strictly after dateTime, or null if none exist. For example, with
     * rows timed "B" and "D" and dateTime "C", only "D" qualifies and is returned. An alarm
     * exactly at dateTime is skipped.
     */
    fun getAlarmItemOverTime(dateTime: String): DukAlarmData? {
        val db = DukchedulerDB.getInstance(context).readableDatabase
        val cursor = db.query(
            DukchedulerDB.TB_DUK_ALARM,
            DukchedulerDB.TOT_LIST_COLS,
            "ALARM_TIME>?",
            arrayOf(dateTime),
            null, null, "ALARM_TIME"
        )

        var alarmData: DukAlarmData? = null

        while (cursor.moveToNext()) {
            alarmData = DukAlarmData()

            alarmData.scheduleId = cursor.getInt(0)
            alarmData.alarmTime = cursor.getString(1)
            alarmData.artistId = cursor.getInt(2)
            alarmData.artistName = cursor.getString(3)
            alarmData.scheduleTitle = cursor.getString(4)
            alarmData.scheduleBody = cursor.getString(5)

            // Rows are sorted ascending by ALARM_TIME, so the first row is the earliest match and
            // the rest are not read.
            break
        }

        cursor.close()
        return alarmData
    }

    /**
     * Collects every alarm whose ALARM_TIME exactly equals dateTime, with no ordering; several
     * schedules can share one time, and the list is empty when none match.
     */
    fun getAlarmItemListByTime(dateTime: String): MutableList<DukAlarmData> {
        val db = DukchedulerDB.getInstance(context).readableDatabase
        val cursor = db.query(
            DukchedulerDB.TB_DUK_ALARM,
            DukchedulerDB.TOT_LIST_COLS,
            "ALARM_TIME=?",
            arrayOf(dateTime),
            null, null, null
        )

        var alarmData: DukAlarmData
        val alarmList = arrayListOf<DukAlarmData>()

        while (cursor.moveToNext()) {
            alarmData = DukAlarmData()

            alarmData.scheduleId = cursor.getInt(0)
            alarmData.alarmTime = cursor.getString(1)
            alarmData.artistId = cursor.getInt(2)
            alarmData.artistName = cursor.getString(3)
            alarmData.scheduleTitle = cursor.getString(4)
            alarmData.scheduleBody = cursor.getString(5)

            alarmList.add(alarmData)
        }

        cursor.close()
        return alarmList
    }

    /**
     * Only SCHEDULE_ID is selected because the answer depends on the row count alone.
     */
    fun isRegistered(scheduleId: Int): Boolean {
        val db = DukchedulerDB.getInstance(context).readableDatabase
        val cursor = db.query(
            DukchedulerDB.TB_DUK_ALARM,
            arrayOf("SCHEDULE_ID"),
            "SCHEDULE_ID=?", arrayOf(scheduleId.toString()),
            null, null, null
        )

        val registered = cursor.count > 0

        cursor.close()

        return registered
    }

    /**
     * Deleting first keeps the SCHEDULE_ID primary key unique, so a second call for the same
     * schedule overwrites the earlier title, time and artist name instead of conflicting.
     */
    fun insertDukAlarm(scheduleItem: ScheduleItem, artistName: String) {
        val db = DukchedulerDB.getInstance(context).writableDatabase
        deleteDukAlarm(db, scheduleItem.scheduleId)

        val cv = ContentValues()

        cv.put("SCHEDULE_ID", scheduleItem.scheduleId)
        cv.put("ALARM_TIME", scheduleItem.scheduleDtm)
        cv.put("ARTIST_ID", scheduleItem.artistId)
        cv.put("ARTIST_NAME", artistName)
        cv.put("SCHEDULE_TITLE", scheduleItem.scheduleTitle)
        cv.put("SCHEDULE_BODY", scheduleItem.scheduleBody)

        db.insert(DukchedulerDB.TB_DUK_ALARM, null, cv)
    }

    /**
     * Private overload that takes an already opened handle so insertDukAlarm can reuse its
     * writable database.
     */
    private fun deleteDukAlarm(db: SQLiteDatabase, scheduleId: Int) {
        db.delete(
            DukchedulerDB.TB_DUK_ALARM,
            "SCHEDULE_ID=?",
            arrayOf(scheduleId.toString())
        )
    }

    fun deleteDukAlarm(scheduleId: Int) {
        val db = DukchedulerDB.getInstance(context).writableDatabase
        deleteDukAlarm(db, scheduleId)
    }

    /**
     * Removes alarms strictly earlier than dateTime; a row exactly equal to dateTime is kept.
     */
    fun deleteOldAlarms(dateTime: String) {
        val writableDatabase = DukchedulerDB.getInstance(context).writableDatabase
        writableDatabase.delete(DukchedulerDB.TB_DUK_ALARM, "ALARM_TIME<?", arrayOf(dateTime))
    }
}
