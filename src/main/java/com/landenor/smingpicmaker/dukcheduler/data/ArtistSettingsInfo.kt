/*
 * Holds an artist's images and modifier name; only profileImg may be null.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class ArtistSettingsInfo(
    val artistImg: String,
    val profileImg: String?,
    val modifierName: String
)
