package com.landenor.smingpicmaker.capture

import android.app.Activity
import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.Image
import android.media.ImageReader
import android.media.projection.IMediaProjection
import android.os.Binder
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.NickSelectActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.util.SmingPicFramework
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNativeImageReader
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

/**
 * What the device's host gives the capture code and Robolectric does not: the screen-capture
 * consent's answer (a MediaProjection token), frames of the mirrored screen in a service's
 * ImageReader, installed music apps and their media notifications.
 */
object CaptureHost {
    /** The data Intent the system's screen-capture consent returns with RESULT_OK. */
    fun consentAnswer(): Intent {
        lateinit var binder: Binder
        val projection = Proxy.newProxyInstance(IMediaProjection::class.java.classLoader,
            arrayOf(IMediaProjection::class.java)) { proxy, method, args ->
            when (method.name) {
                "asBinder" -> binder
                "equals" -> proxy === args[0]
                "hashCode" -> 1
                "applyVirtualDisplayFlags" -> args[0]
                else -> when (method.returnType) {
                    java.lang.Boolean.TYPE -> true
                    Integer.TYPE -> -1
                    else -> null
                }
            }
        } as IMediaProjection
        binder = object : Binder() {
            override fun queryLocalInterface(descriptor: String) = projection
        }
        return Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder)
    }

    /** One frame of the screen, all in [color], into the service's ImageReader. */
    fun postFrame(service: Any, color: Int) {
        val field = service.javaClass.declaredFields.first {
            it.type == ImageReader::class.java || it.type == SmingPicFramework::class.java
        }.apply { isAccessible = true }
        val value = field.get(service)
        val reader = if (value is SmingPicFramework) value.mImageReader!! else value as ImageReader
        Shadow.extract<FramedImageReader>(reader).frame.set(
            Bitmap.createBitmap(reader.width, reader.height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })
    }

    fun installApp(packageName: String, label: String) {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().also {
            it.packageName = packageName
            it.applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        })
        val launcher = ComponentName(packageName, "$packageName.Main")
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            addCategory(Intent.CATEGORY_DEFAULT)
        })
    }

    /** A music app's media notification as the notification listener receives it. */
    fun musicNotification(packageName: String, title: String, artist: String): StatusBarNotification {
        val notification = Notification.Builder(RuntimeEnvironment.getApplication(), "music")
            .setContentTitle(title).setContentText(artist).build()
        return StatusBarNotification(packageName, packageName, 1, null, Process.myUid(), 0,
            notification, Process.myUserHandle(), null, System.currentTimeMillis())
    }

    /**
     * Presses start on the auto-capture screen and answers what follows as a user would: the nick
     * picker (the nick in row [nickRow]), a music app's notice if one shows, the screen-capture
     * consent.
     */
    fun startAutoCapture(screen: AppCompatActivity, nickRow: Int) {
        screen.findViewById<View>(R.id.btn_action)!!.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        check(pick.intent.component!!.className == NickSelectActivity::class.java.name)
        val select = Robolectric.buildActivity(NickSelectActivity::class.java, pick.intent).setup().get()
        val rows = select.findViewById<RecyclerView>(R.id.nick_list)!!
        rows.measure(0, 0); rows.layout(0, 0, 320, 470)
        rows.findViewHolderForAdapterPosition(nickRow)!!.itemView.performClick()
        shadowOf(screen).receiveResult(pick.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        idle(0)
        val notice = screen.supportFragmentManager.findFragmentByTag("no_tag") as DialogFragment?
        (notice?.dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        idle(0)
        val consent = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, consentAnswer())
    }

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/**
 * On a device acquireLatestImage gives the newest frame of the screen, and null once it is taken.
 * Robolectric's native ImageReader always has one more image, and its pixels are all zero. This one
 * gives the frame posted last, as an RGBA_8888 image of its pixels, and null once it is taken.
 */
@Implements(value = ImageReader::class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
class FramedImageReader : ShadowNativeImageReader() {
    val frame = AtomicReference<Bitmap?>()

    @Implementation
    protected fun acquireLatestImage(): Image? = frame.getAndSet(null)?.let { FrameImage(it) }
}

/** A frame's pixels in one plane, as an ImageReader of PixelFormat.RGBA_8888 gives them. */
private class FrameImage(private val bitmap: Bitmap) : Image() {
    private val pixels = ByteBuffer.allocate(bitmap.byteCount).also { bitmap.copyPixelsToBuffer(it); it.rewind() }
    private val plane = object : Plane() {
        override fun getRowStride() = bitmap.rowBytes
        override fun getPixelStride() = 4
        override fun getBuffer(): ByteBuffer = pixels
    }

    override fun getFormat() = PixelFormat.RGBA_8888
    override fun getWidth() = bitmap.width
    override fun getHeight() = bitmap.height
    override fun getTimestamp() = 0L
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes() = arrayOf(plane)
    override fun close() {}
}
