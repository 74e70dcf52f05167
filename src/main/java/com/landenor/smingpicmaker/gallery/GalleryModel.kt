/*
 * Builds one GalleryModel per parent directory from a cursor whose column 0 holds an image path
 * and column 2 a taken-time value. Rows are filtered by extension, and images keep cursor order
 * within their folder. The first accepted image of each folder becomes its cover, and the folders
 * are sorted by name at the end.
 */
package com.landenor.smingpicmaker.gallery

import android.database.Cursor
import com.landenor.smingpicmaker.util.MyFileController
import java.util.TreeSet

/**
 * The private constructor means instances come only from getAllDirectoriesWithImages.
 */
class GalleryModel private constructor() {
    var folderName: String? = null
    var folderImgUri: String? = null
    var imagesUri: ArrayList<MyImage> = ArrayList()

    companion object {
        fun getAllDirectoriesWithImages(cursor: Cursor?, useExtFilter: Boolean): ArrayList<GalleryModel> {
            // A null or empty cursor yields an empty list. The cursor is neither closed nor
            // repositioned back here.
            if (cursor == null) return arrayListOf()
            if (!cursor.moveToFirst()) return arrayListOf()

            val mSetDirectoryPath = TreeSet<String>()
            val mGalleries = ArrayList<GalleryModel>()
            val mHashGalleries = HashMap<String, GalleryModel>()

            do {
                val uri = cursor.getString(0) ?: continue
                val uriTrimmed = uri.trim()
                // Blank paths and paths without a slash are skipped, since no directory can be cut
                // from them.
                if (uriTrimmed.isEmpty() || uriTrimmed.lastIndexOf("/") == -1) continue
                // For example, "/sdcard/DCIM/Cam/a.png" gives the directory "/sdcard/DCIM/Cam" and
                // the folder name "Cam".
                val dirPathTrimmed = uriTrimmed.substring(0, uriTrimmed.lastIndexOf("/"))
                val extFromPath = MyFileController.getExtFromPath(uriTrimmed)

                // With useExtFilter only png files pass. Without it, any path with an extension
                // except gif passes, and paths with no extension are always dropped.
                val isMatchExt = if (useExtFilter) {
                    extFromPath != null && extFromPath.equals("png", ignoreCase = true)
                } else {
                    extFromPath != null && !extFromPath.equals("gif", ignoreCase = true)
                }
                if (!isMatchExt) continue

                // A missing or non-numeric taken time becomes 0, so those images sort first by
                // taken time.
                val dateTakenStr = cursor.getString(2) ?: "0"
                val takenTs = try {
                    dateTakenStr.toLong()
                }catch (e: NumberFormatException){
                    0L
                }

                // TreeSet.add returns true only the first time a directory is seen, which creates
                // the folder. Later rows fall through and are appended to the folder found in
                // mHashGalleries.
                if (mSetDirectoryPath.add(dirPathTrimmed)) {
                    val mGallery = GalleryModel()
                    mGallery.folderName =
                            dirPathTrimmed.substring(dirPathTrimmed.lastIndexOf("/") + 1)
                    mGallery.folderImgUri = uriTrimmed
                    mGallery.imagesUri.add(MyImage(false, uriTrimmed, takenTs))
                    mGalleries.add(mGallery)
                    mHashGalleries[dirPathTrimmed] = mGallery
                } else if (mSetDirectoryPath.contains(dirPathTrimmed)) {
                    mHashGalleries[dirPathTrimmed]?.imagesUri?.add(MyImage(false, uriTrimmed, takenTs))
                }
            } while (cursor.moveToNext())
            // Null folder names sort as an empty string. The sort is stable, so equal names keep
            // first-seen order.
            mGalleries.sortWith(compareBy { it.folderName ?: "" })
            return mGalleries
        }
    }
}
