package com.landenor.smingpicmaker.make_smingpic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.drawer2.DecorationDrawer
import com.landenor.smingpicmaker.drawer2.DividerDrawer
import com.landenor.smingpicmaker.gallery.MyImage
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.type.Size
import com.landenor.smingpicmaker.util.DeviceInfo
import com.landenor.smingpicmaker.util.MyBitmapController
import com.landenor.smingpicmaker.util.MyDrawerUtil
import com.landenor.smingpicmaker.util.MyFileController
import com.landenor.smingpicmaker.util.MySettings
import java.io.IOException
import kotlin.math.sqrt

/**
 * Joins every image in bitmapPathList side by side into one bitmap, draws dividers, nick and
 * decorations on it, then writes it to a file.
 */
class SmingPicWriter(private val context: Context) {

    private var bitmapPathList: MutableList<String> = ArrayList()

    var isMovieSming: Boolean = false
    var isHideStatusBar: Boolean = false
    var statusBarHeight: Int = 0
    var nick: MyNick? = null

    fun addBitmapPath(bitmapPath: String) {
        bitmapPathList.add(bitmapPath)
    }

    fun setBitmapPathList(bitmapPathList: MutableList<String>) {
        this.bitmapPathList = bitmapPathList
    }

    @Throws(IOException::class, RuntimeException::class)
    fun write(filename: String): String {
        if (bitmapPathList.isEmpty())
            throw RuntimeException("Invalid argument!")

        val flipSize = bitmapPathList.size // 좌우로 이어붙힐 이미지 개수

        // 이미지 전체목록 중 첫번째 그림의 사이즈 구하기
        val bitmapPath = bitmapPathList[0]
        // Only the first image's size is read; every image is drawn into a slot of this size.
        val singleImgSize: Size = MyImage.getImageSize(bitmapPath)
        if (singleImgSize.width == 0 || singleImgSize.height == 0)
            throw RuntimeException("Wrong image size. " +
                    "width: ${singleImgSize.width}, height: ${singleImgSize.height}")

        // Example: ratio 0.5 turns a 1000x2000 first image into 500x1000 slots.
        val resizeRatio: Double = getResizeRatio(context, singleImgSize, flipSize)
        val wantSingleBitmapSize = Size.resize(singleImgSize, resizeRatio.toFloat())

        // 전체목록을 담기 위한 큰 캔버스를 만든다.
        val canvasBitmap = createCanvasBitmap(wantSingleBitmapSize, flipSize)
        val canvas = Canvas(canvasBitmap)

        // 이미지 전체목록을 고정된 비율로 줄여서 캔버스에 출력하기
        drawBitmapToCanvas(canvas, singleImgSize, wantSingleBitmapSize)

        // 원하면 상단 상태바와 그림자가 앱에 침범해 보이는 현상을 제거한다.
        if (isHideStatusBar)
            // This runs after the images are drawn, so each mask takes its colour from pixels
            // already on the canvas.
            hideStatusBar(canvas, wantSingleBitmapSize.width, flipSize, resizeRatio, canvasBitmap)

        // 디바이더 그리기
        val dividerStyle = MySettings.getDrawDividerStyle(context)
        val dividerDrawer = DividerDrawer(canvas, dividerStyle)
        dividerDrawer.draw(flipSize)

        // 닉그리기
        if (!nick!!.isEmptyNick)
            nick!!.draw(context, canvas)

        // 하단 navigationbar 높이를 계산하여 장식용 추가 패딩 사이즈를 구한다.
        var decorationBottomPadding = 0f
        if (isMovieSming) { /* 앱 내부에서 움직임 그림 만들때 */
            val navigationBarHeight = DeviceInfo.getNavigationBarHeight(context)
            // Navigation bar height and the 27dp margin are scaled by the same ratio as the
            // images.
            decorationBottomPadding = navigationBarHeight * resizeRatio.toFloat()
            decorationBottomPadding += C.getPixelFromDp(context, 27) * resizeRatio.toFloat()
        }

        // 장식 그리기
        val decorationDrawer = DecorationDrawer(context, canvas, canvasBitmap, isMovieSming)
        decorationDrawer.setDrawProfile(MySettings.isDrawProfileImage(context)
                && MySettings.getProfileImageFilename(context) != null)
        decorationDrawer.setDrawDate(MySettings.isDrawDate(context))
        decorationDrawer.setDrawLogo(MySettings.isDrawLogo(context))
        decorationDrawer.setBottomPadding(decorationBottomPadding)
        decorationDrawer.draw()

        // 생성된 비트맵 파일로 만들기
        val outputImagePath = MyFileController.writeToFile(context, canvasBitmap, filename)
        canvasBitmap.recycle() // 더 이상 필요없으니 꼭 해제해주어야 한다.
        return outputImagePath
    }

