/*
 * Runs a batch of picture writes as a one-time WorkManager job and reports the outcome back to a
 * caller. run turns the nick and the list of path sets into JSON input Data, enqueues this worker,
 * and observes its WorkInfo to pass progress, success or failure to the listener. doWork rebuilds
 * those inputs, copies the first path set into a temporary folder, then writes one output image
 * per path set with SmingPicWriter, publishing progress and counting finished files. firstFilePath
 * is shared companion state that each write pass clears and then sets to its first written file.
 */
package com.landenor.smingpicmaker.make_smingpic

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.NickDataDAO
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.type.NickObjectTypeAdapter
import com.landenor.smingpicmaker.util.DeviceInfo
import com.landenor.smingpicmaker.util.MyFileController
import com.landenor.smingpicmaker.util.MySettings
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * appContext is kept as a property so doWork can load nicks, read settings and build file names.
 */
class SmingPicWritePathWorker(val appContext: Context, params: WorkerParameters)
    : Worker(appContext, params) {

    companion object {
        /**
         * These keys link run's input Data, doWork's reads and the progress and output Data, so
         * both sides must use the same strings.
         */
        private const val KEY_MY_NICK = "my_nick"
        private const val KEY_PATH_SET_LIST = "path_set_list"
        private const val KEY_PROGRESS = "progress"
        private const val KEY_DONE_COUNT = "done_count"
        private const val KEY_LAST_ERROR = "last_error"

        /**
         * The first file written by the latest run; reset when a run starts writing.
         */
        var firstFilePath: String? = null


        /**
         * Must be called where LiveData.observe is allowed, the main thread; the listener may be
         * called many times with progress before one finish call.
         */
        fun run(appContext: Context, lifecycleOwner: LifecycleOwner, param: PathWorkerParam) {
            // 1. ネームモデルとパスリストのList<String>のListとを各々JSONに変換する
            val jsonNick = Gson().toJson(param.nick)
            val jsonPathSetList = Gson().toJson(param.pathSetList)

            // 2. WorkManagerに渡すデータを作る
            val workData = try {
                // Data.Builder.build throws IllegalStateException when the data is over
                // WorkManager's size limit, so a very long path list ends here with failure and a
                // done count of 0.
                Data.Builder()
                    .putString(KEY_MY_NICK, jsonNick)
                    .putString(KEY_PATH_SET_LIST, jsonPathSetList)
                    .build()
            } catch (ex: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                param.callback.onSmingPicWriteFinish(false, 0, errorMessage = ex.localizedMessage)
                return
            }

            // 3. WorkManagerに以下を指定する
            // WorkManager should run the class as a one time (not periodic) Work job
            val myWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(SmingPicWritePathWorker::class.java)
                .setInputData(workData)
                .build()

            val workManager = WorkManager.getInstance(appContext)
            workManager.enqueue(myWorkRequest)

            // 4. このRunは別スレッドなので、WorkManagerの終了通知では、
            // LifecycleOwnerに関連しているスレッドに引き戻してからCallBackする
            val workInfo = workManager.getWorkInfoByIdLiveData(myWorkRequest.id)
            // The observer is tied to lifecycleOwner, so no callbacks arrive once the owner is
            // destroyed; a null WorkInfo falls into the else branch and is ignored.
            workInfo.observe(lifecycleOwner, Observer { status ->
                when(status?.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        val doneCnt = status.outputData.getInt(KEY_DONE_COUNT, 0)
                        Logger.v("SmingPicWritePathWorker, WorkManager job succeed. Done count: $doneCnt")
                        param.callback.onSmingPicWriteFinish(
                            true, doneCnt, errorMessage = null)
                    }
                    WorkInfo.State.FAILED -> {
                        // When the path list was empty, only the error is set, so doneCnt reads
                        // its default of 0.
                        val errMsg = status.outputData.getString(KEY_LAST_ERROR)
                        val doneCnt = status.outputData.getInt(KEY_DONE_COUNT, 0)
                        Logger.v("SmingPicWriteFileWorker, WorkManager job FAILED: $errMsg")
                        param.callback.onSmingPicWriteFinish(
                            false, doneCnt, errorMessage = errMsg)
                    }
                    WorkInfo.State.RUNNING -> {
                        // Progress is the 1-based index of the path set being written, so three
                        // sets report 1, 2 and 3; 0 means no progress was set yet.
                        val progress = status.progress.getInt(KEY_PROGRESS, 0)
                        Logger.v("SmingPicWriteFileWorker, WorkManager job running. Progress: $progress")
                        // 進捗状況だけを通知する
                        param.callback.onSmingPicWriteProgress(progress)
                    }
                    else->{ /* 何もしない*/}
                }
            })
        }
    }


    /**
     * Returns failure with an error message on an empty list or any thrown exception, otherwise
     * success with the number of files written.
     */
    override fun doWork(): Result {
        // 1. パラメータを受け取る
        val nick = GsonBuilder()
            .registerTypeAdapter(NickObject::class.java, NickObjectTypeAdapter(Gson()))
            .create()
            .fromJson(inputData.getString(KEY_MY_NICK), MyNick::class.java)
        // A TypeToken keeps the nested List<List<String>> type, which a plain class literal would
        // lose.
        val myPathSetListType =  object : TypeToken<List<List<String>>>(){}.type
        val pathSetList = Gson().fromJson<List<List<String>>>(inputData.getString(KEY_PATH_SET_LIST), myPathSetListType)

        val context = appContext
        val max = pathSetList.size
        // Return failure when pathSetList is empty. This should not be happen but never be "zero" for easiness...
        if (max == 0) {
            val errMsg = "Image path set is Empty!"
            val output = workDataOf(KEY_LAST_ERROR to errMsg)
            return Result.failure(output)
        }

        // The nick list is loaded once and used only when the nick asks for a random name.
        val nickList = NickDataDAO(context).getNickList()

        // 2. SmingPic 画像書き込み処理
        var doneCount = 0
        // Cleared before writing so a failed run never leaves the previous run's path here.
        firstFilePath = null
        try {
            // 一時領域に今回選択された背景画像を保存する
            saveSampleBkImage(context, pathSetList[0])

            val writer = SmingPicWriter(context)
            writer.statusBarHeight = DeviceInfo.getStatusBarHeight(context)
            writer.isHideStatusBar = MySettings.isHideUpBar(context)
            writer.isMovieSming = false

            for(curIdx in 0 until max) {
                // 2-1 プログレス更新
                val curProgress = workDataOf(KEY_PROGRESS to curIdx+1)
                // The progress update is not awaited, so the observer may skip or see values late.
                setProgressAsync(curProgress)

                // 2-2 SmingPic作成
                // NickNameを用意する
                if (nick.isRandomNick) {
                    // だったら当然、ネームリストからもランダムで選ぶ
                    writer.nick = nickList[C.getRandomInt(0, nickList.size)]
                } else {
                    writer.nick = nick
                }
                // The path set is passed as a mutable copy, not the list decoded from JSON.
                writer.setBitmapPathList(pathSetList[curIdx].toMutableList())
                // The serial suffix keeps names unique within the same second; the third set, for
                // example, gets suffix "3".
                val newFilePath = writer.write(makeNewImageFileName(context, fileSerialNoStr = (curIdx+1).toString()))
                // 書き込んだ件数をカウントし、最初に保存したファイルのパスを保持する
                if (firstFilePath == null)
                    firstFilePath = newFilePath
                doneCount++
            } // for
        } catch (ex: Exception ) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            val output: Data = workDataOf(
                KEY_DONE_COUNT to doneCount,
                KEY_LAST_ERROR to ex.localizedMessage)
            return Result.failure(output)
        }

        // 3. WorkManagerへ返す
        val output: Data = workDataOf(KEY_DONE_COUNT to doneCount)
        return Result.success(output)
    }

    /**
     * Clears the SampleBKImg folder, then copies each path into it as current millis plus index
     * plus extension; nothing is copied when the folder cannot be prepared.
     */
    @Throws(IOException::class)
    private fun saveSampleBkImage(context: Context, imagePathSet: List<String>) {
        // 一時領域の作成
        var outputDir: File? = MyFileController.prepareLocalStorage(context, "SampleBKImg")

        // データをコピーする
        if (outputDir != null) {
            MyFileController.emptyDirectory(outputDir)
            val size = imagePathSet.size
            for (i in 0 until size) {
                // サンプル画像を保存するファイル名を作る
                val ext = MyFileController.getExtFromPath(imagePathSet[i]) ?: "png"
                val fileName = StringBuilder()
                    .append(System.currentTimeMillis())
                    .append(i)
                    .append(".")
                    .append(ext)
                    .toString()

                val file = File(outputDir, fileName)
                try {
                    MyFileController.copyImageToLocal(context,
                        Uri.fromFile(File(imagePathSet[i])), file)
                } catch (e: FileNotFoundException) {
                    // Partial copies are removed before the error is rethrown with a message that
                    // names the missing path.
                    MyFileController.emptyDirectory(outputDir)
                    throw FileNotFoundException(
                        String.format(
                            context.getString(R.string.msg_err_no_img_file),
                            imagePathSet[i]
                        )
                    )
                }
            }
        }
    }


    // ----------------------------------------------
    // 書き込むファイルのファイル名を作る
    private fun makeNewImageFileName(context: Context, fileSerialNoStr: String): String {
        // Names follow prefix_yyMMdd_HHmmss_serial.png, always with a png extension whatever the
        // source format.
        val curDateTime = C.getFormattedCurrentDateTime("yyMMdd_HHmmss")
        return context.getString(R.string.save_file_prefix) + "_" + curDateTime + "_" + fileSerialNoStr + "." +
               "png"
    }


    /**
     * Holds what run needs: the nick to encode, one path list per output image, and the listener
     * for results.
     */
    data class PathWorkerParam(
        val nick: MyNick,
        val pathSetList: List<List<String>>,
        val callback: SmingPicWritePathWorkerListener)

    /**
     * onSmingPicWriteFinish gets a done count even on failure; errorMessage is null on success.
     */
    interface SmingPicWritePathWorkerListener {
        fun onSmingPicWriteFinish(isSuccess: Boolean, doneCount: Int, errorMessage: String?)
        fun onSmingPicWriteProgress(progress: Int)
    }

}
