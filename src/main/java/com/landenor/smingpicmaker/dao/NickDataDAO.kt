/*
 * Stores each nick across four SQLite tables keyed by NICK_ID: a base row, text object rows, image
 * object rows and a watermark row. saveNick does all its writes in one transaction. The base
 * insert or update gives the id. Objects and then the watermark are replaced by deleting and
 * re-inserting. A -1 result at any step leaves the transaction unmarked, so endTransaction
 * discards every write. getNickByNickId and getNickList build each MyNick from its base row plus
 * getNickObjects and getNickWatermark. deleteNick clears the child tables before the base row, all
 * in one transaction.
 */
package com.landenor.smingpicmaker.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.landenor.smingpicmaker.nick.ImageObject
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.nick.NickWatermark
import com.landenor.smingpicmaker.nick.TextObject
import com.landenor.smingpicmaker.util.toBoolean
import com.landenor.smingpicmaker.util.toInt

// 닉네임 DB연산 기능 클래스
class NickDataDAO(private val context: Context) {
    // 신규 닉 아이디
    companion object {
        /**
         * Same -1 value that saveNickBase, saveNickObjects and saveWatermark compare against as a
         * literal to mean a nick without a stored base row.
         */
        private val NEW_NICK_ID = -1
    }

    // 특정 닉네임 아이디로 저장된 닉네임 오브젝트 리스트 삭제(이미지, 텍스트 둘 다)
    private fun deleteNickObjectsByNickId(db: SQLiteDatabase, nickId: Long) {
        // Clears both object tables for the id; saveNickObjects calls this before re-inserting,
        // and deleteNick calls it when removing a nick; an id with no rows deletes nothing.
        db.delete("TB_NICK_TXT_OBJ", "NICK_ID=?", arrayOf(nickId.toString()))
        db.delete("TB_NICK_IMG_OBJ", "NICK_ID=?", arrayOf(nickId.toString()))
    }

    // 특정 닉네임 아이디로 텍스트 오브젝트 데이터를 삽입
    private fun insertTextObject(db: SQLiteDatabase, nickId: Long, textObject: TextObject): Long {
        val contentValues = ContentValues()

        contentValues.put("NICK_ID", nickId)
        contentValues.put("OBJ_ID", textObject.objId)
        contentValues.put("TYPE", textObject.type)
        contentValues.put("BODY", textObject.body)
        contentValues.put("FONT_FAMILY", textObject.fontFamily)
        contentValues.put("SIZE", textObject.size)
        contentValues.put("ALPHA", textObject.alpha)
        contentValues.put("TEXT_COLOR", textObject.textColor)
        // The Boolean is stored as an int through toInt, and getNickObjects turns it back with
        // toBoolean.
        contentValues.put("DRAW_STROKE", textObject.drawStroke.toInt())
        contentValues.put("STROKE_COLOR", textObject.strokeColor)
        contentValues.put("STROKE_THICKNESS", textObject.strokeWidth)
        contentValues.put("X_POS", textObject.point.x)
        contentValues.put("Y_POS", textObject.point.y)
        contentValues.put("Z_ORDER", textObject.zOrder)
        // The shadow flag is written as its int form and restored on read through
        // setDrawShadow(Int).
        contentValues.put("DRAW_SHADOW", textObject.drawShadowInt)
        contentValues.put("SHADOW_COLOR", textObject.shadowColor)
        contentValues.put("SHADOW_RADIUS", textObject.shadowRadius)
        contentValues.put("SHADOW_DX", textObject.shadowDx)
        contentValues.put("SHADOW_DY", textObject.shadowDy)

        // insert returns the new row id, or -1 when the row could not be written; saveNickObjects
        // treats -1 as failure and stops.
        return db.insert("TB_NICK_TXT_OBJ", null, contentValues)
    }

