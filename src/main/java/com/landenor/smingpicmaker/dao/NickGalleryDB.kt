/*
 * Opens the SQLite file that records which gallery nicks the user liked. Callers share one helper
 * instance from getInstance, and onCreate builds the single table the first time the file is
 * created.
 */
package com.landenor.smingpicmaker.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// 닉 갤러리 DB관련 싱글톤 클래스
class NickGalleryDB(context: Context, dbName: String, factory: SQLiteDatabase.CursorFactory?, version: Int):
    SQLiteOpenHelper(context, dbName, factory, version) {
    companion object {
        const val TB_LIKE_LIST = "TB_LIKE_LIST"
        val TOT_LIKE_LIST_COLS = arrayOf("NICK_ID")
        private const val DB_NAME = "nickgallery.db"
        private const val DB_VERSION = 1

        private var instance: NickGalleryDB? = null

        /**
         * The first call creates the helper; later calls return that same instance and ignore the
         * context passed in.
         */
        fun getInstance(context: Context): NickGalleryDB {
            if (instance == null) {
                instance = NickGalleryDB(context, DB_NAME, null, DB_VERSION)
            }

            return instance!!
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        if (db != null) {
            createTables(db)
        }
    }

    /**
     * With NICK_ID as the integer primary key, each nick id can appear only once in the like
     * table.
     */
    private fun createTables(db: SQLiteDatabase) {
        // 좋아요 정보 테이블 생성
        db.execSQL("CREATE TABLE IF NOT EXISTS $TB_LIKE_LIST " +
                "( NICK_ID INTEGER PRIMARY KEY)")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }
}
