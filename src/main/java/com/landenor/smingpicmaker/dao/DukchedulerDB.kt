/*
 * SQLiteOpenHelper for dukcheduler.db, which holds the single TB_DUK_ALARM table keyed by
 * SCHEDULE_ID. getInstance creates one helper on first use and returns it afterwards, so the DAO
 * shares one open database. At version 2, upgrading from version 1 drops and recreates the table,
 * discarding any stored alarms.
 */
package com.landenor.smingpicmaker.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DukchedulerDB(context: Context, dbName: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, dbName, factory, version) {

    override fun onCreate(db: SQLiteDatabase?) {
        if(db != null) {
            createTables(db)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Only an upgrade from version 1 changes anything; any other old version leaves the schema
        // as it is.
        if (oldVersion < newVersion) {
            when(oldVersion) {
                1 -> {
                    if (db != null) {
                        db.execSQL("DROP TABLE IF EXISTS $TB_DUK_ALARM")
                        createTables(db)
                    }
                }
            }
        }
    }

    private fun createTables(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TB_DUK_ALARM ( SCHEDULE_ID INTEGER PRIMARY KEY, ALARM_TIME TEXT, ARTIST_ID INTEGER, ARTIST_NAME TEXT, SCHEDULE_TITLE TEXT, SCHEDULE_BODY TEXT)")

    }

    companion object {
        private const val DB_NAME = "dukcheduler.db"
        private const val DB_VERSION = 2

        const val TB_DUK_ALARM = "TB_DUK_ALARM"

        private var instance: DukchedulerDB? = null

        /**
         * The DAO reads cursor columns by position, so this order must match its index mapping.
         */
        val TOT_LIST_COLS = arrayOf("SCHEDULE_ID","ALARM_TIME","ARTIST_ID","ARTIST_NAME","SCHEDULE_TITLE","SCHEDULE_BODY")

        /**
         * The helper is built with the context from the first call, and later calls reuse it
         * whatever context they pass.
         */
        fun getInstance(context: Context): DukchedulerDB {
            if(instance == null){
                instance = DukchedulerDB(context, DB_NAME, null, DB_VERSION)
            }

            return instance!!
        }
    }
}
