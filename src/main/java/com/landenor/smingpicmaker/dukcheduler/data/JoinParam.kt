/*
 * Carries sign-up data that Gson maps to upper-case JSON keys.
 */
package com.landenor.smingpicmaker.dukcheduler.data

import com.google.gson.annotations.SerializedName

/**
 * fcmToken is the only nullable field, so a join can be built without a token.
 */
data class JoinParam(
   @SerializedName("NICKNAME")
   val nickname : String,

   @SerializedName("EMAIL")
   val email : String,

   @SerializedName("PASSWORD")
   val password : String,

   @SerializedName("FCM_TOKEN")
   val fcmToken : String?
)
