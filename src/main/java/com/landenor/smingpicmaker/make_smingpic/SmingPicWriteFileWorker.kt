/*
 * Runs a background WorkManager job that combines a start and an end bitmap file into one output
 * image through SmingPicWriter, and reports the outcome to a screen. The companion's run turns the
 * nick into JSON, packs it with both file paths, artist, title and the movie flag into the
 * request's input data, enqueues the request, then observes its WorkInfo for the given lifecycle
 * owner. doWork reads the same keys back, so the private key constants are what tie the two sides
 * together. A missing path or title, or any exception while writing, ends the job as failed with a
 * message stored under the last-error key, which the observer passes to the callback.
 */
package com.landenor.smingpicmaker.make_smingpic

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.orhanobut.logger.Logger
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.type.NickObjectTypeAdapter
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.DeviceInfo
import com.landenor.smingpicmaker.util.MyFileController
import java.io.File
import java.io.IOException

class SmingPicWriteFileWorker (val appContext: Context, params: WorkerParameters) : Worker(appContext, params) {
    override fun doWork(): Result {
        // Decoding registers NickObjectTypeAdapter for NickObject fields, while run encodes with a
        // plain Gson, so both sides must agree on the JSON shape of MyNick.
        val gson: Gson = GsonBuilder().registerTypeAdapter(NickObject::class.java, NickObjectTypeAdapter(Gson())).create()
        val myNick: MyNick = gson.fromJson(inputData.getString(KEY_MY_NICK), MyNick::class.java)

        val startBitmapFilePath = inputData.getString(KEY_START_FILE_PATH) ?: return Result.failure(workDataOf(KEY_LAST_ERROR to "Invalid argument. start_file_path"))
        val endBitmapFilePath = inputData.getString(KEY_END_FILE_PATH) ?: return Result.failure(workDataOf(KEY_LAST_ERROR to "Invalid argument. end_file_path"))
        // Artist is optional because run may store a null string; it becomes empty when the file
        // name is built.
        val artist = inputData.getString(KEY_ARTIST)
        val title = inputData.getString(KEY_TITLE) ?: return Result.failure(workDataOf(KEY_LAST_ERROR to "Invalid argument. title"))
        val isMovie = inputData.getBoolean(KEY_IS_MOVIE, false)

        val startBitmapFile = File(startBitmapFilePath)
        val endBitmapFile = File(endBitmapFilePath)

        // The writer is set up with the real status bar height and the status bar shown, then
        // receives the paths start first and end second, and only after that is write called.
        val w = SmingPicWriter(this.appContext)
        w.statusBarHeight = DeviceInfo.getStatusBarHeight(this.appContext)
        w.isHideStatusBar = false
        w.isMovieSming = isMovie
        w.nick = myNick

        try {
            w.addBitmapPath(startBitmapFile.absolutePath)
            w.addBitmapPath(endBitmapFile.absolutePath)
            w.write( makeNewImgFileName(artist ?: "", title) )
        }
        catch( e: Exception ) {
            // Every exception, not only IO errors, is logged and turned into a failure whose
            // output carries its localized message.
            CommonUtil.writeException( e )

            return Result.failure(
                workDataOf(KEY_LAST_ERROR to e.localizedMessage)
            )
        }

        return Result.success()
    }

    /**
     * Joins artist and title with a dash when both are set, otherwise uses whichever is set,
     * cleans it for file names and appends "_" plus a timestamp. For example, artist "A" and title
     * "B" give "A-B_yyMMdd_HHmmss.png" with the current time filled in. When both are empty, only
     * the timestamp is used and the cleaning step is skipped.
     */
    private fun makeNewImgFileName(artist: String, title: String) : String
    {
        if ( artist.isEmpty() && title.isEmpty() ) {
            return C.getFormattedCurrentDateTime("yyMMdd_HHmmss") + ".png"
        }

        val baseName = if ( title.isNotEmpty() && artist.isNotEmpty() ) {
            artist + "-" + title
        }
        else if ( title.isNotEmpty() ) {
            title
        }
        else {
            artist
        }

        return C.convertFilenameSafeString(baseName) + "_" + C.getFormattedCurrentDateTime("yyMMdd_HHmmss") + ".png"
    }

