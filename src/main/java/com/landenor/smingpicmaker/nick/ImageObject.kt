/*
 * Describes an image layer of a nick whose bitmap comes either from a temporary URI string or from
 * a file named imageFilename in the NickImages local storage directory. Drawing is handed to
 * ImageObjectDrawer with this object. getHeightInCanvas reads the bitmap's size through
 * getObjectImageUri, so one of the two sources must be set before it is called. Shadow radius and
 * offsets scale with the object's shorter side.
 */
package com.landenor.smingpicmaker.nick

import android.content.Context
import android.graphics.Canvas
import android.net.Uri
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.drawer2.ImageObjectDrawer
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyBitmapController
import com.landenor.smingpicmaker.util.MyFileController
import java.io.File
import java.io.IOException

class ImageObject : NickObject() {

    //이미지,이미지를 갖는 파일을 임시대입한다.
    var tmpImageUri: String? = null

    //이미지 이름
    var imageFilename: String? = null

    /**
     * These are the defaults for a new object; getHeightInCanvas reads size as a percentage of the
     * canvas width.
     */
    init {
        type = 100
        size = 30
        alpha = 80
    }

    override fun draw(context: Context, canvas: Canvas) {

        //OK : 기본 그리는 방법
        val drawer = ImageObjectDrawer(context, this)
        // An IOException is logged and swallowed, so one failing image does not stop the other
        // objects of a nick from drawing.
        try {
            drawer.draw(canvas)
            return

        } catch (aEx: IOException) {
            CommonUtil.writeException(aEx)
        }
    }

    override fun getDisplayTitle(context: Context): String? {
        if (type == 100) {
            return (context.getString(R.string.label_image)
                    + objId)
        } else if (type == 101) {
            return (context.getString(R.string.label_finger_paint)
                    + objId)
        }
        return ""
    }

    //넓이(가로)에 대한 객체 길이(세로) 구하기
    @Throws(IOException::class)
    override fun getHeightInCanvas(context: Context, canvasSize: Size): Float {
        //이미지에서 비트맵 Uri 가져오기
        val objectImageUri = getObjectImageUri(context)
        // Null means neither a URI nor a filename is set, or the storage could not be prepared. It
        // is raised as a RuntimeException, not the declared IOException.
        if (objectImageUri == null) {
            throw RuntimeException("Can not prepare local storage: NickImages")
        }

        val aImgSize = MyBitmapController.getImageSize(context, objectImageUri)
        // A zero dimension would make the division below meaningless, and the message records
        // whether the file at the path exists.
        if (aImgSize.width == 0 || aImgSize.height == 0) {
            val aFile = File(objectImageUri.getPath())
            val isExists = aFile.exists()
            throw RuntimeException("Can not get image size. width: " + aImgSize.width + ", height: " + aImgSize.height + ", image uri (path): " + objectImageUri.getPath() + ", isExists: " + isExists)
        }

        //넓이에 대한 객체 길이
        val heightInCanvas =
            canvasSize.width * (this.size * 0.01f) / aImgSize.width * aImgSize.height

        // Example: a canvas width of 1000, size 30 and an image of 600x400 give a width of
        // 1000*0.3 = 300 and a height of 300/600*400 = 200, which keeps the image's aspect ratio.
        return heightInCanvas
    }

    /**
     * At shadowRadius 50 the radius is 13% of the shorter side. A shorter side of 200 with
     * shadowRadius 25 gives 200*0.13*0.5 = 13. A result truncated to 0 is raised to 1.
     */
    override fun getComputedShadowRadius(objectSize: Size): Int {
        var computedVal =
            (objectSize.getShortSizeValue() * 0.13f * (this.shadowRadius / 50.0f)).toInt()

        //최소값은 1
        if (computedVal == 0) {
            computedVal = 1
        }

        return computedVal
    }

    //block 사이즈 기준 computed
    override fun getComputedShadowDx(objectSize: Size): Float {
        // shadowDx 50 means no offset, while 0 and 100 map to minus and plus 10% of the shorter
        // side. For example, a side of 200 with shadowDx 75 gives 10.
        return objectSize.getShortSizeValue() * 0.1f * ((this.shadowDx - 50.0f) / 50.0f)
    }

    //block 사이즈 기준 computed
    override fun getComputedShadowDy(objectSize: Size): Float {
        return objectSize.getShortSizeValue() * 0.1f * ((this.shadowDy - 50.0f) / 50.0f)
    }

    //동적으로 이미지를 대입하거나,
    //저장된 이미지로 부터 Uri를 받아오는 기능
    fun getObjectImageUri(context: Context): Uri? {
        // A temporary URI takes precedence over the stored filename, so a newly supplied image is
        // used even while imageFilename is still set.
        if (tmpImageUri != null) {
            return Uri.parse(tmpImageUri)
        }
        if (imageFilename == null) {
            return null
        }

        val fileDir = MyFileController.prepareLocalStorage(
            context,
            "NickImages"
        )
        if (fileDir == null) {
            return null
        }

        val file = File(fileDir, this.imageFilename!!)
        return Uri.parse(file.absolutePath)
    }

    /**
     * Ignores tmpImageUri and returns only the stored file, or null when no filename is set or the
     * storage is unavailable.
     */
    fun getNickImageFile(context: Context): File? {
        var file: File? = null
        val fileDir = MyFileController.prepareLocalStorage(
            context,
            "NickImages"
        )
        if (fileDir == null) {
            return null
        }

        if (this.imageFilename == null) {
            return null
        }
        file = File(fileDir, this.imageFilename!!)

        return file
    }

    override fun toString(): String {
        return """
            ${super.toString()}
            object id: ${this.objId}
            type: ${this.typeText}
            content url: $tmpImageUri
            image filename: $imageFilename
            nick size: ${this.size}
        """.trimIndent()
    }
}
