package com.landenor.smingpicmaker.dukcheduler

import com.landenor.smingpicmaker.network.config.ServerConfig

object DukchedulerUrl {
    private val useTest get() = ServerConfig.serverUrl != null

    val baseUrl: String
        get() = if (useTest) "${ServerConfig.serverUrl}/sming_dukcheduler/" else "http://schedule-server.example/sming_dukcheduler/"

    val profileImageBaseUrl: String
        get() = baseUrl + "profile_images/"

    val artistImageBaseUrl: String
        get() = baseUrl + "artist_images/"

    val scheduleImageBaseUrl: String
        get() = baseUrl + "schedule_images/"
}
