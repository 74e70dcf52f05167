/*
 * Holds one nick as an ordered list of NickObject layers plus an optional watermark, with reserved
 * negative ids for the empty and random placeholders. draw paints the watermark and then every
 * object in list order, so later objects cover earlier ones. drawAsFull paints the watermark and
 * only one representative object, picked by type priority and size. The other helpers query object
 * types and delete temporary type-101 image files.
 */
package com.landenor.smingpicmaker.nick

import android.content.Context
import android.graphics.Canvas
import com.landenor.smingpicmaker.util.MyFileController
import java.io.Serializable
import java.util.ArrayList

class MyNick : Serializable {
    /**
     * Because of this default, a freshly constructed MyNick reports isEmptyNick as true until a
     * real id is assigned.
     */
    var nickId: Long = EMPTY_NICK_ID
    var title: String? = null
    var order: Int = 0
    var useCount: Long = 0

    //빈종류 여부.
    val isEmptyNick: Boolean
        get() = this.nickId == EMPTY_NICK_ID

    //랜덤 닉여부.
    val isRandomNick: Boolean
        get() = this.nickId == RANDOM_NICK_ID

    var nickObjectList: MutableList<NickObject> = ArrayList()
    var watermark: NickWatermark? = null

    /**
     * Checks content rather than id, and is true only when there are no objects and no watermark.
     */
    fun isEmpty(): Boolean {
        return nickObjectList.isEmpty() && watermark == null
    }

    fun draw(context: Context, canvas: Canvas) {
        if (watermark != null) {
            watermark!!.draw(context, canvas)
        }
        for (object1 in nickObjectList) {
            object1.draw(context, canvas)
        }
    }

    /**
     * If no object has one of the priority types, only the watermark is drawn.
     */
    fun drawAsFull(context: Context, canvas: Canvas) {

        if (watermark != null) {
            watermark!!.draw(context, canvas)
        }

        val object1 = findRepresentativeObject(nickObjectList)
        if (object1 != null) {
            object1.drawAsFull(context, canvas)
        }
    }

    /**
     * Types are tried in the order 100, 0, 2, 101, 1; the first type with any objects wins, and
     * its largest object is returned. For example, objects of type 1 at size 80 and type 2 at size
     * 20 yield the type-2 object.
     */
    private fun findRepresentativeObject(nickObjectList: MutableList<NickObject>): NickObject? {
        val findTypes =
            intArrayOf(100, 0, 2, 101, 1)
        for (findType in findTypes) {
            val subList = extractSubList(nickObjectList, findType)
            if (subList.isNotEmpty()) {
                return findBigOne(subList)
            }
        }
        return null
    }

    private fun extractSubList(
        nickObjectList: MutableList<NickObject>,
        findType: Int
    ): MutableList<NickObject> {
        val subList: MutableList<NickObject> = ArrayList()
        for (nickObject in nickObjectList) {
            if (nickObject.type == findType) {
                subList.add(nickObject)
            }
        }
        return subList
    }

    /**
     * The strict less-than keeps the earliest object among equal sizes.
     */
    private fun findBigOne(subList: MutableList<NickObject>): NickObject? {
        var findObject: NickObject? = null
        var maxSize = -1
        for (object1 in subList) {
            if (findObject == null || maxSize < object1.size) {
                maxSize = object1.size
                findObject = object1
            }
        }
        return findObject
    }

    /**
     * Deletes the files behind the non-empty tmpImageUri values of type-101 ImageObjects. The
     * objects stay in the list and still hold those URIs.
     */
    fun deleteTempFingerImages() {
        val targetList: MutableList<NickObject> = ArrayList()
        for (o in this.nickObjectList) {
            if (o.type == 101 && o is ImageObject) {
                if (o.tmpImageUri != null && o.tmpImageUri!!.isNotEmpty()) {
                    targetList.add(o)
                }
            }
        }
        for (nickObject in targetList) {
            val uri = (nickObject as ImageObject).tmpImageUri
            if (uri != null) {
                //임시위치에 만들어진 파일 삭제처리
                MyFileController.deleteFile(uri)
            }
        }
    }

    fun hasProfileObject(): Boolean {
        return hasType(2)
    }

    /**
     * Looks only in nickObjectList for type 99; the separate watermark field is not consulted.
     */
    fun hasWatermarkObject(): Boolean {
        return hasType(99)
    }

    private fun hasType(findType: Int): Boolean {
        if (this.nickObjectList.isEmpty()) {
            return false
        }

        for (obj in nickObjectList) {
            if (obj.type == findType) {
                return true
            }
        }

        return false
    }

    //워터 마크객체 제거
    fun removeFakeWatermarkObject() {
        // Removes objects by their isWatermarkObject flag rather than by type.
        nickObjectList.removeIf { it.isWatermarkObject }
    }

    companion object {
        //빈종류용 id
        const val EMPTY_NICK_ID: Long = -1

        //랜덤 닉용 id
        const val RANDOM_NICK_ID: Long = -2


        //빈종류
        fun createEmptyNick(title: String): MyNick {
            return createSpecialNick(EMPTY_NICK_ID, title)
        }


        //랜덤 종류
        fun createRandomNick(title: String): MyNick {
            return createSpecialNick(RANDOM_NICK_ID, title)
        }

        //스페샬 종류 생성
        private fun createSpecialNick(nickId: Long, title: String): MyNick {
            val nick = MyNick()
            nick.nickId = nickId
            nick.title = title
            return nick
        }
    }
}
