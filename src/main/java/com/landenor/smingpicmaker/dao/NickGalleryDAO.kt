package com.landenor.smingpicmaker.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

// 닉 갤러리 좋아요 관련 DAO클래스
class NickGalleryDAO(private val context: Context) {
    // 좋아요를 누른 닉 목록을 반환한다.
    fun getLikeList(): List<Int> {
        // Each entry is a liked NICK_ID. No ORDER BY is given, so the order is not fixed.
        val db = NickGalleryDB.getInstance(context).readableDatabase

        val likeList = mutableListOf<Int>()

        val cursor = db.query(NickGalleryDB.TB_LIKE_LIST,
                        NickGalleryDB.TOT_LIKE_LIST_COLS, null,null,
                            null, null, null)

        while (cursor.moveToNext()) {
            likeList.add(cursor.getInt(0))
        }

        cursor.close()

        return likeList
    }

    // 좋아요 정보 수정
    fun doLike (nickId: Int, isLike: Boolean) {
        val db = NickGalleryDB.getInstance(context).writableDatabase

        // 기존 데이터 먼저 삭제
        undoLike(db, nickId)

        // isLike가 true면 새로 추가, false면 삭제만(undoLike 위에서 이미 실행됨)
        if (isLike) {
            // The delete above runs first, so with NICK_ID as primary key a repeated like does not
            // hit a duplicate-key insert. The delete and insert are separate statements with no
            // shared transaction.
            val contentValues = ContentValues()
            contentValues.put("NICK_ID", nickId)

            db.insert(NickGalleryDB.TB_LIKE_LIST, null, contentValues)
        }
    }

    // 좋아요 정보 삭제
    private fun undoLike(db: SQLiteDatabase, nickId: Int) {
        // Deleting an id that was never liked changes nothing.
        db.delete(NickGalleryDB.TB_LIKE_LIST, "NICK_ID=?",
                arrayOf(nickId.toString()))
    }
}
