/*
 * Holds one shared network configuration and turns it into Retrofit services built on OkHttp with
 * Gson. Each createService call builds a fresh client from the current config, so setNetConfig
 * must come first to affect a service. Services made earlier keep their old client. Requests are
 * sent asynchronously through NetCallback, with or without an Activity-bound NetLoading, and the
 * result reaches a NetCallbackListener.
 */
package com.landenor.smingpicmaker.network

import android.app.Activity
import com.landenor.smingpicmaker.dukcheduler.NetCallback
import com.landenor.smingpicmaker.dukcheduler.NetLoading
import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.network.config.NetConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetManager {
    /**
     * Both flags default to false, so body logging stays off until a config enabling both is set.
     */
    private var netConfig: NetConfig = NetConfig.Builder().build()

    /**
     * 인터넷을 설정한다.
     */
    fun setNetConfig(config: NetConfig) {
        this.netConfig = config
    }

    /**
     * 인터넷 연결을 위한 OkHttpClient
     */
    private fun getOkHttpClientBuilder(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Added before the logging interceptor, so it runs first on each request.
        builder.addInterceptor(DefaultHttpInterceptor())
        // Body logging needs both flags; if either is false, only DefaultHttpInterceptor is added.
        if (netConfig.isAppDebugMode && netConfig.isJsonLogging) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(httpLoggingInterceptor)
        }
        return builder.build()
    }

    /**
     * retrofit 구현하기
     */
    fun <T> createService(serviceClass: Class<T>, baseUrl: String): T {
        val retrofit =
            Retrofit.Builder().baseUrl(baseUrl).client(getOkHttpClientBuilder())
                .addConverterFactory(GsonConverterFactory.create()).build()
        return retrofit.create(serviceClass)
    }

    /**
     * 실제 서버로 요청을 보내는 역할을 한다.
     */
    fun <E> call(activity: Activity, call: Call<CommonResponse<E>>, netCallbackListener: NetCallbackListener) {
        // A new NetLoading is made for each request and handed to the callback along with the
        // activity.
        val netLoading = NetLoading(activity)
        call.enqueue(NetCallback<CommonResponse<E>>(netLoading, activity, call, netCallbackListener))
    }

    /**
     * 로딩 표시 없이 서버로 요청을 보낸다.
     */
    fun <E> call(call: Call<CommonResponse<E>>, netCallbackListener: NetCallbackListener) {
        call.enqueue(NetCallback<CommonResponse<E>>(call, netCallbackListener))
    }
}
