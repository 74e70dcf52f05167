/*
 * Robolectric tests drive MainActivity's gallery tab against the media store that MediaStoreHost
 * fakes: folder listing, ticking pictures into sets, making SmingPics with a chosen nick,
 * refreshing on a new picture, the set rules of ImageCheckManager, and the file-type filter of
 * GalleryModel. setUp installs that provider and grants the image permission before each test, and
 * every addImage call must follow it. Settings are written with commit() before the activity is
 * built, so the first gallery load already sees them. Loading and making run off the test thread,
 * so assertions first wait on the views through waitFor, grid() and cell().
 */
package com.landenor.smingpicmaker.gallery

import android.Manifest
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.landenor.smingpicmaker.MainActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.NickDataDAO
import com.landenor.smingpicmaker.make_smingpic.SmingPicWritePathWorker
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.nick.TextObject
import com.landenor.smingpicmaker.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Default shared preferences, where the tests put the setting keys named by
     * R.string.pref_key_* before the activity reads them.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        // Registers the "media" provider and deletes every saved nick, so nicks from an earlier
        // test never appear in a choice list here.
        MediaStoreHost.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    /**
     * The !! makes a missing id fail at once with an exception rather than returning an empty
     * text.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun foldersAndImageSetsFromTheGalleryTab() {
        // The extension filter keeps only png files, and display type "2" is the value the test
        // expects to give FIT_CENTER thumbnails.
        prefs.edit().putBoolean(app.getString(R.string.pref_key_ext_filter), true)
            .putString(app.getString(R.string.pref_key_img_dsp_type), "2").commit()
        // Each addImage is dated one second after the one before, so b.png is newer than a.png,
        // c.jpg falls to the png filter, and d.png makes a second folder.
        val older = MediaStoreHost.addImage("Camera", "a.png", 60, 120)
        val newer = MediaStoreHost.addImage("Camera", "b.png", 60, 120)
        MediaStoreHost.addImage("Camera", "c.jpg", 60, 120)
        MediaStoreHost.addImage("Album", "d.png", 60, 120)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val grid = controller.get().grid()
        // Folders load asynchronously, so the adapter stays null until the first load finishes.
        waitFor { grid.adapter != null }

        // folders by name, png only, thumbnails fitted as the settings say
        assertEquals(2, grid.adapter!!.itemCount)
        // Folders are sorted by name, so "Album" comes before "Camera".
        assertEquals("Album", grid.cell(0).text(R.id.txtFolderName))
        // Camera shows 2 rather than 3 because c.jpg was filtered out.
        assertEquals("2", grid.cell(1).text(R.id.txtPicCount))
        assertEquals(ImageView.ScaleType.FIT_CENTER, grid.cell(0).findViewById<ImageView>(R.id.imgShowing)!!.scaleType)

        // Opening a folder swaps the same RecyclerView over to an ImageListAdapter of that
        // folder's pictures.
        grid.cell(1).performClick()
        assertEquals("Camera (2)", controller.get().title)
        val images = grid.adapter as ImageListAdapter
        // Pictures are listed newest first, so b.png (newer) is at position 0.
        assertEquals(listOf(newer, older), (0..1).map { images.getItemByPosition(it).mImagePath })

        val fab = controller.get().findViewById<View>(R.id.fab_in_list)!!
        grid.cell(0).performClick()
        // With sets of two, a single tick leaves the make button dimmed at 0.3, and the second
        // tick completes a set and raises it to 1.
        assertTrue(waitFor { fab.alpha == 0.3f })
        grid.cell(1).performClick()
        assertTrue(waitFor { fab.alpha == 1f })
        // The tag names the set and the member, so the second tick of set 1 reads "1-B".
        assertEquals("1-B", grid.cell(1).text(R.id.txtSelectionTag))

        // the open folder and its ticks outlive a recreation
        controller.recreate()
        // The grid is looked up again because the views of the destroyed instance are gone.
        val again = controller.get().grid()
        assertTrue(waitFor { controller.get().title == "Camera (2)" })
        assertEquals(listOf("1-A", "1-B"), (0..1).map { again.cell(it).text(R.id.txtSelectionTag) })
        assertEquals(View.VISIBLE, again.cell(1).findViewById<View>(R.id.txtSelectionTag)!!.visibility)
    }

    @Test
    fun makesOneSmingPicPerSetWithTheChosenNick() {
        prefs.edit().putString(app.getString(R.string.pref_key_divider_style), "1")
            .putBoolean(app.getString(R.string.pref_key_draw_date), false).commit()
        val nick = MyNick().apply { title = "Mine"; nickObjectList.add(TextObject().apply { body = "NICK" }) }
        NickDataDAO(app).saveNick(nick)
        val colors = listOf(Color.BLACK, Color.DKGRAY, Color.BLUE, Color.rgb(128, 64, 0))
        // Four 200 x 400 pictures, each in its own colour, so every half of an output picture can
        // be traced back to its source.
        val paths = colors.mapIndexed { i, c -> MediaStoreHost.addImage("Make", "m$i.png", 200, 400, c) }
        // A stale path is set here, so the show button passes only if it opens this run's picture.
        SmingPicWritePathWorker.firstFilePath = paths[0] // an earlier run's picture
        val activity = startMainActivity()
        val grid = activity.grid()
        // Make is the only folder, so position 0 opens it.
        grid.cell(0).performClick()
        for (i in 0..3) grid.cell(i).performClick() // newest first: sets (m3, m2), (m1, m0)

        activity.openNickChoice().cell(1).performClick() // after the empty nick; one saved nick gets no random one
        val progress = activity.finishedProgress()
        // The done message is formatted with the number of sets made: 2.
        assertEquals(app.getString(R.string.msg_sming_pic_make_done).format(2), progress.text(R.id.txt_detail_message))

        val pics = smingPics()
        assertEquals(2, pics.size)
        val pic = BitmapFactory.decodeFile(pics[0].path)
        assertEquals(260, pic.width) // two 200 x 400 pictures at the default 65 %
        // Each picture shrinks to 200 × 0.65 = 130 px wide. The first-ticked m3 fills x 0..129 and
        // m2 fills x 130..259, so x 5 and x 255 fall well inside each half.
        assertEquals(colors[3], pic.getPixel(5, 5))
        assertEquals(colors[2], pic.getPixel(255, 5))
        // Output files are sorted by name, and the second set (m1, m0) has m0 on its right.
        assertEquals(colors[0], BitmapFactory.decodeFile(pics[1].path).getPixel(255, 5))
        assertFalse(pic.getPixel(130, 5) in colors) // divider
        val nickLayer = Bitmap.createBitmap(260, 260, Bitmap.Config.ARGB_8888).also { nick.draw(app, Canvas(it)) }
        // The pixel index i maps to x = i % 260 and y = i / 260. Only fully opaque nick pixels are
        // kept, since blended edges would not match exactly.
        val nickPixels = (0 until 260 * 260).filter { Color.alpha(nickLayer.getPixel(it % 260, it / 260)) == 255 }
        assertTrue(nickPixels.isNotEmpty())
        // Every opaque nick pixel appears unchanged in the output, so the nick is drawn on top of
        // the pictures and the divider.
        assertTrue(nickPixels.all { pic.getPixel(it % 260, it / 260) == nickLayer.getPixel(it % 260, it / 260) })
        // no date box at the bottom left, the app name box at the bottom right
        assertTrue((0 until 60).all { x -> (235 until 260).all { y -> pic.getPixel(x, y) == colors[3] } })
        assertTrue((200 until 260).any { x -> (235 until 260).any { y -> pic.getPixel(x, y) != colors[2] } })
        // the first set is kept as the sample background
        assertEquals(setOf(paths[3], paths[2]).map { File(it).readBytes().toList() }.toSet(),
            File(app.filesDir, "SampleBKImg").listFiles()!!.map { it.readBytes().toList() }.toSet())

        // "show" opens this run's first picture and closes the progress screen
        progress.findViewById<View>(R.id.btn_show)!!.performClick()
        // The intent is peeked without consuming it; nextStartedActivity then takes it.
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The intent's URI ends in a numeric id, which MediaStoreHost's query resolves by _id to
        // the stored path.
        app.contentResolver.query(view.data!!, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use {
            it.moveToFirst()
            assertEquals(pics[0].path, it.getString(0))
        }
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("make_sming_pic_progress") == null })
        // After the run, the ticks are cleared and the selection tags are hidden again.
        assertEquals(View.INVISIBLE, grid.cell(0).findViewById<View>(R.id.txtSelectionTag)!!.visibility)
    }

    @Test
    fun newPictureInTheMediaStoreRefreshesTheGallery() {
        MediaStoreHost.addImage("Camera", "a.png", 60, 120)
        val grid = startMainActivity().grid()
        assertEquals(1, grid.adapter!!.itemCount)
        // MediaStoreHost's insert notifies observers of the images URI, and this should make the
        // gallery reload without a restart.
        MediaStoreHost.addImage("Screenshots", "s.png", 60, 120)
        assertTrue(waitFor { grid.adapter!!.itemCount == 2 })
    }

    @Test
    fun imageSetRules() {
        // The third argument is the time the merge order uses. Setting 3000 for new.png and 1000
        // for old.png reverses their tick order when sorted by time. wide.png is 80 px wide,
        // unlike the other two.
        val images = listOf(MyImage(false, MediaStoreHost.addImage("Rules", "new.png", 60, 120), 3000),
            MyImage(false, MediaStoreHost.addImage("Rules", "old.png", 60, 120), 1000),
            MyImage(false, MediaStoreHost.addImage("Rules", "wide.png", 80, 120), 2000))
        val manager = ImageCheckManager(app, 2)
        // The adapter gets a no-op click listener, because the manager is driven directly here.
        manager.setAdapter(ImageListAdapter(app, { _, _, _, _ -> }, images, 0))
        manager.toggleChecked(0)

        // a set of different sizes is refused
        assertEquals(app.getString(R.string.msg_size_not_match),
            assertThrows(RuntimeException::class.java) { manager.toggleChecked(2) }.message)
        // A refused tick throws and leaves the picture unchecked.
        assertFalse(images[2].mChecked)
        manager.toggleChecked(1)
        assertTrue(manager.canMakeSmingPic())

        // merge order 0 puts a set in taken-time order, 1 in tick order
        prefs.edit().putString(app.getString(R.string.pref_key_merge_order), "0").commit()
        // The preference is read on each call, so the same set reorders without rebuilding the
        // manager: old.png (1000) comes before new.png (3000).
        assertEquals(listOf(images[1].mImagePath, images[0].mImagePath), manager.getImageSetAt(0))
        prefs.edit().putString(app.getString(R.string.pref_key_merge_order), "1").commit()
        assertEquals(listOf(images[0].mImagePath, images[1].mImagePath), manager.getImageSetAt(0))

        // only the top of the stack unticks
        assertEquals(app.getString(R.string.msg_invalid_uncheck),
            assertThrows(RuntimeException::class.java) { manager.toggleChecked(0) }.message)
        // Untoggling the top tick returns false, meaning the picture is now unchecked, and the set
        // is incomplete again.
        assertFalse(manager.toggleChecked(1))
        assertFalse(manager.canMakeSmingPic())
        assertNull(manager.getFirstImageSet())
    }

    @Test
    fun pngFilterOrAllButGif() {
        fun folders(useExtFilter: Boolean): Map<String?, List<String>> {
            // A hand-built cursor with the three columns the model reads lets the filter be tested
            // without any provider.
            val cursor = MatrixCursor(arrayOf("_data", "_display_name", "datetaken"))
            // "no-folder.png" has no parent directory and is expected to appear in neither result.
            listOf("/p/B/x.png", "/p/B/y.jpg", "/p/A/z.gif", "/p/A/w.PNG", "no-folder.png").forEach { cursor.addRow(arrayOf(it, "", "1")) }
            return GalleryModel.getAllDirectoriesWithImages(cursor, useExtFilter).associate { g -> g.folderName to g.imagesUri.map { it.mImagePath } }
        }
        // With the filter on, only png files are kept, compared without case (w.PNG passes), and
        // the gif is dropped.
        assertEquals(mapOf("A" to listOf("/p/A/w.PNG"), "B" to listOf("/p/B/x.png")), folders(true))
        // With the filter off, the jpg is added, but the gif is still left out.
        assertEquals(mapOf("A" to listOf("/p/A/w.PNG"), "B" to listOf("/p/B/x.png", "/p/B/y.jpg")), folders(false))
    }
}