    // 특정 닉네임 아이디로 이미지 오브젝트 데이터를 삽입
    private fun insertImageObject(db: SQLiteDatabase, nickId: Long, imageObject: ImageObject): Long {
        val contentValues = ContentValues()

        contentValues.put("NICK_ID", nickId)
        contentValues.put("OBJ_ID", imageObject.objId)
        contentValues.put("IMG_FILENAME", imageObject.imageFilename)
        contentValues.put("SIZE", imageObject.size)
        contentValues.put("ALPHA", imageObject.alpha)
        contentValues.put("X_POS", imageObject.point.x)
        contentValues.put("Y_POS", imageObject.point.y)
        contentValues.put("Z_ORDER", imageObject.zOrder)
        contentValues.put("DRAW_SHADOW", imageObject.drawShadowInt)
        contentValues.put("SHADOW_COLOR", imageObject.shadowColor)
        contentValues.put("SHADOW_RADIUS", imageObject.shadowRadius)
        contentValues.put("SHADOW_DX", imageObject.shadowDx)
        contentValues.put("SHADOW_DY", imageObject.shadowDy)
        contentValues.put("TYPE", imageObject.type)

        return db.insert("TB_NICK_IMG_OBJ", null, contentValues)
    }

    // 특정 닉네임 아이디의 워터마크 데이터를 저장(있으면 교체, null이면 삭제)
    private fun saveWatermark(db: SQLiteDatabase, nickId: Long, watermark: NickWatermark?): Boolean {
        // -1 marks a nick whose base row was never saved, so no watermark is written and the
        // caller sees failure.
        if (nickId == -1L)
            return false

        // Deleting first means this path leaves at most one watermark row per nick; with a null
        // watermark the old row is simply removed and the call still returns true.
        deleteWatermarkByNickId(db, nickId)

        if (watermark != null)
            // For example, a failed insert returns -1, this becomes false, and saveNick then rolls
            // back the whole save.
            return insertWatermark(db, nickId, watermark) != -1L

        return true
    }

    // 특정 닉네임 아이디로 워터마크를 삽입
    private fun insertWatermark(db: SQLiteDatabase, nickId: Long, watermark: NickWatermark): Long {
        val contentValues = ContentValues()

        contentValues.put("NICK_ID", nickId)
        contentValues.put("BODY", watermark.body)
        contentValues.put("FONT_FAMILY", watermark.fontFamily)
        contentValues.put("TEXT_COLOR", watermark.textColor)
        contentValues.put("SIZE", watermark.size)
        contentValues.put("ALPHA", watermark.alpha)
        contentValues.put("ROTATION", watermark.rotation)
        contentValues.put("X_DISTANCE", watermark.distance.x)
        contentValues.put("Y_DISTANCE", watermark.distance.y)
        contentValues.put("TWIST", watermark.twist)
        // addDate is stored as an int and turned back into a Boolean in getNickWatermark.
        contentValues.put("ADD_DATE", watermark.addDate.toInt())
        contentValues.put("DATE_FORMAT", watermark.dateFormat)

        return db.insert("TB_NICK_WATERMARK", null, contentValues)
    }

    // 특정 닉네임 아이디의 워터마크 데이터를 삭제
    private fun deleteWatermarkByNickId(db: SQLiteDatabase, nickId: Long) {
        db.delete("TB_NICK_WATERMARK", "NICK_ID=?", arrayOf(nickId.toString()))
    }

    // 특정 닉네임 아이디의 기본 닉네임 정보를 삭제
    private fun deleteNickBasByNickId(db: SQLiteDatabase, nickId: Long) {
        db.delete("TB_NICK_BASE", "NICK_ID=?", arrayOf(nickId.toString()))
    }