    private fun hideStatusBar(canvas: Canvas,
                              singleImgWidth: Int,
                              imgCnt: Int,
                              resizeRatio: Double,
                              canvasBitmap: Bitmap) {
        // 가로로 긴 비율의 기기형태에 관련된 상태바 침범 자연스럽게 만들기
        val maskingRectWidth = (singleImgWidth * 0.5).toInt() // 그려지는 사각형의 크기 결정
        // statusBarHeight is in unscaled pixels, so it is scaled like the images.
        val maskingRectHeight = (statusBarHeight * resizeRatio).toInt()

        // 팁: 여기서 masking 스타일을 변경할 수 있다.
        for (i in 0 until imgCnt) {
            // Samples colour across slot i, from i*width to (i+1)*width.
            val color = C.getSamplingColor(canvasBitmap, (i * singleImgWidth).toFloat(),
                    (singleImgWidth * (i + 1)).toFloat())
            MyDrawerUtil.drawFillRect(canvas, (i * singleImgWidth).toFloat(), 0f,
                    (i * singleImgWidth + maskingRectWidth).toFloat(), maskingRectHeight.toFloat(), color)
        }
    }

    private fun createCanvasBitmap(resizedSingledBitmapSize: Size, bitmapCount: Int): Bitmap {
        // Example: three 500x1000 slots give a 1500x1000 canvas.
        val finalWidth = resizedSingledBitmapSize.width * bitmapCount
        val finalHeight = resizedSingledBitmapSize.height
        val canvasBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888)
        return canvasBitmap
    }

    /**
     * 전체 이미지들을 서로 이어 붙일 캔버스에 그림을 그린다.
     *
     *
     * 중요!
     * Canvas는 비트맵의 EXIF 정보를 읽지 않는다!
     * 회전된 이미지를 올바로 표시하기 위해서는 제일 먼저 플립을 하고 -> 그다음 캔버스에 각인해야 한다.
     */
    private fun drawBitmapToCanvas(
        canvas: Canvas, singleImgSize: Size, wantSingleImgSize: Size) {

        // 리사이즈와 회전을 마친 비트맵이 그려질 위치를 지정한다. (왼쪽부터 차례로)
        val wantLocationRect = Rect(0, 0, wantSingleImgSize.width, wantSingleImgSize.height)

        var wantImgSize: Size?
        var resource: Bitmap?
        val orgnLocationRect = Rect(0, 0, wantSingleImgSize.width, wantSingleImgSize.height)
        // A null bitmap skips drawing and does not advance the rect, so the next image takes that
        // slot and the last slot stays empty.
        for (imgPath in bitmapPathList) {
            wantImgSize = wantSingleImgSize

            // 이미지를 회전(flip) + 크기 재조정 한다.
            // 큰 비트맵을 새로 만들때 오래걸리는 등 리사이즈 하기 어렵다면 실패할 수도 있다.
            resource = MyBitmapController.getResizedAndOrientedBitmap(
                context, singleImgSize, wantImgSize!!, Uri.parse(imgPath))

            // 캔버스에다가 회전 + 리사이즈된 이미지를 그린다.
            if (resource == null) continue
            // The whole resized bitmap, taken from the origin, is copied into the current slot.
            canvas!!.drawBitmap(resource, wantLocationRect, orgnLocationRect, null)
            // Each bitmap is recycled straight after drawing, so only one decoded image is held at
            // a time.
            resource.recycle()

            // rect 위치를 그다음 위치로 옮겨준다.
            orgnLocationRect.left += wantSingleImgSize.width
            orgnLocationRect.right += wantSingleImgSize.width
        }
    }

    /**
     * 이미지는 canvas로 출력할 수 있는 byte 크기, resize 해야 할 수치를 계산한다.
     *
     * @param context
     * @param singleImgSize 단일 이미지 size
     * @param flipSize 이미지 병합 개수
     * @return 예를 들어 2048 * 1024 -> 1,536 * 768의 사이즈로 resize 되어야 하면, 0.75를 리턴한다.
     * resize 되어야 할 필요가 없다면 플로트 형태의 사용자가 지정한 resize 값을 리턴한다.
     */
    private fun getResizeRatio(context: Context, singleImgSize: Size, flipSize: Int): Double {
        // If the user ratio keeps the total area under the limit, it is returned unchanged;
        // otherwise it is ignored.
        val userWantResizeRatio = MySettings.getResizeRatio(context)
        val userWantResizeBitmapSize = Size.resize(singleImgSize, userWantResizeRatio)
        if (!needResize(userWantResizeBitmapSize, flipSize))
            return userWantResizeRatio.toDouble()
        val bitmapSize = (singleImgSize.area * flipSize).toDouble()
        // This reduces to sqrt(MAX/area), so sides shrink by the square root of the area ratio.
        // Example: four 2048x1024 images give 8,388,608 pixels, and sqrt(0.5) is about 0.707.
        return sqrt(1 - (bitmapSize - MAX_BITMAP_BYTE) / bitmapSize)
    }

    companion object {
        private const val MAX_BITMAP_BYTE = 4 * 1024 * 1024 /* 4mb */

        private fun needResize(singleImgSize: Size, flipSize: Int): Boolean {
            // This compares pixel count, not bytes. A total exactly at the limit counts as needing
            // a resize and gives a ratio of 1.
            return singleImgSize.area * flipSize >= MAX_BITMAP_BYTE
        }
    }
}
