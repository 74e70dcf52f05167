package com.landenor.smingpicmaker.sming_list

/**
 * DC 게시글 본문(또는 붙여넣은 텍스트)에서 제목과 URL 목록을 뽑아내는 파서의 공통 부분.
 * 결과의 각 항목은 "title", "url" 키를 가진 Map 입니다.
 */
abstract class DcWebParser {

    /**
     * 한 줄의 종류
     */
    enum class ElementType {
        TITLE,
        SID,
        URL,
        GARBAGE
    }

    abstract fun parse(html: String): List<Map<String, String?>>

    abstract fun getUrlElementList(html: String): List<Map<String, String?>>

    abstract fun getElementType(element: String): ElementType

    /**
     * 줄에서 값을 꺼냅니다. 기본은 줄 전체입니다 (URL 로 시작하는 줄).
     */
    open fun getValue(element: String): String = element

    /**
     * HTML 에서 잘라낸 URL 문자열을 정리합니다. "http" 부터 URL 에 올 수 없는 첫 글자(공백, 따옴표,
     * 태그 괄호) 또는 "&nbsp;" 앞까지를 URL 로 보고 "&amp;" 는 "&" 로 바꿉니다.
     * @return 정리된 URL, 유효한 URL 이 남지 않으면 null
     */
    fun filterUrlString(url: String?): String? {
        if (url == null) return null

        val startIndex = url.indexOf("http")
        if (startIndex < 0) return null

        var filteredUrl = url.substring(startIndex)
        val endIndex = filteredUrl.indexOfFirst { it.isWhitespace() || it in URL_TERMINATORS }
        if (endIndex >= 0) {
            filteredUrl = filteredUrl.substring(0, endIndex)
        }
        filteredUrl = filteredUrl.substringBefore("&nbsp;").replace("&amp;", "&")

        // A scheme with nothing after it is no address.
        if (!isValidUrlAddr(filteredUrl) || filteredUrl.substringAfter("://").isEmpty()) {
            return null
        }
        return filteredUrl
    }

    /**
     * http:// 또는 https:// 로 시작하는지 검사합니다. 뒤에 다른 문자열이 붙어 있어도 됩니다.
     */
    fun isValidUrlAddr(s: String): Boolean =
        s.startsWith("http://") || s.startsWith("https://")

    companion object {
        private const val URL_TERMINATORS = "\"'<>"
    }
}
