/*
 * Robolectric tests that drive SmingListActivity through menu items, row taps, long presses and
 * dialogs, then check the outcome in the same database through SMListDAO. Import tests first put
 * posts on StubServer with putDcPost, because the activity fetches shared or typed post URLs from
 * it; waitFor then polls until that background work has ended. makeList creates lists through the
 * DAO, and rowOf turns a list back into its row by id, since rows follow the DAO's order. Dialog
 * helpers act on the latest dialog, so a test dismisses each alert before it opens the next
 * dialog. Intents passed between activities go through parceled, as they would on a device.
 */
package com.landenor.smingpicmaker.sming_list

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.SmingListActivity
import com.landenor.smingpicmaker.SmingListFragment
import com.landenor.smingpicmaker.SmingListTextPasteActivity
import com.landenor.smingpicmaker.alertMessage
import com.landenor.smingpicmaker.dao.SMListDAO
import com.landenor.smingpicmaker.firstViewIn
import com.landenor.smingpicmaker.idle
import com.landenor.smingpicmaker.waitFor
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
import stubserver.StubServer

/**
 * The sming list's jobs, each from SmingListActivity as the drawer starts it (or as a share reaches it), then
 * the import rules they rest on: the error messages and the list-type checks.
 */
@RunWith(RobolectricTestRunner::class)
class SmingListActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The activity reads and writes the database this DAO opens, so lists made here show up as
     * rows and the activity's edits can be checked here.
     */
    private val dao = SMListDAO(app)

    @Test
    fun listsAddRenameOpenDeleteCheckedShareAndDelete() {
        val full = makeList("L1 full", "Song A" to "https://m.youtube.com/watch?v=a1", "Song B" to "https://m.youtube.com/watch?v=b1")
        val activity = start<SmingListActivity>(Intent(app, SmingListActivity::class.java))

        shadowOf(activity).clickMenuItem(R.id.action_add)
        typeIntoTextDialog("L1 new")
        // Expects a new list to come last in getSmingList; the rename and the final delete find it
        // through that last row.
        val added = dao.getSmingList().last()
        assertEquals("L1 new", added.listName)

        longPressRow(activity, R.id.sming_list, dao.getSmingList().size - 1)
        clickDialogItem(0) // an empty list offers rename, delete
        typeIntoTextDialog("L1 renamed")
        assertEquals("L1 renamed", dao.getSmingList().last().listName)

        // The full list is reached by id through rowOf, since its position depends on every list
        // in the database.
        clickRow(activity, R.id.sming_list, rowOf(full))
        // Opening a list shows its items in detail_list inside the same activity.
        val detail = activity.findViewById<RecyclerView>(R.id.detail_list)!!
        assertEquals(2, detail.adapter!!.itemCount)
        clickRow(activity, R.id.detail_list, 0)
        // Tapping an item shows an alert holding the title, a blank line, then URL and the
        // address.
        assertTrue(alertMessage()!!.contains("Song A\n\nURL\nhttps://m.youtube.com/watch?v=a1"))
        ShadowDialog.getLatestDialog().dismiss()

        shadowOf(activity).clickMenuItem(R.id.action_share)
        // The share starts a chooser, which carries the send intent in EXTRA_INTENT.
        val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Reading the shared text back with the video parser shows it is written in the TITLE/URL
        // form that parser takes.
        val shared = DcWebVideoParser().parse(sent.getStringExtra(Intent.EXTRA_TEXT)!!)
        assertEquals(listOf("Song A", "Song B"), shared.map { it["title"] })
        assertEquals("https://m.youtube.com/watch?v=b1", shared[1]["url"])

        // The long press marks the first item, so the delete action removes Song A and leaves Song
        // B.
        longPressRow(activity, R.id.detail_list, 0)
        shadowOf(activity).clickMenuItem(R.id.action_delete)
        assertEquals(app.getString(R.string.msg_delete), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Song B"), titlesIn(full))
        assertEquals(1, detail.adapter!!.itemCount)

        // Back goes from the open list to the lists; idle lets the fragment change run first.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // The renamed list is still last and still empty, so its second dialog item is delete.
        longPressRow(activity, R.id.sming_list, dao.getSmingList().size - 1)
        clickDialogItem(1) // an empty list: delete
        assertTrue(dao.getSmingList().none { it.listName == "L1 renamed" })
    }

    @Test
    fun sharedDcPostUrlIsImportedIntoTheTappedList() {
        // Post 201 has one item as a link whose text repeats its href and one in a br-separated
        // pair with &amp; in the title.
        StubServer.running().putDcPost("l2gall", "201",
            "<p>TITLE: Song A</p><p>URL: <a href=\"https://www.youtube.com/watch?v=a2\">https://www.youtube.com/watch?v=a2</a></p>" +
                "<p>TITLE: Song B &amp; C<br>URL: https://youtube.com/embed/b2</p>")
        val target = makeList("L2 target")
        val fragment = importShared("https://m.dcinside.com/board/l2gall/201")
        val activity = fragment.requireActivity()
        // The notice stays visible while the import waits for the user to tap a list.
        assertEquals(View.VISIBLE, fragment.binding.txtImportNotice.visibility)
        clickRow(activity, R.id.sming_list, rowOf(target))

        // With 2 items the alert reads msg_add_n_items formatted with 2.
        assertEquals(app.getString(R.string.msg_add_n_items).format(2), alertMessage())
        val items = dao.getVideoItemList(target.listId)
        assertEquals(listOf("Song A", "Song B & C"), items.map { it.videoTitle })
        // The www watch address and the embed address both come out as mobile-site watch addresses
        // that keep their video ids, a2 and b2.
        assertEquals(listOf("https://m.youtube.com/watch?v=a2", "https://m.youtube.com/watch?v=b2"), items.map { it.videoUrl })
        // Import data is cleared once it has been stored, which ends import mode.
        assertNull(fragment.importData)
    }

    @Test
    fun pastedTextIsStoredInTheOpenList() {
        val target = makeList("L3 target")
        val activity = start<SmingListActivity>(Intent(app, SmingListActivity::class.java))
        clickRow(activity, R.id.sming_list, rowOf(target))
        shadowOf(activity).clickMenuItem(R.id.action_import)
        clickDialogItem(1) // paste text
        // The second import item starts the paste activity; its intent is kept so its result can
        // be delivered back.
        val pasteIntent = shadowOf(activity).nextStartedActivity

        // The paste activity gets a parceled copy, so it works on its own copy of the list extra.
        val paste = start<SmingListTextPasteActivity>(parceled(pasteIntent))
        paste.findViewById<EditText>(R.id.edit_input_text)!!.setText("스밍 : Song A\nSID M:1001\n스밍 : Song &lt;B&gt;\nSID M:1002")
        paste.findViewById<View>(R.id.btn_load)!!.performClick()
        assertTrue(paste.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(paste).resultCode)
        // The result reaches the list activity through a parcel, as it would on a device.
        shadowOf(activity).receiveResult(pasteIntent, Activity.RESULT_OK, parceled(shadowOf(paste).resultIntent))
        idle()

        assertEquals(app.getString(R.string.msg_add_n_items).format(2), alertMessage())
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.detail_list)!!.adapter!!.itemCount)
        val items = dao.getVideoItemList(target.listId)
        assertEquals(listOf("Song A", "Song <B>"), items.map { it.videoTitle })
        // Music items store their SID in videoUrl.
        assertEquals(listOf("M:1001", "M:1002"), items.map { it.videoUrl })
    }

    @Test
    fun importErrorsShowTheirMessagesAndStartNoImport() {
        StubServer.running().putDcPost("errgall", "301", "<p>no links here</p>")
        // Post 302 exists and is then deleted on the stub, so its fetch finds a deleted post.
        StubServer.running().putDcPost("errgall", "302", "TITLE: A<br>URL: https://a.example/1")
        StubServer.running().deleteDcPost("errgall", "302")
        val list = makeList("Errors")
        // The controller is kept so that newIntent can hand shares to the activity that is already
        // running.
        val controller = Robolectric.buildActivity(SmingListActivity::class.java, Intent(app, SmingListActivity::class.java)).setup()
        val activity = controller.get()
        idle()
        clickRow(activity, R.id.sming_list, rowOf(list)) // a share while a list is open goes back to the lists

        for ((url, message) in listOf(
            "https://example.com/board/errgall/301" to R.string.msg_input_dcgall_url,
            "https://m.dcinside.com/board/errgall/302" to R.string.msg_http_article_deleted,
            "https://gall.dcinside.com/board/view/?id=errgall&no=301&page=1" to R.string.msg_no_content_to_import)) {
            // Each share arrives as a new intent to the running activity.
            controller.newIntent(share(url))
            assertAlert(message)
        }
        // No details fragment remains, so the share has closed the open list.
        assertNull(activity.supportFragmentManager.findFragmentByTag("sming_list_details"))
        val fragment = activity.supportFragmentManager.findFragmentByTag("sming_list_main") as SmingListFragment
        // After errors the fragment holds no import data and hides the notice.
        assertNull(fragment.importData)
        assertEquals(View.GONE, fragment.binding.txtImportNotice.visibility)
    }

    @Test
    fun musicAndVideoAreRefusedByListsOfTheOtherType() {
        // A post with both kinds counts as music.
        StubServer.running().putDcPost("mixgall", "401", "<p>스밍 : Song M</p><p>SID M:4001</p><p>TITLE: Video V<br>URL: https://a.example/v</p>")
        // Post 402 holds only a video item.
        StubServer.running().putDcPost("mixgall", "402", "TITLE: Video V<br>URL: https://a.example/v")
        val video = makeList("Video", "V0" to "https://a.example/v0")
        val music = makeList("Music", "M0" to "M:4000")
        // Three targets: a video list, a music list holding one SID item, and an empty list.
        val empty = makeList("Empty")
        val fragment = importShared("https://m.dcinside.com/board/mixgall/401")
        val activity = fragment.requireActivity()

        clickRow(activity, R.id.sming_list, rowOf(video))
        assertAlert(R.string.msg_music_cannot_import_video_list)
        // The refused import leaves the video list unchanged.
        assertEquals(listOf("V0"), titlesIn(video))
        clickRow(activity, R.id.sming_list, rowOf(empty))
        // The empty list takes the post as music and stores only M:4001; the TITLE/URL part is
        // dropped.
        assertEquals(listOf("M:4001"), dao.getVideoItemList(empty.listId).map { it.videoUrl })
        ShadowDialog.getLatestDialog().dismiss()

        // A video post typed into a music list's import.
        clickRow(activity, R.id.sming_list, rowOf(music))
        shadowOf(activity).clickMenuItem(R.id.action_import)
        // The first import item opens the URL dialog, where the address is typed.
        clickDialogItem(0)
        typeIntoTextDialog("https://m.dcinside.com/board/mixgall/402")
        assertAlert(R.string.msg_video_cannot_import_music_list)

        // Pasted video text into the music list, pasted music text into the video list.
        shadowOf(activity).clickMenuItem(R.id.action_import)
        // The paste intent from the music list's menu is started here; the video list's paste
        // intent is built by hand with its list under "list_item".
        clickDialogItem(1)
        val toMusic = start<SmingListTextPasteActivity>(parceled(shadowOf(activity).nextStartedActivity))
        val toVideo = start<SmingListTextPasteActivity>(
            parceled(Intent(app, SmingListTextPasteActivity::class.java).putExtra("list_item", dao.getSmingList()[rowOf(video)])))
        for ((paste, text, message) in listOf(
            Triple(toMusic, "TITLE: Video V\nURL: https://a.example/v", R.string.msg_video_cannot_import_music_list),
            Triple(toVideo, "스밍 : Song M\nSID M:4001", R.string.msg_music_cannot_import_video_list))) {
            paste.findViewById<EditText>(R.id.edit_input_text)!!.setText(text)
            paste.findViewById<View>(R.id.btn_load)!!.performClick()
            assertAlert(message)
            // A refused paste leaves the paste activity open, so no result goes back.
            assertFalse(paste.isFinishing)
        }
        // Neither refusal stored anything.
        assertEquals(listOf("M0"), titlesIn(music))
        assertEquals(listOf("V0"), titlesIn(video))
    }

    /** A list with a unique name in list.db, holding the (title, url) items. */
    private fun makeList(name: String, vararg items: Pair<String, String>): ListItem {
        // The nanoTime suffix keeps names distinct, yet lookups still go by listId.
        val list = ListItem().apply { listName = "$name ${System.nanoTime()}" }
        // The id returned by addNewSmingList is set on the item, and rowOf, titlesIn and the item
        // rows rely on it.
        list.listId = dao.addNewSmingList(list)
        // convertFrom takes the same title and url maps the parsers return.
        dao.addVideoItemList(VideoItem.convertFrom(list.listId, items.map { mapOf("title" to it.first, "url" to it.second) }))
        return list
    }

    /**
     * A text/plain ACTION_SEND aimed straight at SmingListActivity, as another app's share reaches
     * it.
     */
    private fun share(url: String) = Intent(Intent.ACTION_SEND).setClass(app, SmingListActivity::class.java)
        .setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)

    /** Starts SmingListActivity with a shared post URL, as another app does, and waits for the import mode. */
    private fun importShared(url: String): SmingListFragment {
        val activity = start<SmingListActivity>(share(url))
        val fragment = activity.supportFragmentManager.findFragmentByTag("sming_list_main") as SmingListFragment
        // The fetch from the stub server runs off the main thread; the assert fails if waitFor
        // gives up before import data is set.
        assertTrue(waitFor { fragment.importData != null })
        return fragment
    }

    /**
     * Gives -1 when the list is not in the database, and row then fails on the missing view
     * holder.
     */
    private fun rowOf(list: ListItem) = dao.getSmingList().indexOfFirst { it.listId == list.listId }

    private fun titlesIn(list: ListItem) = dao.getVideoItemList(list.listId).map { it.videoTitle }

    /**
     * setup runs the activity up to resumed; idle then runs what it posted to the main looper.
     */
    private inline fun <reified A : Activity> start(intent: Intent): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get().also { idle() }

    /** The intent as the device hands it on: through a Parcel, so its Serializable extras are copies. */
    private fun parceled(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        // The parcel has to be rewound to its start before it is read back.
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    private fun row(activity: Activity, listId: Int, position: Int): View {
        val list = activity.findViewById<RecyclerView>(listId)!!
        list.measure(0, 0)
        // Measuring and laying out at 1000 by 4000 makes the RecyclerView bind view holders; a row
        // laid out beyond that height has none, and the !! throws.
        list.layout(0, 0, 1000, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun clickRow(activity: Activity, listId: Int, position: Int) {
        row(activity, listId, position).performClick()
        idle()
    }

    private fun longPressRow(activity: Activity, listId: Int, position: Int) {
        row(activity, listId, position).performLongClick()
        idle()
    }

    private fun typeIntoTextDialog(text: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Types into the first EditText of the latest alert, then presses its positive button.
        firstViewIn<EditText>(dialog.window!!.decorView)!!.setText(text)
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun clickDialogItem(index: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks the list entry at index with no view, passing the index as the id too.
        dialog.listView.performItemClick(null, index, index.toLong())
        idle()
    }

    /** Waits for the alert with [message] (imports end on the main looper), then closes it. */
    private fun assertAlert(message: Int) {
        // The dismiss makes sure the next lookup of the latest dialog finds a new one.
        assertTrue(waitFor { alertMessage() == app.getString(message) })
        ShadowDialog.getLatestDialog().dismiss()
    }
}
