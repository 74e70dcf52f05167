package com.landenor.smingpicmaker.dukcheduler

object DukchedulerUrl {
    private const val useTest = false

    fun getBaseUrl(): String {
        return "http://schedule-server.example/sming_dukcheduler/"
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
