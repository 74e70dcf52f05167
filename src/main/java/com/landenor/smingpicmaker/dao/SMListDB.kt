/*
 * Opens the list database through a single shared SQLiteOpenHelper and defines the table names and
 * column arrays that SMListDAO queries. onCreate creates both tables when the database file is
 * first made. SMListDAO reads cursor columns by position, so the order of each column array must
 * match the indexes read there.
 */
package com.landenor.smingpicmaker.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SMListDB private constructor
        (context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int)
    : SQLiteOpenHelper(context, name, factory, version) {

    companion object {
        private const val DB_NAME = "list.db"
        private const val DB_VERSION = 1

        const val TB_LIST_MAIN = "TB_SMLIST_MAIN"
        const val TB_LIST_DETAIL = "TB_SMLIST_DETAIL"

        /**
         * Reordering these names shifts every positional getLong, getString or getInt call in
         * SMListDAO.
         */
        val TOT_MAIN_LIST_COLS = arrayOf(
            "LIST_ID", "LIST_NAME", "SHOW_ORDER"
        )

        val TOT_DETAIL_LIST_COLS = arrayOf(
            "MOV_ID", "LIST_ID", "MOV_URL",
            "THUMB_FILENM", "MOV_TITLE", "SHOW_ORDER"
        )

        /**
         * Created on the first call and reused after that, so every DAO call shares one helper and
         * the Context given on that first call.
         */
        private var instance: SMListDB? = null
        fun getInstance(context: Context): SMListDB {
            if (instance == null) {
                instance =
                    SMListDB(context, DB_NAME, null, DB_VERSION)
            }
            return instance!!
        }
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        createTable(sqLiteDatabase)
    }

    private fun createTable(db: SQLiteDatabase) {
        var sql = "CREATE TABLE IF NOT EXISTS TB_SMLIST_MAIN (     LIST_ID    INTEGER PRIMARY KEY AUTOINCREMENT,     LIST_NAME  TEXT,     SHOW_ORDER INTEGER)"
        db.execSQL(sql)

        sql = "CREATE TABLE IF NOT EXISTS TB_SMLIST_DETAIL (     MOV_ID       INTEGER PRIMARY KEY AUTOINCREMENT,     LIST_ID      INTEGER,     MOV_URL      TEXT,     THUMB_FILENM TEXT,     MOV_TITLE    TEXT,     SHOW_ORDER   INTEGER)"
        db.execSQL(sql)
    }

    // DB_VERSION is 1, so there is nothing to migrate. If the version is raised and nothing is
    // added here, the existing tables stay as they are.
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
