package com.landenor.smingpicmaker.nickGallery

import com.google.gson.annotations.SerializedName

/*
* 공감아이콘 클릭 정보
* */
data class LikeInfo(
    /*
    * 그림의 고유번호
    * */
    @SerializedName("NICK_ID")
    val nickId: Int,
    /*
    * 사용자 디바이스의 고유아이디
    * */
    @SerializedName("UUID")
    val uuid: String
)
