package com.landenor.smingpicmaker.nickGallery

object NickGalleryUrl {
    private val useTest = false

    val baseUrl: String
        get() = "https://nick-gallery.example/sming_nick/"

    /**
     * Appends "nick_images/" to baseUrl, so baseUrl must keep its trailing slash.
     */
    val eventImageBaseUrl: String
        get() = baseUrl + "nick_images/"
}
