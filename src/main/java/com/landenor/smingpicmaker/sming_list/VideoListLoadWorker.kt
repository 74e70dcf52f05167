/*
 * Downloads a web page in the background, cuts out its content area and turns that text into a
 * list of title/URL maps, choosing a parser by markers found in the text. run enqueues a one-shot
 * request that carries the URL and observes that request's WorkInfo. On SUCCEEDED it decodes the
 * JSON result for the listener, and on FAILED it passes on the stored error message. doWork calls
 * getHtml, checks for a deleted-article notice, then calls getUrlList, which sets isVideoList just
 * before doWork reads it into the output. The two sides exchange results only through the Data
 * keys declared in the companion.
 */
package com.landenor.smingpicmaker.sming_list

import android.content.Context
import android.webkit.WebSettings
import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.util.CommonUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 웹으로부터 비디오 리스트를 가져오는 WorkManager 구현
 */
class VideoListLoadWorker: Worker {
    val appContext: Context
    /**
     * Written by getUrlList and read by doWork immediately afterwards; if getUrlList throws, it is
     * never read.
     */
    private var isVideoList = false // 음악 리스트인지 동영상 리스트인지 (본문 내용으로 판단)


    constructor(appContext: Context, params: WorkerParameters): super(appContext, params) {
        this.appContext = appContext
    }

    companion object {
        private const val KEY_WEB_URL = "web_url"
        private const val KEY_RESULT = "result"
        private const val KEY_IS_VIDEO_LIST = "is_video_list"
        private const val KEY_ERROR_MESSAGE = "error_message"

        /**
         * The observer is bound to lifecycleOwner, so callbacks stop once that owner is destroyed.
         * States other than SUCCEEDED and FAILED, cancelled included, never reach the listener.
         * Callbacks run on the main thread, as LiveData observers do.
         */
        fun run(appContext: Context, lifecycleOwner: LifecycleOwner, url: String, callback: VideoListLoadListener) {
            val data = Data.Builder().putString(KEY_WEB_URL, url).build()
            val request = OneTimeWorkRequest.Builder(VideoListLoadWorker::class.java).setInputData(data).build()
            WorkManager.getInstance(appContext).apply {
                enqueue(request)
                getWorkInfoByIdLiveData(request.id).observe(lifecycleOwner) { info: WorkInfo? ->
                    val unknownErrorStr = "Unknown error."
                    if (info?.state === WorkInfo.State.SUCCEEDED) {
                        try {
                            // The anonymous TypeToken subclass keeps the generic type, so Gson
                            // builds a List of Map of String to String instead of untyped
                            // structures.
                            val typeToken = object: TypeToken<List<Map<String, String>>>() {}.type
                            // A missing or malformed result fails here, and the catch below
                            // reports it through onVideoListLoadFail.
                            val list: List<Map<String, String>> = Gson().fromJson(info.outputData.getString(KEY_RESULT), typeToken)
                            val isVideoList = info.outputData.getBoolean(KEY_IS_VIDEO_LIST, false)
                            Logger.v("VideoListLoadWorker, WorkManager job succeed.")
                            callback.onVideoListLoadSuccess(isVideoList, list)
                        } catch (e: Exception) {
                            CommonUtil.writeException(e)
                            // localizedMessage can be null; the fixed fallback text is used then.
                            callback.onVideoListLoadFail(e.localizedMessage ?: unknownErrorStr)
                        }
                    } else if (info?.state === WorkInfo.State.FAILED) {
                        val errMsg = info.outputData.getString(KEY_ERROR_MESSAGE)
                        Logger.v("VideoListLoadWorker, WorkManager job FAILED: $errMsg")
                        callback.onVideoListLoadFail(errMsg ?: unknownErrorStr)
                    }
                }
            }
        }
    }

    override fun doWork(): Result {
        val context = appContext
        // Requests carry the same User-Agent string as the device's WebView.
        val userAgent = WebSettings.getDefaultUserAgent(context)
        val inputWebUrl = inputData.getString(KEY_WEB_URL)
        // Missing input ends the job with a failure message instead of throwing.
        if(inputWebUrl == null) {
            val outputData = Data.Builder().putString(KEY_ERROR_MESSAGE, "Invalid argument. web_url").build()
            return Result.failure(outputData)
        }
        return try {
            // A null body ends the job with the localized request-failure message; exceptions
            // thrown by the request itself are handled by the catch below.
            val html: String = getHtml(inputWebUrl, userAgent) ?: return Result.failure(Data.Builder()
                .putString(KEY_ERROR_MESSAGE, context.getString(R.string.msg_http_request_fail))
                .build())

            // 글이 삭제된 경우 등 체크
            if (html.indexOf("해당게시물은 삭제 되었습니다.") > 0) {
                // When the deletion notice appears in the page, the job fails with the
                // deleted-article message before any parsing is tried.
                return Result.failure(Data.Builder()
                    .putString(KEY_ERROR_MESSAGE, context.getString(R.string.msg_http_article_deleted))
                    .build())
            }

            val result: List<Map<String, String?>> = getUrlList(html, inputWebUrl)
            // The list travels as a JSON string because Data holds only primitives and strings;
            // run decodes it again on the receiving side.
            val output = Data.Builder()
                .putString(KEY_RESULT, Gson().toJson(result))
                .putBoolean(KEY_IS_VIDEO_LIST, isVideoList)
                .build()
            Result.success(output)
        } catch (e: Exception) {
            CommonUtil.writeException(e)
            // localizedMessage may be null; run then falls back to its fixed unknown-error text.
            val output = Data.Builder().putString(KEY_ERROR_MESSAGE, e.localizedMessage).build()
            Result.failure(output)
        }
    }

    private fun getHtml(strUrl: String, userAgent: String): String? {
        // A new client is made for each call. execute blocks until the response arrives, and
        // doWork runs on a WorkManager background thread.
        val client = OkHttpClient()
        val requestBuilder = Request.Builder().url(strUrl).addHeader("User-Agent", userAgent)
        val response: Response = client.newCall(requestBuilder.build()).execute()
        return response.body?.string()
    }

    private fun getUrlList(html: String, url: String): List<Map<String, String?>> {
        // A page without the content area throws here; doWork's catch turns this into a failure
        // whose message includes the URL.
        val contentBody = getContentBody(html) ?: throw RuntimeException("디씨 본문 영역을 찾을 수 없습니다.\nURL: $url")
        // Example: a body containing SID M: gives isVideoList false and the music parser; one with
        // TITLE: and URL: but no SID M: gives true and the video parser; anything else gives true
        // and the generic parser.
        isVideoList = !contentBody.contains("SID M:") // 음악만 있는 웹 URL 형식
        val vlUrlParser = if (contentBody.contains("SID M:"))  DcWebMusicParser()
                          else if(contentBody.contains("TITLE: ") && contentBody.contains("URL: "))  DcWebVideoParser()
                          /** 그 외의 URL 형식 */
                          else DcWebUrlParser()
        return vlUrlParser.parse(contentBody)
    }

    private fun getContentBody(html: String): String? =
        C.slice(html, "thum-txtin", "reco-search")

    /**
     * run calls exactly one of these for a job that succeeds or fails, with the decoded maps or
     * with an error message.
     */
    interface VideoListLoadListener {
        fun onVideoListLoadSuccess(isVideoList: Boolean, dicItemList: List<Map<String, String>>)
        fun onVideoListLoadFail(errorMessage: String)
    }
}
