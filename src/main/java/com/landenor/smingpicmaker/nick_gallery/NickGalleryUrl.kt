/*
 * Supplies the nick gallery server base URL through ServerConfig and builds the image folder URL
 * from it.
 */
package com.landenor.smingpicmaker.nick_gallery

import com.landenor.smingpicmaker.network.config.ServerConfig

object NickGalleryUrl {
    private val useTest = false

    val baseUrl: String
        get() = ServerConfig.pointAt("https://nick-gallery.example/sming_nick/")

    fun getEventImageBaseUrl(): String = baseUrl + "nick_images/"
}