    // 특정 닉네임 아이디의 텍스트, 이미지 오브젝트 리스트를 삭제 후 저장
    private fun saveNickObjects(db: SQLiteDatabase, nickId: Long, nickObjectList: List<NickObject>): Boolean {
        // Same guard as saveWatermark: without a saved base id there is nothing to attach objects
        // to.
        if (nickId == -1L)
            return false

        // Replace-all: every old object row is removed, then each object in the list is inserted
        // again. If an insert fails part way, the rows already inserted stay only inside the
        // transaction that saveNick will not commit.
        deleteNickObjectsByNickId(db, nickId)

        for (nickObject in nickObjectList) {
            // Objects that are neither TextObject nor ImageObject match no branch and are not
            // stored.
            when (nickObject) {
                is TextObject -> {
                    // 타입 99 텍스트 오브젝트는 저장하지 않음
                    if (nickObject.type != 99) {
                        // Reached only for types other than 99; type 99 text objects are dropped
                        // on save, so getNickObjects never returns them.
                        val insertResult = insertTextObject(db, nickId, nickObject)
                        if (insertResult == -1L)
                            return false
                    }
                }
                is ImageObject -> {
                    val insertResult = insertImageObject(db, nickId, nickObject)
                    if (insertResult == -1L)
                        return false
                }
            }
        }

        return true
    }

    // 닉네임 객체 데이터 저장
    fun saveNick(nick: MyNick): Long {
        // Writes go through the shared NickDB helper instance.
        val db = NickDB.getInstance(context).writableDatabase

        // The base, object and watermark writes below all belong to this single transaction.
        db.beginTransaction()

        // 닉 기본정보 저장
        val saveNickBaseResult = saveNickBase(db, nick)

        // 저장 진행 성공 여부
        var success = saveNickBaseResult != -1L

        // 오브젝트들 저장
        if (success) {
            // saveNickBaseResult is the nick id: the new row id after an insert, or the existing
            // nickId after an update.
            success = saveNickObjects(db, saveNickBaseResult, nick.nickObjectList)
        }

        // 워터마크 저장
        if (success) {
            success = saveWatermark(db, saveNickBaseResult, nick.watermark)
        }

        if (success) {
            // Marked only when all three steps succeeded. Otherwise endTransaction rolls back,
            // including a freshly inserted base row. For example, if the watermark insert fails,
            // -1 is returned and no new nick remains.
            db.setTransactionSuccessful()
        }

        db.endTransaction()

        // The caller gets the stored nick id, or -1 when nothing was committed.
        return if (success) saveNickBaseResult else -1
    }

    // 닉네임의 기본 정보를 저장
    private fun saveNickBase(db: SQLiteDatabase, nick: MyNick): Long {
        // An id of -1 means a new nick, so a row is inserted and its row id is used as the
        // NICK_ID. Otherwise the update must touch exactly one row; 0 rows, for example an id that
        // no longer exists, gives -1.
        return if (nick.nickId == -1L)
            insertNickBase(db, nick)
        else
            if (updateNickBase(db, nick) == 1L) nick.nickId else -1L
    }

    // 닉네임의 기본 정보를 등록
    private fun insertNickBase (db: SQLiteDatabase, nick: MyNick): Long {
        val contentValues = ContentValues()
        contentValues.put("NICK_TITLE", nick.title)
        contentValues.put("SHOW_ORDER", nick.order)
        contentValues.put("USE_COUNT", nick.useCount)
        // Only title, order and use count live in the base table; objects and watermark go to
        // their own tables.
        return db.insert("TB_NICK_BASE", null, contentValues)
    }

    // 닉네임의 기본 정보를 업데이트
    private fun updateNickBase (db: SQLiteDatabase, nick: MyNick): Long {
        val contentValues = ContentValues()
        contentValues.put("NICK_TITLE", nick.title)
        contentValues.put("SHOW_ORDER", nick.order)
        contentValues.put("USE_COUNT", nick.useCount)
        // update returns the number of affected rows as an Int; it is widened to Long so
        // saveNickBase can compare it with 1L.
        return db.update("TB_NICK_BASE", contentValues, "NICK_ID=?", arrayOf(nick.nickId.toString())).toLong()
    }

