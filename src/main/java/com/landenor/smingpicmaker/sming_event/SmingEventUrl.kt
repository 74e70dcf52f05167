package com.landenor.smingpicmaker.sming_event

import com.landenor.smingpicmaker.network.config.ServerConfig

object SmingEventUrl {
    private val USE_TEST get() = ServerConfig.serverUrl != null

    fun getBaseUrl(): String {
        return if (USE_TEST) "${ServerConfig.serverUrl}/node/" else "https://sming-host.example/node/"
    }

    /**
     * Image paths hang off the same base as the API endpoints.
     */
    fun getEventImageBaseUrl() = getBaseUrl() + "smingpicmaker/event_images/"
}
