package com.landenor.smingpicmaker.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Every client that NetManager builds runs its requests through this interceptor first. The app
 * sets no common header, so requests go on unchanged.
 */
class DefaultHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