    // 주어진 아이디값에 해당하는 닉네임 정보를 반환한다.
    fun getNickByNickId(nickId: Long): MyNick? {
        val db = NickDB.getInstance(context).readableDatabase

        // The limit "1" returns at most one base row for the id.
        val cursor = db.query(
            "TB_NICK_BASE", NickDB.TOT_NICK_BASE_COLS, "NICK_ID=?", arrayOf(
                nickId.toString()), null, null, null, "1")

        var myNick: MyNick? = null

        // A fresh cursor sits before the first row, so this moves to that row. It is false when
        // the id is unknown, and the method then returns null.
        if (cursor.moveToNext()) {
            myNick = MyNick()
            // Indexes 0 to 3 follow the column order of NickDB.TOT_NICK_BASE_COLS.
            myNick.nickId = cursor.getLong(0)
            myNick.title = cursor.getString(1)
            myNick.order = cursor.getInt(2)
            myNick.useCount = cursor.getLong(3)
            // The child queries reuse the same database while the base cursor is still open.
            myNick.nickObjectList = getNickObjects(db, myNick.nickId).toMutableList()
            myNick.watermark = getNickWatermark(db, myNick.nickId)
        }

        cursor.close()

        return myNick
    }

    // 닉 전체 리스트를 반환한다.
    fun getNickList(): List<MyNick> {
        val db = NickDB.getInstance(context).readableDatabase

        val nicks = mutableListOf<MyNick>()

        // Rows come back sorted by SHOW_ORDER ascending, and that order is kept in the returned
        // list.
        val cursor = db.query("TB_NICK_BASE", NickDB.TOT_NICK_BASE_COLS,
                        null, null, null,null, "SHOW_ORDER")

        while (cursor.moveToNext()) {
            val myNick = MyNick()

            myNick.nickId = cursor.getLong(0)
            myNick.title = cursor.getString(1)
            myNick.order = cursor.getInt(2)
            myNick.useCount = cursor.getLong(3)
            // Each base row costs three more queries: image objects, text objects and the
            // watermark.
            myNick.nickObjectList = getNickObjects(db, myNick.nickId).toMutableList()
            myNick.watermark = getNickWatermark(db, myNick.nickId)

            nicks.add(myNick)
        }

        cursor.close()

        return nicks
    }

