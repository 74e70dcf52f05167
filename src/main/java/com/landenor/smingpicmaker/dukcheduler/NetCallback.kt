/*
 * Adapts Retrofit's Callback to NetCallbackListener by reducing every outcome to a success flag, a
 * payload or message, and a status code. Only the four-argument constructor shows a NetLoading
 * overlay, and it does so at construction. Both onFailure and onResponse stop the overlay through
 * the nullable netLoading field. A successful response whose body is a CommonResponse is judged by
 * that body's own status: 200 gives success with its data, and any other value gives failure with
 * its message. HTTP errors and non-200 statuses are also recorded in Crashlytics.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.app.Activity

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import com.landenor.smingpicmaker.dukcheduler.data.CommonResponse
import com.landenor.smingpicmaker.network.NetCallbackListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetCallback<T>: Callback<T> {

    private val activity: Activity?
    private val call: Call<T>
    private val netCallbackListener: NetCallbackListener
    /**
     * Stays null unless the four-argument constructor ran, so the other two constructors never
     * show or hide an overlay.
     */
    private var netLoading: NetLoading? = null

    /**
     * The overlay appears before any request runs and goes away only when Retrofit delivers
     * onFailure or onResponse to this object.
     */
    constructor(netLoading: NetLoading, activity: Activity, call: Call<T>, netCallbackListener: NetCallbackListener) {
        this.activity = activity
        this.call = call
        this.netCallbackListener = netCallbackListener
        this.netLoading = netLoading
        netLoading.startProgress()
    }

    constructor(activity: Activity, call: Call<T>, netCallbackListener: NetCallbackListener) {
        this.activity = activity
        this.call = call
        this.netCallbackListener = netCallbackListener
    }

    constructor(call: Call<T>, netCallbackListener: NetCallbackListener) {
        this.activity = null
        this.call = call
        this.netCallbackListener = netCallbackListener
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        val message = t.message
        t.printStackTrace()
        Logger.e("NetCallback.onFailure - $message\n$Unit")
        // Transport failures reach netCallbackListener with no HTTP status; the overlay is hidden
        // and the exception recorded.
        this.netLoading?.stopProgress()
        // There is no HTTP response here, so -1 is passed as the status, and the throwable's
        // toString() replaces a null message.
        netCallbackListener.onResponse(false, message ?: t.toString(), -1)

        t.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Both non-2xx codes and 2xx responses with a null body take this path; for example, a 404
        // sends the error body text with status 404.
        if(!response.isSuccessful or (response.body() == null)) {
            response.errorBody()?.let {
                // the body can be read only once
                val errorText = it.string()
                netCallbackListener.onResponse(false, errorText, response.code())
                FirebaseCrashlytics.getInstance().recordException(RuntimeException(errorText))
            }
        } else {
            val bd = response.body()
             // Success depends on the body's status field, not on the HTTP code, so an HTTP 200
             // carrying status 500 reaches the listener as a failure with status 500.
             if( bd is CommonResponse<*> ){
                 if(bd.status == 200) {
                     netCallbackListener.onResponse(true, bd.data, bd.status)
                 } else {
                     netCallbackListener.onResponse(false, bd.message, bd.status)
                     FirebaseCrashlytics.getInstance().recordException(RuntimeException(bd.message))
                 }
             }
        }
        // This runs after either branch, so the overlay is dismissed for every response delivered
        // here.
        this.netLoading?.stopProgress()
    }
}
