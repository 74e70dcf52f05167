package com.landenor.smingpicmaker.sming_list

import android.text.TextUtils
import com.landenor.smingpicmaker.C
import com.landenor.smingpicmaker.network.config.ServerConfig

object DcUrlConverter {
    
    private val MOBILE_URL_TEMPLATE get() = ServerConfig.pointAt("http://m.dcinside.com/view.php?id=%s&no=%s")
    
    /**
     * DC인사이드 URL이 유효한지 검사합니다.
     * @param url 검사할 URL
     * @return 유효한 DC인사이드 URL이면 true
     */
    fun isValidDcUrl(url: String): Boolean {
        // The host check applies only here. getNormalizedUrl accepts any URL that matches either
        // shape.
        if (!url.contains("dcinside.com")) {
            return false
        }
        
        return isParamUrl(url) || isRestUrl(url)
    }
    
    /**
     * DC인사이드 URL을 모바일 URL 형태로 변환합니다.
     * @param url 변환할 URL
     * @return 변환된 URL 또는 null (변환 실패시)
     */
    fun getNormalizedUrl(url: String): String? {
        return when {
            isParamUrl(url) -> convertParamUrl(url)
            isRestUrl(url) -> convertRestUrl(url)
            else -> null
        }
    }
    
    /**
     * 파라미터 형태의 URL인지 확인합니다.
     */
    private fun isParamUrl(url: String): Boolean {
        // Both markers must appear, so the id has to be the first query parameter ("?id="), and no
        // must follow an "&".
        return url.contains("?id=") && url.contains("&no=")
    }
    
    /**
     * REST 형태의 URL인지 확인합니다.
     */
    private fun isRestUrl(url: String): Boolean {
        val elements = url.split("/")
        if (elements.size != 5 && elements.size != 6) {
            return false
        }
        
        val keyword = elements.last()
        return TextUtils.isDigitsOnly(keyword)
    }
    
    /**
     * 파라미터 형태의 URL을 모바일 URL로 변환합니다.
     */
    private fun convertParamUrl(url: String): String? {
        // If either slice returns null, the whole conversion returns null.
        val id = C.slice(url, "?id=", "&") ?: return null
        val no = C.slice(url, "&no=", "&") ?: return null
        
        return String.format(MOBILE_URL_TEMPLATE, id, no)
    }
    
    /**
     * REST 형태의 URL을 모바일 URL로 변환합니다.
     */
    private fun convertRestUrl(url: String): String? {
        val elements = url.split("/")
        if (elements.size < 5) return null
        
        // The last two segments give the board and the post number. For ".../board/123", dckey is
        // "board" and ekey is "123".
        val ekey = elements[elements.size - 1]
        val dckey = elements[elements.size - 2]
        
        if (dckey.isEmpty() || ekey.isEmpty()) return null
        
        return String.format(MOBILE_URL_TEMPLATE, dckey, ekey)
    }
}
