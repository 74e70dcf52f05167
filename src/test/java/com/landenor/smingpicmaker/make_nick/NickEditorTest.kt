/*
 * Exercises MakeNickActivity, opened with the intent the nick list builds, and
 * FingerPaintActivity, then checks what a saved nick holds in the database and in the NickImages
 * folder. Objects are added through the editor's add menu and changed through its panels. save()
 * taps the save item, waits for the editor to finish and returns the MyNick from its result.
 * PickedImageProvider serves cache files as content URIs so the image picker can be answered.
 * Native graphics mode gives real drawing, colour-wheel layout and PNG decoding.
 */
package com.landenor.smingpicmaker.make_nick

import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flask.colorpicker.ColorPickerView
import com.landenor.smingpicmaker.FingerPaintActivity
import com.landenor.smingpicmaker.MakeNickActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.NickDB
import com.landenor.smingpicmaker.dao.NickDataDAO
import com.landenor.smingpicmaker.firstViewIn
import com.landenor.smingpicmaker.idle
import com.landenor.smingpicmaker.touch
import com.landenor.smingpicmaker.writePng
import com.landenor.smingpicmaker.nick.ImageObject
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.nick.NickObjectCreator
import com.landenor.smingpicmaker.nick.TextObject
import com.landenor.smingpicmaker.util.MySettings
import com.landenor.smingpicmaker.waitFor
import com.landenor.smingpicmaker.widget.NickObjectView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Answers the document picker: content://picked.images/<name> is the file <name> in the cache. */
class PickedImageProvider : ContentProvider() {
    /**
     * Returning true reports the provider as loaded.
     */
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    /**
     * Only getType and openFile give answers; the other operations return null or 0.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** The nick editor and finger paint, entered as the nick list enters them, and their rules. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NickEditorTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Reads saved nicks back from the database to check what was stored.
     */
    private val dao = NickDataDAO(context)

