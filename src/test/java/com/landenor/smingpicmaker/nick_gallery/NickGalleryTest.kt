/*
 * Robolectric tests of the nick gallery, covering its list, search, detail, like, save, comment
 * and upload screens against an in-process stub server. The tests seed data over HTTP with OkHttp,
 * the way another device would, and then read the server's stored nicks, comments, likes and
 * images back through `store` to check what the app sent. Because the server keeps its data
 * between tests, every keyword includes `tag`. Activities that one screen starts are built by hand
 * from `nextStartedActivity`, and their results are delivered back with `receiveResult`.
 * Robolectric does not deliver results between activities built separately.
 */
package com.landenor.smingpicmaker.nick_gallery

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.landenor.smingpicmaker.MainActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.alertMessage
import com.landenor.smingpicmaker.answerPicker
import com.landenor.smingpicmaker.dao.NickGalleryDAO
import com.landenor.smingpicmaker.firstViewIn
import com.landenor.smingpicmaker.idle
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.util.MyUUID
import com.landenor.smingpicmaker.waitFor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.NickGallery
import stubserver.StubServer
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.util.Base64

/** The nick gallery's jobs, against the stub server (stubs/server/stubserver/NickGallery.java). */
@RunWith(RobolectricTestRunner::class)
class NickGalleryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each use reads the gallery of the currently running server instead of
     * one captured when the test object was built.
     */
    private val store get() = StubServer.running().nickGallery
    /** Keywords no other test uses: the stub server keeps its nicks across the tests of a sandbox. */
    private val tag = "t" + System.nanoTime().toString(36)

    /**
     * Runs synchronously on the test thread, closes the response, and parses the body as a JSON
     * object. It throws if the body is missing or is not an object.
     */
    private fun post(path: String, body: RequestBody): JsonObject =
        OkHttpClient().newCall(Request.Builder().url(NickGalleryUrl.baseUrl + path).post(body).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /** Puts a nick as another device uploads it; gives its id. */
    private fun putNick(keyword: String) = post("nick", MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("NICK_IMAGE", "nick.png", PNG.toRequestBody())
        .addFormDataPart("data", """{"KEYWORD":"$keyword","CONTENT":"about $keyword","DEL_YN":0}""")
        .build())["NICK_ID"].asInt

    /**
     * The values are placed into the JSON text without escaping, so callers pass plain strings
     * with no quotes or backslashes.
     */
    private fun putComment(nickId: Int, uuid: String, password: String, text: String) = post("comment",
        """{"NICK_ID":$nickId,"WRITER_UUID":"$uuid","WRITER_NM":"n","PASSWORD":"$password","COMMENT_CNTN":"$text"}"""
            .toRequestBody("application/json".toMediaType()))

    /**
     * Reads while holding the running server's monitor, so the server cannot be in the middle of
     * changing the list. The result is the comment texts for one nick, in store order.
     */
    private fun commentsOf(nickId: Int) = synchronized(StubServer.running()) {
        store.comments.filter { it["NICK_ID"].asInt == nickId }.map { it["COMMENT_CNTN"].asString }
    }

    /**
     * `!!` makes a missing view fail right at the lookup instead of later.
     */
    private fun <T : View> Activity.find(id: Int): T = findViewById(id)!!
    private fun Activity.text(id: Int) = find<TextView>(id).text.toString()
    private fun Activity.list() = find<RecyclerView>(R.id.list_nick_items)
    /**
     * Returns null until that position is laid out, which is why the `waitFor` conditions poll on
     * it.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)?.itemView
    private fun RecyclerView.keyword(position: Int) = row(position)?.findViewById<TextView>(R.id.txt_keyword)?.text?.toString()

    /**
     * Loading is finished once the spinner has stopped and the list is either empty or has laid
     * out row 0. Checking only the spinner could race the first bind.
     */
    private fun openGallery(intent: Intent = Intent(app, NickGalleryActivity::class.java)): NickGalleryActivity {
        val gallery = Robolectric.buildActivity(NickGalleryActivity::class.java, intent).setup().get()
        assertTrue(waitFor { !gallery.find<SwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing
                && (gallery.list().adapter!!.itemCount == 0 || gallery.list().row(0) != null) })
        return gallery
    }

    /** Opens the gallery and taps its first row: the newest nick. */
    private fun openNewestDetail(): NickGalleryActivity = openGallery().apply {
        // Row 0 is the newest nick, as the paging test shows when the last nick put comes first.
        list().row(0)!!.performClick()
        idle()
    }

    /**
     * Returns null when no dialog has been shown. A latest dialog of some other type would throw
     * ClassCastException.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?
    private fun latestTitle() = latestDialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    /** Types the pieces one after the other into the search dialog, then OK. */
    private fun search(gallery: Activity, vararg typed: String) {
        shadowOf(gallery).clickMenuItem(R.id.action_search)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val field = firstViewIn<EditText>(shadowOf(dialog).view)!!
        // Each piece is appended on its own so the field's input handling sees it as typed. In the
        // search test, "!" and " " come out dropped.
        typed.forEach { field.append(it) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun drawerOpensTheGalleryThatPagesByTenAndRefreshesOnPull() {
        // Twelve nicks are more than the first page of ten.
        repeat(12) { putNick("$tag$it") }
        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainController.get()
        // The drawer item only starts the gallery, so `nextStartedActivity` is used to build it.
        main.find<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_nick_gallery, 0)
        val gallery = openGallery(shadowOf(main).nextStartedActivity)
        val list = gallery.list()
        assertEquals(10, list.adapter!!.itemCount)
        // The newest nick, `${tag}11`, is at the top, and its keyword is shown with a "＃" prefix.
        assertEquals("＃${tag}11", list.keyword(0))

        // Scrolling to the last loaded row triggers the next page to load.
        list.smoothScrollToPosition(9)
        // The store also holds nicks from other tests, so the second page is normally full. With
        // only these 12 nicks the list would stop at 12.
        assertTrue(waitFor { list.adapter!!.itemCount == minOf(20, store.nicks.size) })

        putNick("${tag}new")
        // A pull, from the top, ends in the listener the fragment set; Robolectric runs the
        // spinner's animation without the View.onAnimationEnd that SwipeRefreshLayout waits for,
        // so the listener is called.
        list.scrollToPosition(0)
        // The pull gesture is replaced by calling the private listener through reflection. This
        // breaks if SwipeRefreshLayout renames `mListener`.
        val layout = gallery.find<SwipeRefreshLayout>(R.id.layout_swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh goes back to a single first page, now headed by the nick added after the list
        // loaded.
        assertTrue(waitFor { list.adapter!!.itemCount == 10 && list.keyword(0) == "＃${tag}new" })
        // Its version check, still running, shows its dialog in no later test.
        mainController.pause().stop().destroy()
    }

    @Test
    fun searchShowsOnlyNicksWithTheKeywordAndTypingDropsOtherCharacters() {
        // "|" separates keywords, so this nick has two: "red$tag" and "blue".
        putNick("red$tag|blue")
        putNick("green$tag")
        val gallery = openGallery()
        search(gallery, "red$tag", "!", " ")
        // Only the first keyword is shown in the row, and the green nick is filtered out.
        assertTrue(waitFor { gallery.list().adapter!!.itemCount == 1 && gallery.list().keyword(0) == "＃red$tag" })
    }

    @Test
    fun anEmptyNextPageKeepsTheListShown() {
        // Exactly ten matches fill the first page and leave the next page empty.
        repeat(10) { putNick("ten$tag") }
        val gallery = openGallery()
        search(gallery, "ten$tag")
        val list = gallery.list()
        assertTrue(waitFor { list.adapter!!.itemCount == 10 && list.keyword(0) == "＃ten$tag" })
        list.smoothScrollToPosition(9)
        // Polls for the longer limit given. `waitFor` returning false means the empty view stayed
        // hidden the whole time.
        assertFalse(waitFor(3000) { gallery.find<View>(R.id.layout_no_item).visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, list.visibility)
    }

    @Test
    fun searchWithOneCharacterAlertsAndKeepsTheList() {
        putNick("one$tag")
        val gallery = openGallery()
        // A single character is below the minimum keyword length.
        search(gallery, "o")
        assertEquals(app.getString(R.string.msg_error_keyword_min_length), alertMessage())
        // Lets delayed main-looper work run, so the check sees the list after any reaction to the
        // failed search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("＃one$tag", gallery.list().keyword(0))
    }

    @Test
    fun failedListLoadAlertsAndShowsTheEmptyView() {
        // Binding port 0 yields a free port, which is closed at once, so connections to it are
        // refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        // Points the app at the dead address. The `finally` block restores the running server's
        // URL so later tests can reach it.
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:$closedPort")
        try {
            val gallery = openGallery()
            assertEquals(app.getString(R.string.msg_fail_nick_gallery_list), alertMessage())
            assertEquals(View.VISIBLE, gallery.find<View>(R.id.layout_no_item).visibility)
            assertEquals(app.getString(R.string.label_no_register_nicks), gallery.text(R.id.txt_no_item))
        } finally {
            System.setProperty(StubServer.PROPERTY, StubServer.running().url())
        }
    }

    @Test
    fun tappingARowShowsItsDetail() {
        putNick("sun$tag|moon")
        val gallery = openNewestDetail()
        // The title shows the first keyword, while the keywords view lists each keyword prefixed
        // with "＃" and followed by a space.
        assertEquals("＃sun$tag", gallery.title)
        assertEquals("＃sun$tag ＃moon ", gallery.text(R.id.txt_keywords))
        assertEquals(app.getString(R.string.msg_like_count_desc, 0), gallery.text(R.id.txt_like_count))
        // With no comments, the comment count shows the write-comment label instead of a number.
        assertEquals(app.getString(R.string.msg_write_comment), gallery.text(R.id.txt_comment_count))
        assertEquals("about sun$tag|moon", gallery.text(R.id.txt_content))
    }

    @Test
    fun likeAndUnlikeReachTheServerAndTheLocalLikeList() {
        val id = putNick("like$tag")
        val gallery = openNewestDetail()
        val like = NickGallery.Like(id, MyUUID(app).getUuid())
        val heart = gallery.find<View>(R.id.like_heart)

        // The first tap likes the nick and the second unlikes it. Each tap must update both the
        // server and the local DAO list.
        heart.performClick()
        assertTrue(waitFor { like in store.likes && id in NickGalleryDAO(app).getLikeList() })
        assertEquals(app.getString(R.string.msg_like_count_desc, 1), gallery.text(R.id.txt_like_count))

        heart.performClick()
        assertTrue(waitFor { like !in store.likes && id !in NickGalleryDAO(app).getLikeList() })
        assertEquals(app.getString(R.string.msg_like_count_desc, 0), gallery.text(R.id.txt_like_count))
    }

    @Test
    fun saveWritesTheImageIntoPictures() {
        // A device's MimeTypeMap knows png; Robolectric's starts empty.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        // This is the folder the app saves into, under the public Pictures directory.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "스밍짤메이커_낙관")
        // The snapshot of files is empty when the folder does not exist yet, so any file found
        // afterwards is the new one.
        val before = dir.listFiles()?.toSet().orEmpty()
        putNick("save$tag")
        val gallery = openNewestDetail()
        shadowOf(gallery).clickMenuItem(R.id.action_save)
        assertTrue(waitFor { latestTitle() == app.getString(R.string.msg_saved) })
        // `single` fails if the save created no file or more than one.
        val saved = dir.listFiles()!!.single { it !in before }
        assertTrue(saved.name.endsWith(".png"))
        // Identical bytes show that the image was stored as downloaded, with no re-encoding.
        assertArrayEquals(PNG, saved.readBytes())
        // The saved file is announced to the media scanner with its own Uri.
        assertEquals(Uri.fromFile(saved), shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }.data)
    }

    /** Taps the row; for one's own comment, chooses delete and enters the password. */
    private fun deleteComment(list: RecyclerView, position: Int, password: String) {
        list.row(position)!!.performClick()
        // Tapping someone else's comment shows no dialog, so there is nothing to delete and the
        // method returns.
        val choice = latestDialog() ?: return
        // Item 0 of the choice list is delete.
        choice.listView.performItemClick(null, 0, 0)
        val passwordDialog = latestDialog()!!
        firstViewIn<EditText>(passwordDialog.window!!.decorView)!!.setText(password)
        passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun commentsAreReadPostedAndDeletedAndTheirCountReturns() {
        // The comment is written with this device's UUID and password "pw", so the app treats it
        // as its own.
        val id = putNick("talk$tag")
        putComment(id, MyUUID(app).getUuid(), "pw", "first")
        val gallery = openNewestDetail()
        // The comment count opens the comment screen, which the test builds from the started
        // Intent.
        gallery.find<View>(R.id.txt_comment_count).performClick()
        val commentIntent = shadowOf(gallery).nextStartedActivity
        val comments = Robolectric.buildActivity(NickGalleryCommentActivity::class.java, commentIntent).setup().get()
        val list = comments.find<RecyclerView>(R.id.comment_list)
        assertTrue(waitFor { list.row(0) != null })

        comments.find<EditText>(R.id.edit_username).setText("Me$tag")
        comments.find<EditText>(R.id.edit_password).setText("mine")
        comments.find<EditText>(R.id.edit_comment).setText("hello")
        comments.find<View>(R.id.btn_submit).performClick()
        // A posted comment appears after the existing one, as row 1.
        assertTrue(waitFor { list.row(1) != null })
        assertEquals(listOf("first", "hello"), commentsOf(id))
        // The name used for the comment is remembered for next time.
        assertEquals("Me$tag", MySettings.getLastUsedNickname(app))

        deleteComment(list, 1, "mine")
        assertTrue(waitFor { list.adapter!!.itemCount == 1 })
        assertEquals(app.getString(R.string.msg_success_to_delete_comment), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("first"), commentsOf(id))
        // The last comment deleted: the count returned is the detail's "none".
        deleteComment(list, 0, "pw")
        assertTrue(waitFor { list.adapter == null })

        // Going back finishes the screen with RESULT_OK and a result Intent. Handing that Intent
        // to the gallery updates its count label.
        comments.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(comments).resultCode)
        shadowOf(gallery).receiveResult(commentIntent, Activity.RESULT_OK, shadowOf(comments).resultIntent)
        assertEquals(app.getString(R.string.msg_write_comment), gallery.text(R.id.txt_comment_count))
    }

    @Test
    fun wrongPasswordKeepsTheCommentAndOthersCommentsOfferNoDelete() {
        // The comment screen is opened directly with a NickGalleryItem extra, skipping the
        // gallery.
        val item = NickGalleryItem().apply { nickId = putNick("pw$tag"); keyword = "pw$tag" }
        // The UUID "other-device" makes this comment someone else's.
        putComment(item.nickId, "other-device", "pw", "theirs")
        putComment(item.nickId, MyUUID(app).getUuid(), "right", "mine")
        val comments = Robolectric.buildActivity(NickGalleryCommentActivity::class.java,
            Intent(app, NickGalleryCommentActivity::class.java).putExtra("nick_gallery_item", item)).setup().get()
        val list = comments.find<RecyclerView>(R.id.comment_list)
        assertTrue(waitFor { list.row(1) != null })

        list.row(0)!!.performClick()
        // Tapping another device's comment opens no dialog.
        assertNull(latestDialog())

        deleteComment(list, 1, "wrong")
        // The server rejects the wrong password with 401, and the app shows that as a toast; both
        // comments remain stored.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.msg_http_error_401) })
        assertEquals(listOf("theirs", "mine"), commentsOf(item.nickId))
    }

    private fun pickImage(upload: Activity) {
        upload.find<View>(R.id.layout_image_select).performClick()
        // The `tag` makes the Uri unique to this run; the resolver returns the PNG bytes for it.
        val uri = Uri.parse("content://picker.test/images/$tag")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { PNG.inputStream() }
        answerPicker(upload, uri)
    }

    @Test
    fun uploadSendsImageAndKeywordsAndTheListRefreshes() {
        val gallery = openGallery()
        shadowOf(gallery).clickMenuItem(R.id.action_upload)
        val uploadIntent = shadowOf(gallery).nextStartedActivity
        val upload = Robolectric.buildActivity(NickGalleryUploadActivity::class.java, uploadIntent).setup().get()
        pickImage(upload)
        upload.find<EditText>(R.id.edt_keyword1).setText("up$tag")
        // Keyword 2 is left blank, and the stored keywords below show that blanks are skipped and
        // the rest joined with "|".
        upload.find<EditText>(R.id.edt_keyword3).setText("two")
        upload.find<EditText>(R.id.edt_etc_content).setText("my nick")
        upload.find<View>(R.id.btn_register).performClick()
        assertTrue(waitFor { latestTitle() == app.getString(R.string.msg_register_success) })

        // The newest stored nick is read while holding the server's monitor.
        val nick = synchronized(StubServer.running()) { store.nicks.last() }
        assertEquals("up$tag|two", nick["KEYWORD"].asString)
        assertEquals("my nick", nick["CONTENT"].asString)
        assertEquals(MyUUID(app).getUuid(), nick["WRITER_UUID"].asString)
        // The image is stored under the nick image path with the filename the server chose, and
        // its bytes are unchanged.
        assertArrayEquals(PNG, StubServer.running().images["/sming_nick/nick_images/" + nick["IMG_FILENAME"].asString])

        // Confirming the success dialog finishes the upload screen with RESULT_OK, and passing
        // that to the gallery makes it reload with the new nick on top.
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(upload).resultCode)
        shadowOf(gallery).receiveResult(uploadIntent, Activity.RESULT_OK, null)
        assertTrue(waitFor { gallery.list().keyword(0) == "＃up$tag" })
    }

    @Test
    fun uploadRefusesNoImageAnEmptyFirstKeywordAndShortKeywords() {
        val upload = Robolectric.buildActivity(NickGalleryUploadActivity::class.java,
            Intent(app, NickGalleryUploadActivity::class.java)).setup().get()
        // The nick count is recorded so the test can check at the end that no refused attempt
        // reached the server.
        val count = store.nicks.size
        // Each attempt idles the main looper for a second so that alerts and field errors can
        // appear.
        val register = {
            upload.find<View>(R.id.btn_register).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        register()
        // Without an image, the form is refused before the keywords are checked.
        assertEquals(app.getString(R.string.msg_select_nick_image), alertMessage())

        pickImage(upload)
        register()
        // An empty first keyword is refused with an error on its field.
        assertEquals(app.getString(R.string.msg_must_input_field), upload.find<TextInputLayout>(R.id.til_keyword1).error)

        upload.find<EditText>(R.id.edt_keyword1).setText("ok")
        val keyword4 = upload.find<EditText>(R.id.edt_keyword4)
        keyword4.setText("a|b")
        // Setting text that contains "|" leaves the field empty.
        assertEquals("", keyword4.text.toString())
        keyword4.setText("x")
        register()
        // A one-character keyword is refused, and the error on the first keyword is cleared now
        // that it is filled.
        assertEquals(app.getString(R.string.msg_error_keyword_min_length), upload.find<TextInputLayout>(R.id.til_keyword4).error)
        assertNull(upload.find<TextInputLayout>(R.id.til_keyword1).error)
        assertEquals(count, store.nicks.size)
    }

    /**
     * The same bytes serve as the uploaded image, the picked content, and the expected saved file,
     * so byte-for-byte checks compare against them.
     */
    companion object {
        /** A 1x1 PNG. */
        private val PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC")
    }
}
