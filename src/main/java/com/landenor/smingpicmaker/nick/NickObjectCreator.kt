/*
 * Builds new text and image objects for the given nick, giving each an id and z-order one higher
 * than the largest already in nick.nickObjectList. Both values are recomputed from the list on
 * every creation. Nothing here adds the created object to the list, so callers must add each
 * result before creating the next, or the two will share an id and z-order.
 */
package com.landenor.smingpicmaker.nick

import android.net.Uri

class NickObjectCreator(private val nick: MyNick) {

    private val nextObjectId: Int
        private get() {
            // Starts at 1, so an empty list gives 1; ids 1 and 4 give 5, and a watermark's -1 id
            // never raises it.
            var newObjectId = 1
            val nickObjectList = nick.nickObjectList
            for (nickObject in nickObjectList) {
                if (newObjectId <= nickObject.objId) {
                    newObjectId = nickObject.objId + 1
                }
            }
            return newObjectId
        }

    private val nextZOrder: Int
        private get() {
            var newZOrder = 1
            val nickObjectList: List<NickObject> = nick.nickObjectList
            for (nickObject in nickObjectList) {
                // Watermarks are skipped so their 9999 z-order doesn't push new objects above it.
                if (nickObject.isWatermarkObject) continue
                if (newZOrder <= nickObject.zOrder) {
                    newZOrder = nickObject.zOrder + 1
                }
            }
            return newZOrder
        }

    fun createTextObject(title: String): NickObject {
        val newNickObject = TextObject()
        newNickObject.objId = nextObjectId
        newNickObject.zOrder = nextZOrder
        newNickObject.body = title
        newNickObject.type = NickObject.TYPE_TEXT_PLAIN
        return newNickObject
    }

    fun createDateObject(format: String): NickObject {
        val newNickObject = TextObject()
        newNickObject.objId = nextObjectId
        newNickObject.zOrder = nextZOrder
        newNickObject.body = format
        newNickObject.type = NickObject.TYPE_TEXT_DATE
        return newNickObject
    }

    fun createProfileObject(): NickObject {
        val newNickObject = TextObject()
        newNickObject.objId = nextObjectId
        newNickObject.zOrder = nextZOrder
        newNickObject.type = NickObject.TYPE_TEXT_PROFILE
        return newNickObject
    }

    fun createPlainImageObject(imageUri: Uri): NickObject {
        val newNickObject = ImageObject()
        newNickObject.objId = nextObjectId
        newNickObject.zOrder = nextZOrder
        // The Uri is kept in string form; the finger variant stores a raw path in this same field.
        newNickObject.tmpImageUri = imageUri.toString()
        newNickObject.type = NickObject.TYPE_IMAGE_PLAIN
        return newNickObject
    }

    fun createFingerImageObject(imagePath: String): NickObject {
        val newNickObject = ImageObject()
        newNickObject.objId = nextObjectId
        newNickObject.zOrder = nextZOrder
        newNickObject.tmpImageUri = imagePath
        newNickObject.type = NickObject.TYPE_IMAGE_FINGER
        return newNickObject
    }

    /**
     * Gets no assigned id, keeping the -1 default, and sits at z-order 9999 above ordinary
     * objects.
     */
    fun createFakeWatermarkObject(): NickObject {
        val newNickObject: NickObject = TextObject()
        newNickObject.type = NickObject.TYPE_WATERMARK
        newNickObject.zOrder = 9999
        return newNickObject
    }
}