    // 주어진 닉네임 아이디에 해당하는 NickObject 리스트를 반환한다.
    private fun getNickObjects(db: SQLiteDatabase, nickId: Long): List<NickObject> {
        val nickObjects = mutableListOf<NickObject>()

        // 이미지 객체 리스트 가져오기
        val imgCursor = db.query("TB_NICK_IMG_OBJ", NickDB.TOT_IMG_OBJ_COLS, "NICK_ID=?",
            arrayOf(nickId.toString()), null, null, null)

        while(imgCursor.moveToNext()) {
            val imageObject = ImageObject()

            // Column 0 is not read; fields are read by position starting at column 1 of
            // NickDB.TOT_IMG_OBJ_COLS, so these indexes must match that array.
            imageObject.objId = imgCursor.getInt(1)
            imageObject.imageFilename = imgCursor.getString(2)
            imageObject.size = imgCursor.getInt(3)
            imageObject.alpha = imgCursor.getInt(4)
            imageObject.point.x = imgCursor.getInt(5)
            imageObject.point.y = imgCursor.getInt(6)
            imageObject.zOrder = imgCursor.getInt(7)
            imageObject.setDrawShadow(imgCursor.getInt(8))
            imageObject.shadowColor = imgCursor.getInt(9)
            imageObject.shadowRadius = imgCursor.getInt(10)
            imageObject.shadowDx = imgCursor.getInt(11)
            imageObject.shadowDy = imgCursor.getInt(12)
            imageObject.type = imgCursor.getInt(13)

            nickObjects.add(imageObject)
        }

        imgCursor.close()

        // 텍스트 객체 리스트 가져오기
        val txtCursor = db.query("TB_NICK_TXT_OBJ", NickDB.TOT_TXT_OBJ_COLS, "NICK_ID=?",
                    arrayOf(nickId.toString()), null, null, null)

        if (txtCursor != null) {
            while(txtCursor.moveToNext()) {
                val textObject = TextObject()

                // As with images, reading starts at column 1, and the indexes follow
                // NickDB.TOT_TXT_OBJ_COLS.
                textObject.objId = txtCursor.getInt(1)
                textObject.type = txtCursor.getInt(2)
                textObject.body = txtCursor.getString(3)
                textObject.fontFamily = txtCursor.getString(4)
                textObject.size = txtCursor.getInt(5)
                textObject.alpha = txtCursor.getInt(6)
                textObject.textColor = txtCursor.getInt(7)
                // Any nonzero or zero int is turned back into the stroke flag through toBoolean.
                textObject.drawStroke = txtCursor.getInt(8).toBoolean()
                textObject.strokeColor = txtCursor.getInt(9)
                textObject.strokeWidth = txtCursor.getInt(10)
                textObject.point.x = txtCursor.getInt(11)
                textObject.point.y = txtCursor.getInt(12)
                textObject.zOrder = txtCursor.getInt(13)
                textObject.setDrawShadow(txtCursor.getInt(14))
                textObject.shadowColor = txtCursor.getInt(15)
                textObject.shadowRadius = txtCursor.getInt(16)
                textObject.shadowDx = txtCursor.getInt(17)
                textObject.shadowDy = txtCursor.getInt(18)

                nickObjects.add(textObject)
            }

            txtCursor.close()
        }

        // Image and text objects are merged and sorted by ascending zOrder. For example, an image
        // with zOrder 2 and a text with zOrder 1 come out text first. sortWith is stable, so
        // objects with equal zOrder keep the image-then-text query order.
        nickObjects.sortWith(Comparator { o1, o2 -> o1.zOrder - o2.zOrder })

        return nickObjects
    }

    // 주어진 닉네임 아이디의 Watermark 를 반환한다.
    private fun getNickWatermark(db: SQLiteDatabase, nickId: Long): NickWatermark? {
        var watermark: NickWatermark? = null
        val cursor = db.query("TB_NICK_WATERMARK", NickDB.TOT_WATERMARK_COLS,
                            "NICK_ID=?", arrayOf(nickId.toString()),null, null, null)

        // Only the first matching row is read, which matches saveWatermark keeping at most one.
        if(cursor.moveToNext()) {
            watermark = NickWatermark()
            watermark.body = cursor.getString(1)
            watermark.fontFamily = cursor.getString(2)
            watermark.textColor = cursor.getInt(3)
            watermark.size = cursor.getInt(4)
            watermark.alpha = cursor.getInt(5)
            watermark.rotation = cursor.getInt(6)
            watermark.distance.x = cursor.getInt(7)
            watermark.distance.y = cursor.getInt(8)
            watermark.twist = cursor.getInt(9)
            watermark.addDate = cursor.getInt(10).toBoolean()
            watermark.dateFormat = cursor.getString(11)
        }

        cursor.close()

        return watermark
    }

    // 특정 아이디의 닉 정보들을 모두 삭제한다.
    fun deleteNick(nickId: Long) {
        val db = NickDB.getInstance(context).writableDatabase

        db.beginTransaction()

        // Child rows are removed before the base row, inside one transaction.
        deleteWatermarkByNickId(db, nickId)
        deleteNickObjectsByNickId(db, nickId)
        deleteNickBasByNickId(db, nickId)

        // Marked successful unconditionally; deleting an id with no rows is not an error, so an
        // unknown id ends as a committed no-op.
        db.setTransactionSuccessful()

        db.endTransaction()
    }
}