    /** The Intent NickListFragment.openMakeNickActivity builds: null for a new nick, the row's nick to edit it. */
    private fun openEditor(nick: MyNick?): MakeNickActivity {
        // The "nick_data" extra is null for a new nick.
        val intent = Intent(context, MakeNickActivity::class.java).putExtra("nick_data", nick)
        // setup() carries the activity through create, start and resume.
        return Robolectric.buildActivity(MakeNickActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Clicks each id in order with an idle after each, so a panel opened by one click exists
     * before the next id is looked up.
     */
    private fun Activity.click(vararg ids: Int) = ids.forEach { findViewById<View>(it)!!.performClick(); idle() }

    /** Clicks the view that shows the given text (the finger-paint buttons have only an onClick). */
    private fun clickText(activity: Activity, text: Int) {
        val views = ArrayList<View>()
        activity.window.decorView.findViewsWithText(views, context.getString(text), View.FIND_VIEWS_WITH_TEXT)
        // single() fails if no view, or more than one, shows the text.
        views.single().performClick()
        idle()
    }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun positive(dialog: Dialog = latestDialog()) {
        // button1 is the id of an alert dialog's positive button.
        dialog.findViewById<Button>(android.R.id.button1)!!.performClick()
        idle()
    }

    private fun typeText(text: String) {
        val dialog = latestDialog()
        // Fills the dialog's first EditText, then confirms.
        firstViewIn<EditText>(dialog.window!!.decorView)!!.setText(text)
        positive(dialog)
    }

    /** Opens the add menu and returns its items; the menu stays open. */
    private fun addMenu(editor: Activity): List<String> {
        editor.click(R.id.btn_add_new_object)
        val list = firstViewIn<ListView>(latestDialog().window!!.decorView)!!
        // The menu's entries, read from its adapter as Strings.
        return (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
    }

    private fun addObject(editor: Activity, label: Int) {
        // Finds the entry by its shown label.
        val index = addMenu(editor).indexOf(context.getString(label))
        // Clicks that entry in the menu, which is still open.
        shadowOf(firstViewIn<ListView>(latestDialog().window!!.decorView)!!).performItemClick(index)
        idle()
    }

    /**
     * The row bound at that adapter position; !! fails if no holder is bound there.
     */
    private fun objectRow(editor: Activity, position: Int): View =
        editor.findViewById<RecyclerView>(R.id.object_recycler)!!.findViewHolderForAdapterPosition(position)!!.itemView

    private fun objectViews(editor: Activity): List<NickObjectView> {
        val parent = editor.findViewById<ViewGroup>(R.id.layout_parent_view)!!
        // Only NickObjectView children count; other children of the parent are skipped.
        return (0 until parent.childCount).map { parent.getChildAt(it) }.filterIsInstance<NickObjectView>()
    }

    /** Picks red on the colour wheel of the latest colour dialog and confirms it. */
    private fun pickRed() {
        val dialog = latestDialog()
        val wheel = firstViewIn<ColorPickerView>(dialog.window!!.decorView)!!
        // A single up event two pixels inside the right edge, halfway down.
        touch(wheel, MotionEvent.ACTION_UP, wheel.width - 2f, wheel.height / 2f)
        positive(dialog)
    }

    private fun save(editor: Activity): MyNick {
        shadowOf(editor).clickMenuItem(R.id.action_save)
        // Saving ends later, so the test waits up to 20,000 ms for the editor to finish.
        assertTrue(waitFor(20_000) { editor.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // getSerializableExtra(String) is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        return shadowOf(editor).resultIntent.getSerializableExtra("nick_data") as MyNick
    }

    /**
     * File.list() gives null when the folder is missing, and orEmpty turns that into an empty set.
     */
    private fun nickImages() = File(context.filesDir, "NickImages").list().orEmpty().toSet()

    @Test
    fun createsANickWithEveryObjectKindAndThePanelsAndSavesIt() {
        // A red PNG under the name the provider serves.
        writePng(File(context.cacheDir, "picked.png"), Color.RED)
        // Registers the provider under the authority picked.images.
        Robolectric.setupContentProvider(PickedImageProvider::class.java, "picked.images")
        // Set before the profile object is added.
        MySettings.setProfileText(context, "my profile")
        val editor = openEditor(null)

        addObject(editor, R.string.label_text)
        typeText("Hello")
        addObject(editor, R.string.label_watermark)
        typeText("WM")
        addObject(editor, R.string.label_datetime)
        // Confirms the date-time dialog unchanged.
        positive()
        addObject(editor, R.string.label_profile)
        // The image entry opens the document picker for a result.
        addObject(editor, R.string.label_image)
        val picker = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.images/picked.png")))
        idle()
        // Five objects were added but four views carry tags 1 to 4; the watermark is not among the
        // NickObjectViews.
        assertEquals(listOf(1, 2, 3, 4), objectViews(editor).map { it.tag })

        // Drag the text to the lower right, then edit it through the panels.
        val textView = objectViews(editor)[0]
        // Centre of the text view.
        val (x, y) = textView.width / 2f to textView.height / 2f
        touch(textView, MotionEvent.ACTION_DOWN, x, y)
        // Drags 40 px right and 30 px down.
        touch(textView, MotionEvent.ACTION_MOVE, x + 40, y + 30)
        touch(textView, MotionEvent.ACTION_UP, x + 40, y + 30)
        // Selecting the text row brings up its panels.
        objectRow(editor, 0).findViewById<View>(R.id.layout_view)!!.performClick()
        // Bigger size, lower opacity, position panel, z-order up, font panel, font-family chooser.
        editor.click(R.id.btn_size_more, R.id.btn_opacity_less, R.id.txt_btn_position, R.id.btn_z_plus, R.id.txt_btn_font, R.id.layout_font_family)
        latestDialog().findViewById<View>(R.id.txt_bm_dohyeon)!!.performClick()
        editor.click(R.id.layout_text_color)
        pickRed()
        // The switch clicks leave stroke off and shadow on, as the assertion below checks.
        editor.click(R.id.txt_btn_stroke, R.id.btn_thickness_more, R.id.switch_draw_stroke,
            R.id.txt_btn_shadow, R.id.switch_draw_shadow, R.id.btn_radius_more)
        // Row 1 carries the watermark's distance and rotation controls, whose values are checked
        // below.
        objectRow(editor, 1).findViewById<View>(R.id.layout_view)!!.performClick()
        editor.click(R.id.txt_btn_distance, R.id.btn_x_wide, R.id.btn_rotate_cw)
        shadowOf(editor).clickMenuItem(R.id.action_nick_title)
        typeText("My nick")

        val result = save(editor)
        // Types in list order: text 0, 1, 2, then image 100.
        assertEquals(listOf(0, 1, 2, 100), result.nickObjectList.map { it.type })
        val saved = dao.getNickByNickId(result.nickId)!!
        assertEquals("My nick", saved.title)
        // Sorted so the order of stored rows does not matter.
        assertEquals(listOf(0, 1, 2, 100), saved.nickObjectList.map { it.type }.sorted())
        val text = saved.nickObjectList.first { it.type == 0 } as TextObject
        assertEquals("Hello", text.body)
        // The drag moved the text past 50 on both axes.
        assertTrue(text.point.x > 50 && text.point.y > 50)
        // Size, alpha and z-order as the panel clicks left them.
        assertEquals(listOf(51, 99, 2), listOf(text.size, text.alpha, text.zOrder))
        assertEquals("BMDOHYEON_ttf.ttf", text.fontFamily)
        assertEquals(Color.RED, text.textColor)
        assertEquals(listOf(false, 51, true, 16), listOf(text.drawStroke, text.strokeWidth, text.drawShadow, text.shadowRadius))
        assertEquals(listOf("WM", 46, 109), listOf(saved.watermark!!.body, saved.watermark!!.distance.x, saved.watermark!!.rotation))
        val image = saved.nickObjectList.first { it.type == 100 } as ImageObject
        // NickImages holds exactly the image object's file.
        assertEquals(setOf(image.imageFilename), nickImages())
    }

    @Test
    fun editingKeepsTheIdDropsRemovedImagesAndStoresFingerImages() {
        // A nick with a text object and an image object whose file exists.
        val old = MyNick().apply {
            title = "Old"
            nickObjectList.add(NickObjectCreator(this).createTextObject("Keep"))
            nickObjectList.add(ImageObject().apply { objId = 2; zOrder = 2; imageFilename = "nick_img_old.png" })
        }
        val oldFile = writePng(File(context.filesDir, "NickImages/nick_img_old.png"), Color.GREEN)
        val id = dao.saveNick(old)
        // Opened with the nick as read back, so ids come from the database.
        val editor = openEditor(dao.getNickByNickId(id))

        // Row 1 is the image; its delete is confirmed.
        objectRow(editor, 1).findViewById<View>(R.id.btn_delete)!!.performClick()
        positive()
        // A save that the database refuses, as a full disk would, leaves the stored nick its picture.
        val db = NickDB.getInstance(context).writableDatabase
        // Aborts every insert into the text-object table, so the save fails partway through.
        db.execSQL("CREATE TRIGGER refuse BEFORE INSERT ON TB_NICK_TXT_OBJ BEGIN SELECT RAISE(ABORT, 'disk full'); END")
        shadowOf(editor).clickMenuItem(R.id.action_save)
        // Polls for the error dialog's message.
        assertTrue(waitFor(20_000) {
            latestDialog().findViewById<TextView>(android.R.id.message)?.text?.toString() ==
                context.getString(R.string.msg_err_save_nick_data)
        })
        // The stored nick still has its text and image, and the old file is kept.
        assertEquals(listOf(0, 100), dao.getNickByNickId(id)!!.nickObjectList.map { it.type })
        assertTrue(oldFile.exists())
        // Dropped so the next save succeeds.
        db.execSQL("DROP TRIGGER refuse")

        // Finger paint starts an activity for a result, answered with the path of a blue PNG in
        // the cache.
        addObject(editor, R.string.label_finger_paint)
        val started = shadowOf(editor).nextStartedActivityForResult.intent
        val painted = writePng(File(context.cacheDir, "20260101000000.png"), Color.BLUE)
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("image_path", painted.path))
        idle()

        val result = save(editor)
        // The edit keeps the nick's id.
        assertEquals(id, result.nickId)
        val saved = dao.getNickByNickId(id)!!
        // The deleted image (100) is gone and the finger image (101) is in its place.
        assertEquals(listOf(0, 101), saved.nickObjectList.map { it.type })
        val finger = (saved.nickObjectList[1] as ImageObject).imageFilename!!
        assertTrue(finger.startsWith("finger_img_"))
        // Only the finger image's file remains in NickImages.
        assertEquals(setOf(finger), nickImages())
        // The painted cache file is gone once the nick is saved.
        assertFalse(painted.exists())
    }

    @Test
    fun fingerPaintComesBackAsAnImageObjectAndBackDiscardsIt() {
        val editor = openEditor(null)
        addObject(editor, R.string.label_finger_paint)
        val started = shadowOf(editor).nextStartedActivityForResult.intent
        // Built from the editor's started intent.
        val paint = Robolectric.buildActivity(FingerPaintActivity::class.java, started).setup().get()
        idle()
        val finger = paint.findViewById<View>(R.id.finger)!!
        // Down, a move to the midpoint, a move to the end, and up.
        fun stroke(x0: Float, y0: Float, x1: Float, y1: Float) {
            touch(finger, MotionEvent.ACTION_DOWN, x0, y0)
            touch(finger, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2)
            touch(finger, MotionEvent.ACTION_MOVE, x1, y1)
            touch(finger, MotionEvent.ACTION_UP, x1, y1)
        }
        stroke(5f, 5f, 20f, 20f)
        // Clear drops the first stroke.
        clickText(paint, R.string.nick_label_clear)
        paint.click(R.id.img_brush_color)
        pickRed()
        paint.click(R.id.txt_brush_type)
        // Picks the third brush type, checked to show the blur label.
        shadowOf(firstViewIn<ListView>(latestDialog().window!!.decorView)!!).performItemClick(2)
        idle()
        assertEquals(context.getString(R.string.label_brush_type_blur), paint.findViewById<TextView>(R.id.txt_brush_type)!!.text.toString())
        // A 100 px horizontal stroke at y = 150.
        stroke(150f, 150f, 250f, 150f)
        stroke(30f, 5f, 60f, 10f)
        // Undo drops the stroke just drawn.
        clickText(paint, R.string.nick_label_undo)
        shadowOf(paint).clickMenuItem(R.id.action_ok)

        assertEquals(Activity.RESULT_OK, shadowOf(paint).resultCode)
        val png = File(shadowOf(paint).resultIntent.getStringExtra("image_path")!!)
        val bitmap = BitmapFactory.decodeFile(png.path)
        // Only the 100 px stroke is left: clear dropped the one before it and undo the one after.
        assertTrue(bitmap.width in 100..150 && bitmap.height < 60)
        val middle = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        // The middle pixel is mostly red.
        assertTrue(Color.red(middle) > 200 && Color.blue(middle) < 50)

        // Hands the paint activity's result to the editor.
        shadowOf(editor).receiveResult(started, shadowOf(paint).resultCode, shadowOf(paint).resultIntent)
        idle()
        assertEquals(1, objectViews(editor).size)
        // The row title is the finger-paint label followed by 1.
        assertEquals(context.getString(R.string.label_finger_paint) + 1,
            objectRow(editor, 0).findViewById<TextView>(R.id.txt_title)!!.text.toString())

        // Back without saving cancels the editor and deletes the painted PNG.
        editor.onBackPressedDispatcher.onBackPressed()
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
        assertFalse(png.exists())
    }

    /**
     * The watermark entry leaves the add menu once a watermark exists and returns after it is
     * deleted.
     */
    @Test
    fun aNickHasOneWatermarkAtMost() {
        val editor = openEditor(null)
        val watermark = context.getString(R.string.label_watermark)
        assertTrue(watermark in addMenu(editor))
        // Dismisses the menu that addMenu leaves open.
        latestDialog().dismiss()
        addObject(editor, R.string.label_watermark)
        typeText("WM")
        assertFalse(watermark in addMenu(editor))
        latestDialog().dismiss()

        // The watermark is the only row, at position 0.
        objectRow(editor, 0).findViewById<View>(R.id.btn_delete)!!.performClick()
        positive()
        assertTrue(watermark in addMenu(editor))
    }

    @Test
    fun aNickWithNoObjects() {
        // Nothing at all: the save is refused.
        val empty = openEditor(null)
        // The information panel shows while the nick is empty.
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.panel_information)!!.visibility)
        shadowOf(empty).clickMenuItem(R.id.action_save)
        idle()
        assertEquals(context.getString(R.string.msg_no_data_to_save),
            latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(empty.isFinishing)

        // A watermark alone is saved with no object rows and comes back as the one watermark row.
        val editor = openEditor(null)
        addObject(editor, R.string.label_watermark)
        typeText("Only WM")
        // The save asks for a title, which typeText answers.
        shadowOf(editor).clickMenuItem(R.id.action_save)
        idle()
        typeText("Watermark nick")
        assertTrue(waitFor(20_000) { editor.isFinishing })
        @Suppress("DEPRECATION")
        val saved = dao.getNickByNickId((shadowOf(editor).resultIntent.getSerializableExtra("nick_data") as MyNick).nickId)!!
        assertEquals(listOf("Watermark nick", "Only WM"), listOf(saved.title, saved.watermark!!.body))
        // The watermark is stored with no entries in the object list.
        assertTrue(saved.nickObjectList.isEmpty())
        val reopened = openEditor(saved)
        // Reopened, the watermark fills the one row and the property panel shows.
        assertEquals(1, reopened.findViewById<RecyclerView>(R.id.object_recycler)!!.adapter!!.itemCount)
        assertEquals(View.VISIBLE, reopened.findViewById<View>(R.id.panel_property)!!.visibility)
    }
}
