package com.landenor.smingpicmaker.network.config

/**
 * Points the app at one server for its servers' calls: the JVM system property
 * smingpicmaker.server (e.g. http://127.0.0.1:8080, the stub server in stubs/server) replaces the
 * scheme and host of every server URL the app names, and the path stays. Without it the app's
 * own URLs stay.
 */
object ServerConfig {
    private const val PROPERTY = "smingpicmaker.server"

    /** [url] on the property's server with its own path, or [url] itself when no server is set. */
    fun pointAt(url: String): String {
        val server = System.getProperty(PROPERTY)?.trimEnd('/') ?: return url
        return server + url.substring(url.indexOf('/', url.indexOf("://") + 3))
    }
}
