package com.landenor.smingpicmaker.dukcheduler

import com.landenor.smingpicmaker.network.config.ServerConfig

object DukchedulerUrl {
    private val useTest get() = ServerConfig.serverUrl != null

    fun getBaseUrl(): String {
        return if (useTest) "${ServerConfig.serverUrl}/sming_dukcheduler/" else "http://schedule-server.example/sming_dukcheduler/"
    }

    fun getProfileImageBaseUrl(): String {
        return getBaseUrl() + "profile_images/"
    }

    fun getArtistImageBaseUrl(): String {
        return getBaseUrl() + "artist_images/"
    }

    fun getScheduleImageBaseUrl(): String {
        return getBaseUrl() + "schedule_images/"
    }
}
