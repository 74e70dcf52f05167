/*
 * Supplies the event server's base URL, resolved through ServerConfig.pointAt, and the image
 * folder URL built on it.
 */
package com.landenor.smingpicmaker.sming_event

import com.landenor.smingpicmaker.network.config.ServerConfig

object SmingEventUrl {
    private const val USE_TEST = false

    fun getBaseUrl(): String {
        return ServerConfig.pointAt("https://sming-host.example/node/")
    }

    /**
     * Event image paths are appended to this folder URL.
     */
    fun getEventImageBaseUrl() = getBaseUrl() + "smingpicmaker/event_images/"
}
