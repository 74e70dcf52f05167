/*
 * Robolectric tests cover the nick list in its two roles. One is the nick tab's managing list,
 * where a long press opens preview, edit and delete. The other is the choice list that the
 * gallery's make button opens, with empty and random entries ahead of the saved nicks. Nicks are
 * stored through NickDataDAO and pictures through MediaStoreHost, and setUp clears both before
 * each test. The helpers tick pictures, press make and find the long-press dialog's view, waiting
 * through waitFor whenever fragments or rows appear later.
 */
package com.landenor.smingpicmaker.gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.MainActivity
import com.landenor.smingpicmaker.MakeNickActivity
import com.landenor.smingpicmaker.NickPreviewActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.NickDataDAO
import com.landenor.smingpicmaker.dialog.NickLongPressDialog
import com.landenor.smingpicmaker.fragments.NickListFragment
import com.landenor.smingpicmaker.nick.ImageObject
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.nick.TextObject
import com.landenor.smingpicmaker.waitFor
import com.landenor.smingpicmaker.writePng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NickListTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        MediaStoreHost.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    /**
     * The id returned by saveNick is stored back on the object, so it matches the stored row when
     * later compared or drawn.
     */
    private fun textNick(title: String) = MyNick().apply {
        this.title = title
        nickObjectList.add(TextObject().apply { body = "NICK" })
        nickId = NickDataDAO(app).saveNick(this)
    }

    private fun RecyclerView.titles() = (0 until adapter!!.itemCount).map { cell(it).findViewById<TextView>(R.id.txt_nickname)!!.text.toString() }

    /** Opens the gallery's only folder, ticks its first [count] pictures and presses make. */
    private fun MainActivity.tickAndMake(count: Int): RecyclerView {
        grid().cell(0).performClick()
        // grid() is looked up on each click because opening the folder rebinds the same
        // RecyclerView to its pictures.
        for (i in 0 until count) grid().cell(i).performClick()
        return openNickChoice()
    }

    /** Long-presses a row and returns the dialog's view. */
    private fun MainActivity.longPress(list: RecyclerView, pos: Int): View {
        list.cell(pos).performLongClick()
        waitFor { supportFragmentManager.fragments.any { it is NickLongPressDialog } }
        // The dialog's root view is taken as the parent of its preview button. If several
        // long-press dialogs exist, the most recent one is used.
        return (supportFragmentManager.fragments.last { it is NickLongPressDialog } as NickLongPressDialog).dialog!!.findViewById<View>(R.id.btn_preview)!!.parent as View
    }

    @Test
    fun savedNickListFromTheNickTab() {
        textNick("Kept")
        // A transparent picture in NickImages that the "Gone" nick refers to by file name;
        // deleting that nick should remove the file too.
        val nickImage = writePng(File(app.filesDir, "NickImages/img.png"), Color.TRANSPARENT, 20, 20)
        NickDataDAO(app).saveNick(MyNick().apply { title = "Gone"; nickObjectList.add(ImageObject().apply { imageFilename = "img.png" }) })
        MediaStoreHost.addImage("Camera", "a.png", 60, 120)
        MediaStoreHost.addImage("Camera", "b.png", 60, 120)
        val activity = startMainActivity()
        val choice = activity.tickAndMake(2) // the gallery's choice list stays open meanwhile

        // Switching to the nick-management tab changes the title to the manage label.
        activity.findViewById<View>(R.id.action_new_nick_manage)!!.performClick()
        assertEquals(activity.getString(R.string.action_nick_manage), activity.title)
        // The tab's own NickListFragment is picked, not the gallery's choice list, which carries
        // the tag "new_nick_list".
        val tab = activity.supportFragmentManager.fragments.first { it is NickListFragment && it.tag != "new_nick_list" }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.nick_list)!!
        assertEquals(listOf("Kept", "Gone"), list.titles())

        // long press: preview, edit (the editor's result replaces the row) and delete
        val dialog = activity.longPress(list, 0)
        // In the managing list, the long-press dialog hides the choice button.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_choice)!!.visibility)
        dialog.findViewById<View>(R.id.btn_preview)!!.performClick()
        // The preview receives the nick itself as a serializable "nick_data" extra.
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(NickPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals("Kept", (preview.getSerializableExtra("nick_data") as MyNick).title)

        activity.longPress(list, 0).findViewById<View>(R.id.btn_edit)!!.performClick()
        val edit = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MakeNickActivity::class.java.name, edit.component!!.className)
        val edited = (edit.getSerializableExtra("nick_data") as MyNick).apply { title = "Edited" }
        // Returning RESULT_OK with the edited nick should replace the row in place at position 0.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, Intent().putExtra("nick_data", edited))
        assertEquals(listOf("Edited", "Gone"), list.titles())

        activity.longPress(list, 1).findViewById<View>(R.id.btn_delete)!!.performClick()
        assertTrue(waitFor { list.adapter!!.itemCount == 1 })
        // Storage still holds the title "Kept": the edit result above changed only the list row.
        assertEquals(listOf("Kept"), NickDataDAO(app).getNickList().map { it.title })
        assertFalse(nickImage.exists())

        // the gallery hears of it when its tab comes back: its choice list loses the deleted nick
        activity.findViewById<View>(R.id.action_home)!!.performClick()
        assertEquals(listOf(app.getString(R.string.label_empty_nick), "Kept"), choice.titles())
    }

    @Test
    fun choiceModeOffersTheEmptyAndRandomNicks() {
        // One is kept for pixel comparison. Both saved nicks carry the same "NICK" text object.
        val one = textNick("One")
        textNick("Two")
        MediaStoreHost.addImage("Camera", "a.png", 60, 120, Color.BLACK)
        MediaStoreHost.addImage("Camera", "b.png", 60, 120, Color.BLACK)
        val activity = startMainActivity()
        var choice = activity.tickAndMake(2)
        // The choice list orders its entries as empty nick, random nick, then the saved nicks in
        // save order.
        assertEquals(listOf(app.getString(R.string.label_empty_nick), app.getString(R.string.label_random_nick), "One", "Two"),
            choice.titles())
        assertEquals(app.getString(R.string.title_activity_nick_list2), activity.title)

        // the random nick draws one of the saved ones
        choice.cell(1).performClick()
        activity.finishedProgress().findViewById<View>(R.id.btn_close)!!.performClick()
        val pic = BitmapFactory.decodeFile(smingPics().single().path)
        val nickLayer = Bitmap.createBitmap(pic.width, pic.height, Bitmap.Config.ARGB_8888).also { one.draw(app, Canvas(it)) }
        // The pixel index i maps to (x, y) as (i % width, i / width), and only fully opaque nick
        // pixels are compared.
        val opaque = (0 until pic.width * pic.height).map { it % pic.width to it / pic.width }
            .filter { (x, y) -> Color.alpha(nickLayer.getPixel(x, y)) == 255 }
        assertTrue(opaque.isNotEmpty() && opaque.all { (x, y) -> pic.getPixel(x, y) == nickLayer.getPixel(x, y) })

        // a long press offers choice and preview only; choice starts the run
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("make_sming_pic_progress") == null })
        for (i in 0..1) activity.grid().cell(i).performClick() // the run left the folder open
        choice = activity.openNickChoice()
        // Position 2 is the first saved nick, past the empty and random entries.
        val dialog = activity.longPress(choice, 2)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
            listOf(R.id.btn_choice, R.id.btn_preview, R.id.btn_edit, R.id.btn_delete).map { dialog.findViewById<View>(it)!!.visibility })
        smingPics().forEach { it.delete() } // names carry the second: a run in the same second would overwrite
        dialog.findViewById<View>(R.id.btn_choice)!!.performClick()
        activity.finishedProgress()
        // Exactly one picture shows that the choice button started one run with the two ticked
        // pictures.
        assertEquals(1, smingPics().size)
    }
}
