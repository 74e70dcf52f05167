package com.landenor.smingpicmaker.dukcheduler

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dukcheduler.api.DukArtistService
import com.landenor.smingpicmaker.dukcheduler.api.DukFollowerService
import com.landenor.smingpicmaker.dukcheduler.api.DukScheduleService
import com.landenor.smingpicmaker.dukcheduler.api.DukUserService
import com.landenor.smingpicmaker.dukcheduler.data.ArtistParam
import com.landenor.smingpicmaker.dukcheduler.data.DukUserInfo
import com.landenor.smingpicmaker.dukcheduler.data.FollowParam
import com.landenor.smingpicmaker.dukcheduler.data.JoinParam
import com.landenor.smingpicmaker.dukcheduler.data.ScheduleItem
import com.landenor.smingpicmaker.dukcheduler.ui.DukLoginActivity
import com.landenor.smingpicmaker.dukcheduler.ui.DukchedulerActivity
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.toSHAEncode
import com.landenor.smingpicmaker.waitFor
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A user that joined through the API, with the password as typed. */
class DukUser(val id: Int, val nickname: String, val email: String, val password: String)

private val context get() = RuntimeEnvironment.getApplication()
private val json = "application/json; charset=utf-8".toMediaType()
private var serial = 0

/** A name no other test of this run uses (the stub server keeps its stores across tests). */
fun unique(prefix: String) = "$prefix${System.nanoTime() % 100_000_000}${++serial}"

fun <T> service(type: Class<T>): T = NetManager.createService(type, DukchedulerUrl.baseUrl)

fun joinUser(password: String = "password1"): DukUser {
    val name = unique("u")
    val body = Gson().toJson(JoinParam(name, "$name@example.com", password.toSHAEncode(), null)).toRequestBody(json)
    val result = service(DukUserService::class.java).doMembershipJoin(null, body).execute().body()!!.data
    return DukUser(result.userId, name, "$name@example.com", password)
}

/** An artist as the new-artist request of [requester] makes it, with a few bytes for its image. */
fun postArtist(requester: DukUser? = null, name: String = unique("artist")): ArtistParam {
    val image = MultipartBody.Part.createFormData("ATTACH_IMAGE", "a.jpg", byteArrayOf(1, 2, 3).toRequestBody())
    val artist = ArtistParam(0, name, "", 0, '0', requester?.email ?: "x@example.com", 0)
    val id = service(DukArtistService::class.java).postNewArtist(image, Gson().toJson(artist).toRequestBody(json)).execute().body()!!.data
    return artist.copy(artistId = id.toInt())
}

fun follow(user: DukUser, artist: ArtistParam) {
    service(DukFollowerService::class.java).addToFollowerList(FollowParam(user.id, artist.artistId)).execute()
}

/** A schedule of [writer] for the artist at yyyyMMddHHmmss [dtm]; gives its id. */
fun postSchedule(writer: DukUser, artist: ArtistParam, dtm: String, title: String = unique("schedule")): Int {
    val item = ScheduleItem().apply {
        artistId = artist.artistId; scheduleDtm = dtm; scheduleTitle = title; scheduleBody = "body of $title"
        writerId = writer.id; writerNm = writer.nickname
    }
    val body = Gson().toJson(item).toRequestBody(json)
    return service(DukScheduleService::class.java).postNewSchedule(null, body).execute().body()!!.data.toInt()
}

/** Stores the user's e-mail and password hash as a log-in does, and loads them as MainActivity does. */
fun storeLogin(user: DukUser) {
    DukUserInfo.removeAll(context)
    DukUserInfo.email = user.email
    DukUserInfo.password = user.password.toSHAEncode()
    DukUserInfo.apply(context)
    DukUserInfo.init(context)
}

/** Opens DukLoginActivity for a stored user: its auto log-in opens the scheduler, which is started here. */
fun openScheduler(user: DukUser): DukchedulerActivity {
    storeLogin(user)
    val login = Robolectric.buildActivity(DukLoginActivity::class.java).setup().get()
    return startNext(login, DukchedulerActivity::class.java)
}

/** Opens the scheduler for [user], who follows [artist] alone, and taps the artist: its schedule calendar opens. */
fun openArtist(user: DukUser, artist: ArtistParam): DukchedulerActivity {
    val scheduler = openScheduler(user)
    row(scheduler.findViewById(R.id.list_followers)!!, 0).performClick()
    assertTrue(waitFor { scheduler.supportFragmentManager.findFragmentByTag("duk_schedule")?.isResumed == true })
    assertEquals(artist.artistName, scheduler.title)
    waitForNet(scheduler)
    return scheduler
}

/** Waits until the calls made so far have answered: NetLoading's overlay is gone. */
fun waitForNet(activity: Activity) {
    assertTrue("still loading", waitFor { activity.window.decorView.findViewWithTag<View>("LOADING_VIEW_TAG") == null })
}

/** The row view at the adapter position, scrolled into the list once the list holds it. */
fun row(list: RecyclerView, position: Int): View {
    assertTrue("no row $position", waitFor {
        if ((list.adapter?.itemCount ?: 0) > position) list.scrollToPosition(position)
        list.findViewHolderForAdapterPosition(position) != null
    })
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Waits for [from] to start an activity of [type] and starts it with that Intent. */
fun <T : Activity> startNext(from: Activity, type: Class<T>): T {
    var next: Intent? = null
    assertTrue("no ${type.simpleName} started", waitFor { next = shadowOf(from).nextStartedActivity; next != null })
    assertEquals(type.name, next!!.component?.className)
    return Robolectric.buildActivity(type, next).setup().get()
}

/** Waits for a SweetAlert dialog whose text holds the string. */
fun sweetAlert(@StringRes text: Int, vararg args: Any): SweetAlertDialog {
    val expected = context.getString(text, *args)
    assertTrue("no dialog \"$expected\"", waitFor {
        (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.let { it.isShowing && it.contentText.contains(expected) } == true
    })
    return ShadowDialog.getLatestDialog() as SweetAlertDialog
}

fun SweetAlertDialog.confirm() = getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()

/** A JPEG of the given size in the app's cache, as a picker hands it back. */
fun pickedImage(width: Int = 400, height: Int = 300): Uri {
    val file = File(context.cacheDir, unique("picked") + ".jpg")
    file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return Uri.fromFile(file)
}
