/*
 * Stores named video lists in two tables: main rows hold a list's name and order, and detail rows
 * hold video entries linked to a list by LIST_ID. Every method gets the shared helper from
 * SMListDB.getInstance and opens its own database handle, so the methods can be called in any
 * order. getSmingList builds each ListItem and fills its subList with a separate getVideoItemList
 * query. getVideoSmingList filters that result by listType. Inserts return the new row id, and
 * addVideoItemList wraps several inserts in one transaction.
 */
package com.landenor.smingpicmaker.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.landenor.smingpicmaker.sming_list.ListItem
import com.landenor.smingpicmaker.sming_list.VideoItem

class SMListDAO(private val context: Context) {

    /**
     * Deletes the list's video rows and then its main row. The schema declares no foreign key, so
     * the database does not cascade, and without the first delete the detail rows would keep a
     * LIST_ID that no longer exists.
     */
    fun deleteSmingList(listId: Long) {
        val smListDB = SMListDB.getInstance(context)
        val db = smListDB.writableDatabase

        val whereClause = "LIST_ID=?"
        db.delete(SMListDB.TB_LIST_DETAIL, whereClause, arrayOf("$listId"))
        db.delete(SMListDB.TB_LIST_MAIN, whereClause, arrayOf("$listId"))
    }

    fun updateSmingListName(listId: Long, newListName: String) {
        val smListDB = SMListDB.getInstance(context)
        val db = smListDB.writableDatabase

        val values = ContentValues().apply {
            put("LIST_NAME", newListName)
        }
        val where = "LIST_ID=?"

        db.update(SMListDB.TB_LIST_MAIN, values, where, arrayOf("$listId"))
    }

    fun updateVideoItemTitle(videoId: Long, newTitle: String) {
        val smListDB = SMListDB.getInstance(context)
        val db = smListDB.writableDatabase

        val values = ContentValues().apply {
            put("MOV_TITLE", newTitle)
        }
        val where = "MOV_ID=?"
        db.update(SMListDB.TB_LIST_DETAIL, values, where, arrayOf("$videoId"))
    }

    /**
     * Returns the new LIST_ID that SQLiteDatabase.insert reports, or -1 if the insert fails.
     */
    fun addNewSmingList(listItem: ListItem): Long {
        val smListDB = SMListDB.getInstance(context)
        val db = smListDB.writableDatabase

        // LIST_ID is assigned by AUTOINCREMENT
        val values = ContentValues().apply {
            put("LIST_NAME", listItem.listName)
            put("SHOW_ORDER", listItem.showOrder)
        }
        val newRowId = db.insert(SMListDB.TB_LIST_MAIN, null, values)
        return newRowId
    }

    /**
     * Returns every list sorted by SHOW_ORDER, ascending by default, each with its videos loaded.
     * For N lists this runs N+1 queries, because each row calls getVideoItemList.
     */
    fun getSmingList(): List<ListItem> {
        val smListDB = SMListDB.getInstance(context)
        val db = smListDB.readableDatabase
        val orderBy = "SHOW_ORDER"
        val smingList = mutableListOf<ListItem>()

        val cursor = db.query(       // 검색실행
            SMListDB.TB_LIST_MAIN,  // 테이블명
            SMListDB.TOT_MAIN_LIST_COLS,     // 검색할 콜럼명(null: 전체콜럼)
            null,                   // where 속성(null: 전체 레코드)
            null,                   // where 속성에 '?'가 있을때 이를 대체할 값
            null,                   // group by 속성
            null,                   // having 속성
            orderBy                 // order by 속성(null: 정렬하지 않음)
        )

        while(cursor.moveToNext()) {
            // The column indexes follow the order of TOT_MAIN_LIST_COLS: 0 is LIST_ID, 1 is
            // LIST_NAME and 2 is SHOW_ORDER.
            val rowId  = cursor.getLong(0)
            val listNm = cursor.getString(1)
            val shorder = cursor.getInt(2)

            val listItem = ListItem()
            listItem.listId = rowId
            listItem.listName = listNm
            listItem.showOrder = shorder
            listItem.subList = getVideoItemList(listItem.listId).toMutableList()
            smingList.add(listItem)
        }

        cursor.close()
        return smingList
    }

