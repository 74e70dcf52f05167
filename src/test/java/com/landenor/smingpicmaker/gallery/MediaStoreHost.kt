package com.landenor.smingpicmaker.gallery

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore.Images.Media
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.MainActivity
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.NickDataDAO
import com.landenor.smingpicmaker.waitFor
import com.landenor.smingpicmaker.writePng
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The device's media store as the app reads it (Robolectric has no media provider): the images
 * table of the "media" authority over files the test writes. An insert tells the observers of the
 * images Uri, as the media scanner does on a device.
 */
class MediaStoreHost : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT," +
                " datetaken INTEGER, date_modified INTEGER, date_added INTEGER, orientation INTEGER)")
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
        if (uri.lastPathSegment!!.all { it.isDigit() })
            db.query("images", projection, "_id=?", arrayOf(uri.lastPathSegment), null, null, null)
        else db.query("images", projection, selection, args, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = db.insert("images", null, values)
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun getType(uri: Uri) = "image/png"
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    companion object {
        private var seconds = 1_700_000_000L

        /** Installs the media store and empties nick.db, which the process keeps open across tests. */
        fun install() {
            Robolectric.setupContentProvider(MediaStoreHost::class.java, "media")
            val nicks = NickDataDAO(RuntimeEnvironment.getApplication())
            nicks.getNickList().forEach { nicks.deleteNick(it.nickId) }
        }

        /**
         * Writes a one-colour picture into Pictures/[folder] and files it in the media store; each
         * picture is taken and modified a second after the one before.
         */
        fun addImage(folder: String, name: String, width: Int, height: Int, color: Int = Color.RED): String {
            val file = writePng(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "$folder/$name"),
                color, width, height)
            seconds++
            val values = ContentValues().apply {
                put(Media.DATA, file.absolutePath)
                put(Media.DISPLAY_NAME, name)
                put(Media.DATE_TAKEN, seconds * 1000)
                put(Media.DATE_MODIFIED, seconds)
                put(Media.DATE_ADDED, seconds)
            }
            RuntimeEnvironment.getApplication().contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values)
            return file.absolutePath
        }
    }
}

/** MainActivity as the launcher starts it, with its first tab's gallery loaded. */
fun startMainActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    .also { activity -> waitFor { activity.grid().adapter != null } }

fun MainActivity.grid() = findViewById<RecyclerView>(R.id.grid_view)!!

fun RecyclerView.cell(pos: Int): View {
    waitFor { findViewHolderForAdapterPosition(pos) != null }
    return findViewHolderForAdapterPosition(pos)!!.itemView
}

/** The gallery's make button: the nick list in choice mode opens over the gallery. */
fun MainActivity.openNickChoice(): RecyclerView {
    findViewById<View>(R.id.fab_in_list)!!.performClick()
    waitFor { supportFragmentManager.findFragmentByTag("new_nick_list")?.view != null }
    return supportFragmentManager.findFragmentByTag("new_nick_list")!!.requireView().findViewById(R.id.nick_list)!!
}

/** The progress screen of a SmingPic run, once the run has ended. */
fun MainActivity.finishedProgress(): View {
    waitFor { supportFragmentManager.findFragmentByTag("make_sming_pic_progress")?.view != null }
    val progress = supportFragmentManager.findFragmentByTag("make_sming_pic_progress")!!.requireView()
    waitFor(30_000) { progress.findViewById<View>(R.id.layout_progress_done)!!.visibility == View.VISIBLE }
    return progress
}

fun smingPics(): List<File> = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
    "SmingPicMaker").listFiles().orEmpty().sortedBy { it.name }
