/*
 * SQLiteOpenHelper for nick.db, holding four tables: base nick records, text objects, image
 * objects and one watermark per nick. Text and image objects use a composite key of NICK_ID and
 * OBJ_ID, so object ids only need to be unique within one nick. The private constructor makes
 * getInstance the way to get the helper, which is created lazily and then shared. The companion's
 * column arrays follow each table's column order for use as query projections. truncateAllTables
 * rebuilds every table empty through the same createTables used on first creation.
 */
package com.landenor.smingpicmaker.dao

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Private so that callers go through getInstance.
 */
class NickDB private constructor(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
        SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        createTables(sqLiteDatabase)
    }

    /**
     * A fresh install already gets TYPE from createTables. A version 1 database gets it here, so
     * both paths end with the same image table.
     */
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if(oldVersion < newVersion) {
            when(oldVersion) {
                1 -> {
                    sqLiteDatabase.execSQL("ALTER TABLE $TB_NICK_IMG_OBJ ADD COLUMN TYPE INTEGER")
                    // Without this backfill, rows made before the upgrade would have NULL in TYPE.
                    sqLiteDatabase.execSQL("UPDATE $TB_NICK_IMG_OBJ SET TYPE = 100")
                }
            }
        }
    }

    /**
     * IF NOT EXISTS lets this run from both onCreate and truncateAllTables. NICK_ID in the base
     * table is AUTOINCREMENT, while the object tables take NICK_ID as supplied.
     */
    private fun createTables(db: SQLiteDatabase) {
        // 닉네임 테이블
        db.execSQL("CREATE TABLE IF NOT EXISTS $TB_NICK_BASE (" +
                "\tNICK_ID    INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\tNICK_TITLE TEXT," +
                "\tSHOW_ORDER INTEGER," +
                "\tUSE_COUNT  INTEGER" +
                ")")

        // 텍스트 오브젝트 테이블
        db.execSQL("CREATE TABLE IF NOT EXISTS $TB_NICK_TXT_OBJ ( " +
                "NICK_ID          INTEGER, " +
                "OBJ_ID           INTEGER, " +
                "TYPE             INTEGER, " +
                "BODY             TEXT, " +
                "FONT_FAMILY      TEXT, " +
                "SIZE             INTEGER, " +
                "ALPHA            INTEGER, " +
                "TEXT_COLOR       INTEGER, " +
                "DRAW_STROKE      INTEGER, " +
                "STROKE_COLOR     INTEGER, " +
                "STROKE_THICKNESS INTEGER, " +
                "X_POS            INTEGER, " +
                "Y_POS            INTEGER, " +
                "Z_ORDER          INTEGER, " +
                "DRAW_SHADOW      INTEGER, " +
                "SHADOW_COLOR     INTEGER, " +
                "SHADOW_RADIUS    INTEGER, " +
                "SHADOW_DX        INTEGER, " +
                "SHADOW_DY        INTEGER, " +
                "PRIMARY KEY(NICK_ID, OBJ_ID)" +
                ")")

        // 이미지 오브젝트 테이블
        db.execSQL("CREATE TABLE IF NOT EXISTS $TB_NICK_IMG_OBJ ( " +
                "NICK_ID       INTEGER, " +
                "OBJ_ID        INTEGER, " +
                "IMG_FILENAME  TEXT NOT NULL, " +
                "SIZE          INTEGER, " +
                "ALPHA         INTEGER, " +
                "X_POS         INTEGER, " +
                "Y_POS         INTEGER, " +
                "Z_ORDER       INTEGER, " +
                "DRAW_SHADOW   INTEGER, " +
                "SHADOW_COLOR  INTEGER, " +
                "SHADOW_RADIUS INTEGER, " +
                "SHADOW_DX     INTEGER, " +
                "SHADOW_DY     INTEGER, " +
                "TYPE          INTEGER, " +
                "PRIMARY KEY(NICK_ID, OBJ_ID)" +
                ")")

        // 워터마크 테이블
        db.execSQL("CREATE TABLE IF NOT EXISTS $TB_NICK_WATERMARK ( " +
                "NICK_ID     INTEGER PRIMARY KEY, " +
                "BODY        TEXT, " +
                "FONT_FAMILY TEXT, " +
                "TEXT_COLOR  INTEGER, " +
                "SIZE        INTEGER, " +
                "ALPHA       INTEGER, " +
                "ROTATION    INTEGER, " +
                "X_DISTANCE  INTEGER, " +
                "Y_DISTANCE  INTEGER, " +
                "TWIST       INTEGER, " +
                "ADD_DATE    INTEGER, " +
                "DATE_FORMAT TEXT" +
                ")")
    }

    /**
     * The tables are dropped and recreated rather than emptied row by row, so every nick, object
     * and watermark is lost and the current schema is rebuilt.
     */
    @Throws(SQLException::class)
    fun truncateAllTables() {
        val db = writableDatabase
        db.execSQL("DROP TABLE IF EXISTS $TB_NICK_BASE")
        db.execSQL("DROP TABLE IF EXISTS $TB_NICK_IMG_OBJ")
        db.execSQL("DROP TABLE IF EXISTS $TB_NICK_TXT_OBJ")
        db.execSQL("DROP TABLE IF EXISTS $TB_NICK_WATERMARK")
        createTables(db)
    }

    companion object {
        private const val DB_NAME = "nick.db"
        private const val DB_VERSION = 2

        /**
         * Equals the -1 that SQLiteDatabase.insert returns on failure, so insert results can be
         * compared against it.
         */
        const val DB_ERROR = -1L

        const val TB_NICK_BASE = "TB_NICK_BASE"
        const val TB_NICK_IMG_OBJ = "TB_NICK_IMG_OBJ"
        const val TB_NICK_TXT_OBJ = "TB_NICK_TXT_OBJ"
        const val TB_NICK_WATERMARK = "TB_NICK_WATERMARK"

        val TOT_NICK_BASE_COLS = arrayOf("NICK_ID", "NICK_TITLE", "SHOW_ORDER", "USE_COUNT")
        /**
         * Same order as the text object table's columns, so positional cursor reads line up with
         * this array.
         */
        val TOT_TXT_OBJ_COLS = arrayOf(
                "NICK_ID",
                "OBJ_ID",
                "TYPE",
                "BODY",
                "FONT_FAMILY",
                "SIZE",
                "ALPHA",
                "TEXT_COLOR",
                "DRAW_STROKE",
                "STROKE_COLOR",
                "STROKE_THICKNESS",
                "X_POS",
                "Y_POS",
                "Z_ORDER",
                "DRAW_SHADOW",
                "SHADOW_COLOR",
                "SHADOW_RADIUS",
                "SHADOW_DX",
                "SHADOW_DY"
        )
        /**
         * TYPE comes last, which matches both createTables and the ALTER TABLE upgrade, since
         * added columns are appended at the end.
         */
        val TOT_IMG_OBJ_COLS = arrayOf(
                "NICK_ID",
                "OBJ_ID",
                "IMG_FILENAME",
                "SIZE",
                "ALPHA",
                "X_POS",
                "Y_POS",
                "Z_ORDER",
                "DRAW_SHADOW",
                "SHADOW_COLOR",
                "SHADOW_RADIUS",
                "SHADOW_DX",
                "SHADOW_DY",
                "TYPE")

        /**
         * The watermark table is keyed by NICK_ID alone, so each nick has at most one watermark
         * row.
         */
        val TOT_WATERMARK_COLS = arrayOf(
                "NICK_ID",
                "BODY",
                "FONT_FAMILY",
                "TEXT_COLOR",
                "SIZE",
                "ALPHA",
                "ROTATION",
                "X_DISTANCE",
                "Y_DISTANCE",
                "TWIST",
                "ADD_DATE",
                "DATE_FORMAT")

        private var instance: NickDB? = null
        /**
         * The first caller's context builds the helper, and later calls return that same instance.
         */
        fun getInstance(context: Context): NickDB {
            if(instance == null) {
                instance = NickDB(context, DB_NAME, null, DB_VERSION)
            }
            return instance!!
        }
    }
}