    /**
     * Keeps lists whose listType is VIDEO, and also EMPTY lists when includeEmptyList is true.
     * Lists of any other type are dropped, and the SHOW_ORDER order from getSmingList is kept.
     */
    fun getVideoSmingList(includeEmptyList: Boolean): List<ListItem> {
        val smingList = getSmingList()
        val videoList = mutableListOf<ListItem>()

        for(listItem in smingList) {
            val listType = listItem.listType
            if(listType == ListItem.Type.VIDEO) {
                videoList.add(listItem)
            }
            else if(listType == ListItem.Type.EMPTY && includeEmptyList) {
                videoList.add(listItem)
            }
        }
        return videoList
    }

    fun deleteVideoItem(videoId: Long) {
        val smListDB = SMListDB.getInstance(context)
        val db = smListDB.writableDatabase

        val whereClause = "MOV_ID=?"

        db.delete(SMListDB.TB_LIST_DETAIL, whereClause, arrayOf("$videoId"))
    }

    /**
     * Opens a writable handle and passes it to the private overload, which does the insert.
     */
    fun addVideoItem(videoItem: VideoItem): Long {
        val smListDB = SMListDB.getInstance(context)
        val db = smListDB.writableDatabase
        return addVideoItem(db!!, videoItem)
    }

    /**
     * Shared by the single and batch inserts. It takes the handle as a parameter so that the batch
     * version can run it inside its own transaction. It returns the new MOV_ID, or -1 on failure.
     */
    private fun addVideoItem(db: SQLiteDatabase, videoItem: VideoItem): Long {
        val values = ContentValues().apply {
            put("LIST_ID",   videoItem.listId)
            put("MOV_URL",   videoItem.videoUrl)
            put("THUMB_FILENM", videoItem.thumbFilename)
            put("MOV_TITLE", videoItem.videoTitle)
            put("SHOW_ORDER", videoItem.showOrder)
        }
        return db.insert(SMListDB.TB_LIST_DETAIL, null, values)
    }

    /**
     * Inserts all items in one transaction and writes each new MOV_ID back into its VideoItem. On
     * the first failure the loop stops and setTransactionSuccessful is skipped, so endTransaction
     * rolls back every insert in the batch and the method returns false. An empty list commits
     * nothing and returns true.
     */
    fun addVideoItemList(videoItems: List<VideoItem>) : Boolean {
        val lisDB = SMListDB.getInstance(context)
        val db = lisDB.writableDatabase

        var ret = true

        db.beginTransaction()

        for(videoItem in videoItems) {
            videoItem.videoId = addVideoItem(db!!, videoItem)
            // -1 is the value SQLiteDatabase.insert returns when the row was not inserted.
            if(videoItem.videoId == (-1).toLong()) {
                ret = false
                break
            }
        }

        if(ret) {
            db.setTransactionSuccessful()
        }

        db.endTransaction()

        return ret
    }

    /**
     * Returns the video rows of one list, sorted by SHOW_ORDER, or an empty list when none match.
     * The cursor indexes 0 to 5 follow the order of TOT_DETAIL_LIST_COLS.
     */
    fun getVideoItemList(listId: Long): List<VideoItem> {
        val listDB = SMListDB.getInstance(context)
        val db = listDB.readableDatabase
        val videoList = mutableListOf<VideoItem>()
        val orderBy = "SHOW_ORDER"

        val whereClause = "LIST_ID=?"
        val whereArgs = arrayOf("$listId")

        val cursor = db.query(       // 검색실행
            SMListDB.TB_LIST_DETAIL,  // 테이블명
            SMListDB.TOT_DETAIL_LIST_COLS,   // 검색할 콜럼명(null: 전체콜럼)
            whereClause,            // where 속성(null: 전체 레코드)
            whereArgs,              // where 속성에 '?'가 있을때 이를 대체할 값
            null,                   // group by 속성
            null,                   // having 속성
            orderBy                 // order by 속성(null: 정렬하지 않음)
        )

        while(cursor.moveToNext()) {
            val rowId  = cursor.getLong(0)
            val itemListId = cursor.getLong(1)
            val videoUrl = cursor.getString(2)
            val thumbFname = cursor.getString(3)
            val videoTitle = cursor.getString(4)
            val showOrder = cursor.getInt(5)

            val videoItem = VideoItem()
            videoItem.videoId = rowId
            videoItem.listId = itemListId
            videoItem.videoUrl = videoUrl
            videoItem.thumbFilename = thumbFname
            videoItem.videoTitle = videoTitle
            videoItem.showOrder = showOrder

            videoList.add(videoItem)
        }

        cursor.close()

        return videoList
    }
}
