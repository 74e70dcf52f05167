/*
 * Wraps one mutable nickname string, so the generated equality and copy follow that single field.
 */
package com.landenor.smingpicmaker.dukcheduler.data

data class NicknameChangeParam(
    var nickname: String
)
