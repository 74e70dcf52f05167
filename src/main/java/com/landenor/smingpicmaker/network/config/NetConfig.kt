package com.landenor.smingpicmaker.network.config

/**
 * 실제 서버에 요청을 보내기 위한 정보들을 담고 있는 클래스
 */
class NetConfig(val isJsonLogging: Boolean = false, val isAppDebugMode: Boolean = false) {

        /**
         * Both flags default to false.
         */
        data class Builder(var isJsonLogging: Boolean = false, var isAppDebugMode: Boolean = false) {

            fun build(): NetConfig {
                return NetConfig(isJsonLogging, isAppDebugMode)

            }
        }
    }
