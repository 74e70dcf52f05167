/*
 * Names five link categories, from news and media to open chat and other.
 */
package com.landenor.smingpicmaker.dukcheduler.data

enum class DukLinkType {
    News,
    Photo,
    Movie,
    OpenChat,
    Etc;
}
