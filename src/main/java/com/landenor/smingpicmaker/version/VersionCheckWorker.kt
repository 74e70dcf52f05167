/*
 * Downloads a version JSON text in a one-shot WorkManager job and delivers the result to a
 * listener observed through a lifecycle owner. run enqueues the worker and watches its WorkInfo.
 * On success, the text stored under KEY_VERSION_RESPONSE is parsed into a VersionResponse with
 * Gson. On job failure or a parse error, the listener gets a fallback response built from
 * defVersion. compareVersion and its two wrappers compare dotted version strings part by part as
 * integers.
 */
package com.landenor.smingpicmaker.version

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.landenor.smingpicmaker.network.config.ServerConfig
import com.landenor.smingpicmaker.util.CommonUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import org.json.JSONObject

/**
 * 최신 버전 정보가 기록된 URL 에서 버전 정보를 받아오는 Worker
 */
class VersionCheckWorker(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    override fun doWork(): Result {
        // Lines are joined with "\n", so a newline also follows the last line.
        val strBuf = StringBuilder()
        var result : Result

        try {
            val url =
                URL(VERSION_CHECK_URL)          //커넥션을 맺을 객체 생성

            val conn = url.openConnection()    //Connection 얻어오기

            val reader = BufferedReader(
                InputStreamReader(conn.getInputStream()), 16384) //스트림을 줄 단위로 읽기 위한 Reader
            try {
                while (true) {
                    // readLine returns null at end of stream, which ends the loop.
                    val tmp = reader.readLine() ?: break
                    strBuf.append(tmp).append("\n")
                }
            } finally {
                // The reader is closed even when reading throws, and the IOException then still
                // reaches the outer catch.
                reader.close()
            }

            val outputData =
                Data.Builder()
                    .putString(KEY_VERSION_RESPONSE, strBuf.toString())
                    .build()
            result = Result.success(outputData)
        }catch (e: IOException) {
            CommonUtil.writeException(e)
            // Connection or read errors are logged and turned into a failed result, which run
            // answers with the fallback response.
            result = Result.failure()
        }

        return result
    }

    companion object {
        /**
         * Declared as a getter, so ServerConfig.pointAt is called again on every access.
         */
        private val VERSION_CHECK_URL get() = ServerConfig.pointAt("https://version-server.example/app/SmingPicMaker/android/version.json")
        private const val KEY_VERSION_RESPONSE = "version_response"

        /** ver1 이 ver2 보다 낮으면 음수, 같으면 0, 높으면 양수 (앞의 버전 요소부터 차례로 비교) */
        fun compareVersion(ver1: String, ver2: String): Int {
            val verStr1 = ver1.split(".")
            val verStr2 = ver2.split(".")

            // Example: "1.2.10" against "1.3" compares 1 with 1, then 2 with 3, and returns -1
            // without looking at the remaining parts.
            verStr1.forEachIndexed {
                IDX: Int, it: String ->
                val ver1Val = it.toInt()
                val ver2Val = verStr2[IDX].toInt()

                if (ver1Val != ver2Val) {
                    // Returns the raw difference, so callers should rely only on its sign.
                    return ver1Val - ver2Val
                }
            }

            return 0
        }

        fun isNewVersionExist(currVer: String, latestVer: String) =
            compareVersion(currVer, latestVer) < 0

        fun isCurrentHigher(currVer: String, latestVer: String) =
            compareVersion(currVer, latestVer) > 0

        fun run(
            appContext: Context, lifecycleOwner: LifecycleOwner
            , defVersion:String
            , callback: VersionCheckerListener) {
            // The fallback uses defVersion as both latest and minimum version, so the version
            // checks see no update. Its notice version is 0, so hasNewNotice returns false.
            val dummyResponse = VersionResponse(defVersion, defVersion, "", 0, "", "", false)
            val versionCheckTask =
                OneTimeWorkRequest.Builder(VersionCheckWorker::class.java)
                    .build()
            val mWorkManager = WorkManager.getInstance(appContext)
            mWorkManager.enqueue(versionCheckTask)
            val runningTask = mWorkManager.getWorkInfoByIdLiveData(versionCheckTask.id)

            // The observer fires on every state change, but only SUCCEEDED and FAILED call the
            // callback.
            runningTask.observe(lifecycleOwner) { startedWorkInfo ->
                if (startedWorkInfo?.state == WorkInfo.State.SUCCEEDED) {
                    Logger.v("VersionCheckWorker, WorkManager job succeeded")

                    try {
                        // Malformed text makes JSONObject throw, and the catch then sends the
                        // fallback. If the key is missing, no callback is made.
                        val resJsonStr = startedWorkInfo?.outputData?.getString(KEY_VERSION_RESPONSE)
                        if (resJsonStr != null) {
                            val resJson = JSONObject(resJsonStr)
                            val versionResponse =
                                Gson().fromJson(
                                    resJson.toString()
                                    , VersionResponse::class.java
                                )
                            callback.onVersionCheckFinish(true, versionResponse)
                        }
                    } catch (e: Exception) {
                        CommonUtil.writeException(e)
                        callback.onVersionCheckFinish(isSuccess = false, dummyResponse)
                    }

                } else if (startedWorkInfo?.state == WorkInfo.State.FAILED) {
                    Logger.v("VersionCheckWorker, WorkManager job FAILED!")
                    callback.onVersionCheckFinish(isSuccess = false, dummyResponse)
                }
            }
        }
    }

    /**
     *   @param isSuccess 콜백의 성공 여부
     *   @param versionResponse 결과 Value
     */
    fun interface VersionCheckerListener {
        fun onVersionCheckFinish(isSuccess: Boolean, versionResponse: VersionResponse)
    }
}
