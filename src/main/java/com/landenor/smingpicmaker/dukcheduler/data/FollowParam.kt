/*
 * Pairs a user id with an artist id, with no JSON key mapping.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class FollowParam(
    val userId: Int,
    val artistId: Int
)
