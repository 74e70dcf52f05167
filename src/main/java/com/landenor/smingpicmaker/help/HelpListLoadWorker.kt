/*
 * Downloads the help list JSON in a WorkManager worker and hands the parsed items to a listener
 * tied to the caller's lifecycle. run enqueues a one-time request and observes its WorkInfo.
 * doWork reads the whole response body as text and returns it as output data under
 * KEY_HELP_LIST_RESPONSE. The observer then parses that text with JSONObject and Gson into a
 * HelpListResponse. Network failures end the work as FAILED and are reported as a failed load with
 * no message, while JSON errors carry the parser's message.
 */
package com.landenor.smingpicmaker.help

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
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

import org.json.JSONException
import org.json.JSONObject

class HelpListLoadWorker(appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {

    override fun doWork(): Result {

        val builder = StringBuilder()
        try {
            val url = URL(HELP_LIST_URL)

            val urlConnection = url.openConnection()
            // Reads line by line with a 16 KB buffer and appends a newline after each line, so the
            // text always ends with a newline, even when the body did not.
            BufferedReader(InputStreamReader(urlConnection.getInputStream()), 16384).use { reader ->
                var line: String? = reader.readLine()

                while (line != null) {
                    builder.append(line)
                    builder.append("\n")

                    line = reader.readLine()
                }
            }

        } catch (e: IOException) {
            // Only IOException is caught; it turns into a failed result, which the observer
            // reports without error text.
            CommonUtil.writeException(e)

            return Result.failure()
        }

        // 최종 결과를 출력 데이터로 전달하면서 결과가 SUCCESS 라고 알림
        val outputData = Data.Builder().putString(KEY_HELP_LIST_RESPONSE, builder.toString()).build()

        return Result.success(outputData)
    }

    companion object {
        /**
         * This is a getter, so the URL is recomputed through ServerConfig.pointAt on every access.
         */
        private val HELP_LIST_URL get() = ServerConfig.pointAt("https://files.example/app/SmingPicMaker/android/help.json")
        /**
         * doWork writes and the observer reads under this same key, so both sides depend on it
         * matching.
         */
        private const val KEY_HELP_LIST_RESPONSE = "help_list_response"

        fun run(appContext: Context, lifecycleOwner: LifecycleOwner, callback: HelpListLoadListener) {
            val workRequest = OneTimeWorkRequest.Builder(HelpListLoadWorker::class.java).build()

            val workManager = WorkManager.getInstance(appContext)

            // Enqueue the work.
            workManager.enqueue(workRequest)

            // The observer stays attached for lifecycleOwner's lifetime and acts only on SUCCEEDED
            // and FAILED, ignoring all other states. LiveData.observe must be called on the main
            // thread; an exception here is logged and reported through the callback as a failed
            // load.
            try {
                // 작업으로부터 상태를 얻어옴
                val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workRequest.id)

                // 라이브데이터 관찰 시작
                workInfoLiveData.observe(lifecycleOwner, Observer { info ->
                    // 최종 결과를 받으면
                    if (info.state == WorkInfo.State.SUCCEEDED) {
                        Logger.v("HelpListLoadWorker, WorkManager job succeeded")

                        // 결과 json 문자열 파싱
                        val json: String? = info.outputData.getString(KEY_HELP_LIST_RESPONSE)

                        json?.run {
                            // The body must be a JSON object, otherwise the load is reported as failed.
                            val jObj = try {
                                JSONObject(json)
                            } catch (ex: JSONException) {
                                CommonUtil.writeException(ex)
                                callback.onHelpListLoadFinish(false, ex.localizedMessage, null)
                                // return@run leaves only this lambda, so Gson never sees text that
                                // is not a JSON object.
                                return@run
                            }

                            // Gson reparses the validated object's text; a body without
                            // list_help_item yields a null list, which is still passed on as a
                            // success.
                            val response: HelpListResponse? =
                                    Gson().fromJson(jObj.toString(), HelpListResponse::class.java)

                            response?.run {
                                callback.onHelpListLoadFinish(true, null, listHelpItem)
                            }
                        }
                    } else if (info.state == WorkInfo.State.FAILED) {
                        Logger.v("HelpListLoadWorker, WorkManager job FAILED!")

                        // No message is available here, because doWork returns failure without any
                        // output data.
                        callback.onHelpListLoadFinish(false, null, null)
                    }
                })
            } catch (ex: Exception) {
                CommonUtil.writeException(ex)

                callback.onHelpListLoadFinish(false, ex.localizedMessage, null)
            }
        }
    }

    /**
     * Receives a success flag, an error message when one is available, and the loaded items, which
     * may be null.
     */
    fun interface HelpListLoadListener {
        fun onHelpListLoadFinish(isSuccess: Boolean, lastError: String?, listHelpItems: List<HelpItem>?)
    }

}
