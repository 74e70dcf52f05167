package com.landenor.smingpicmaker.nick_gallery

import com.landenor.smingpicmaker.network.config.ServerConfig

object NickGalleryUrl {
    private val useTest get() = ServerConfig.serverUrl != null

    val baseUrl: String
        get() = if (useTest) "${ServerConfig.serverUrl}/sming_nick/" else "https://nick-gallery.example/sming_nick/"

    /**
     * Appends "nick_images/" to baseUrl, so baseUrl must keep its trailing slash.
     */
    fun getEventImageBaseUrl(): String = baseUrl + "nick_images/"
}
