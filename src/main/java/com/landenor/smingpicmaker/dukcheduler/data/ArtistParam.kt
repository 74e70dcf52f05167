/*
 * Carries one artist record that Gson fills from upper-case JSON keys, and implements Serializable
 * so Java serialization can store or pass the whole object.
 */
package com.landenor.smingpicmaker.dukcheduler.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * isFollowing stays an Int as sent, not a Boolean.
 */
data class ArtistParam(
    @SerializedName("ARTIST_ID") val artistId: Int,
    @SerializedName("ARTIST_NAME") val artistName: String,
    @SerializedName("PROFILE_IMG") val profileImage: String,
    @SerializedName("FOLLOWER_COUNT") val followerCount: Int,
    @SerializedName("ADMIT_YN") val admitYn: Char,
    @SerializedName("REQUESTER_EMAIL") val requesterEmail: String,
    @SerializedName("IS_FOLLOWING") val isFollowing: Int
) : Serializable