    // make_smingpic 모듈 정리용 Callback, Entity
    data class FileWorkerParam(val nick: MyNick, val startFile : File, val endFile : File, val artist: String?, val title: String, val isMovie: Boolean,
                               val callback: SmingPicWriteFileWorkerListener
    )

    /**
     * Called with true and null on success, or with false and the job's last-error text on
     * failure.
     */
    fun interface SmingPicWriteFileWorkerListener {
        fun onSmingPicWriteFinish( isSuccess : Boolean, errorMessage: String? )
    }

    companion object {
        private const val KEY_MY_NICK = "my_nick"
        private const val KEY_ARTIST = "artist"
        private const val KEY_TITLE = "title"
        private const val KEY_IS_MOVIE = "is_movie"
        private const val KEY_START_FILE_PATH = "start_file_path"
        private const val KEY_END_FILE_PATH = "end_file_path"
        private const val KEY_LAST_ERROR = "last_error"

        fun run(appContext: Context, lifecycleOwner: LifecycleOwner, param: FileWorkerParam) {
            val nickJson = Gson().toJson(param.nick)

            val workRequest: WorkRequest = OneTimeWorkRequest.Builder(SmingPicWriteFileWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putString(KEY_MY_NICK, nickJson)
                        .putString(KEY_START_FILE_PATH, param.startFile.path)
                        .putString(KEY_END_FILE_PATH, param.endFile.path)
                        .putString(KEY_ARTIST, param.artist)
                        .putString(KEY_TITLE, param.title)
                        .putBoolean(KEY_IS_MOVIE, param.isMovie)
                        .build())
                .build()

            WorkManager.getInstance(appContext).apply {
                enqueue( workRequest )

                // Only SUCCEEDED and FAILED trigger the callback, so a cancelled job never reports
                // back. Because LiveData stops delivering once the owner is destroyed, the
                // callback can also be missed when the screen goes away first.
                getWorkInfoByIdLiveData(workRequest.id)
                    .observe(lifecycleOwner) { workInfo: WorkInfo? ->
                        if ( workInfo?.state == WorkInfo.State.SUCCEEDED ) {
                            Logger.v( "SmingPicWriteFileWorker, WorkManager job succeed." )
                            param.callback.onSmingPicWriteFinish( true, null )
                        }
                        else if ( workInfo?.state == WorkInfo.State.FAILED ) {
                            // Only doWork's failure results carry this key, so the message can be
                            // null for failures from other causes.
                            val errorMsg = workInfo?.outputData?.getString(KEY_LAST_ERROR)

                            Logger.v( "SmingPicWriteFileWorker, WorkManager job FAILED: " + errorMsg )
                            param.callback.onSmingPicWriteFinish( false, errorMsg )
                        }
                    }
            }
        }

        /**
         * Keeps only the latest pair in the SampleBKImg directory by emptying it before copying.
         * The "0" and "1" suffixes mark the start and end copies. If storage cannot be prepared
         * the method does nothing. On an IO error the directory is emptied again so no half-copied
         * pair remains, and the error is logged rather than thrown.
         */
        fun saveToSampleBkDir( context: Context, startBitmapFile: File, endBitmapFile: File )
        {
            val saveDir = MyFileController.prepareLocalStorage(context,"SampleBKImg") ?: return
            MyFileController.emptyDirectory( saveDir )

            val startBitmapFile2 = File( saveDir, System.currentTimeMillis().toString() + "0.png" )
            val endBitmapFile2 = File( saveDir, System.currentTimeMillis().toString() + "1.png" )

            try {
                MyFileController.copyFile( startBitmapFile, startBitmapFile2 )
                MyFileController.copyFile( endBitmapFile, endBitmapFile2 )
            }
            catch (e: IOException) {
                MyFileController.emptyDirectory( saveDir )
                CommonUtil.writeException( e )
            }
        }
    }
}
