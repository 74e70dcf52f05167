/*
 * Holds the server URLs for the schedule feature. The base URL is passed through
 * ServerConfig.pointAt on every read, and the three image folder URLs add a folder name to that
 * base.
 */
package com.landenor.smingpicmaker.dukcheduler

import com.landenor.smingpicmaker.network.config.ServerConfig

object DukchedulerUrl {
    private const val useTest = false

    val baseUrl: String
        get() = ServerConfig.pointAt("http://schedule-server.example/sming_dukcheduler/")

    val profileImageBaseUrl: String
        get() = baseUrl + "profile_images/"

    val artistImageBaseUrl: String
        get() = baseUrl + "artist_images/"

    val scheduleImageBaseUrl: String
        get() = baseUrl + "schedule_images/"
}
