/*
 * Extracts titled video links from post HTML. getUrlElementList turns "&nbsp;", "TITLE :", "URL :"
 * and br tags into spaces and line starts, remembers the latest title, and emits a map for each
 * URL line whose text from "http" on passes isValidUrlAddr. parse then runs filterUrlString on
 * each url, dropping entries where it gives null, and filterTitleString on each title. A URL that
 * appears before any TITLE line gets a null title, which becomes "".
 */
package com.landenor.smingpicmaker.sming_list

import java.util.HashMap

/**
 * DC 웹 페이지에서 비디오 관련 콘텐츠를 파싱하는 파서
 */
class DcWebVideoParser : DcWebParser() {
    
    override fun parse(html: String): List<Map<String, String?>> {
        return getUrlElementList(html)
            .mapNotNull { urlElement ->
                val url = urlElement["url"] ?: return@mapNotNull null
                val filteredUrl = filterUrlString(url) ?: return@mapNotNull null
                val filteredTitle = filterTitleString(urlElement["title"])
                
                hashMapOf<String, String?>().apply {
                    put("title", filteredTitle)
                    put("url", filteredUrl)
                }
            }
    }
    
    override fun getUrlElementList(html: String): List<Map<String, String?>> {
        // HTML 엔티티 디코딩
        var preprocessedHtml = html
            .replace("&nbsp;".toRegex(), " ")
        
        // 공백 정리 및 구분자 처리
        preprocessedHtml = preprocessedHtml
            .replace("\r".toRegex(), "")
            .replace("\t".toRegex(), "")
            .replace("TITLE : ".toRegex(), "\nTITLE: ")
            .replace("TITLE: ".toRegex(), "\nTITLE: ")
            .replace("URL : ".toRegex(), "\nURL: ")
            .replace("URL: ".toRegex(), "\nURL: ")
            .replace("<br />".toRegex(), "\n")
            .replace("<br>".toRegex(), "\n")
        
        // Each marker gets two line breaks ("TITLE : " becomes "\nTITLE: ", then "\n\nTITLE: ");
        // the empty lines this makes are GARBAGE and skipped.
        val lines = preprocessedHtml.split("\n".toRegex())
        val urlElements = mutableListOf<HashMap<String, String?>>()
        var currentTitle: String? = null
        
        for (line in lines) {
            val elementType = getElementType(line)
            
            when (elementType) {
                ElementType.TITLE -> {
                    // getValue splits at the first space, so "TITLE: My Song" gives "My Song".
                    currentTitle = getValue(line).trim()
                }
                ElementType.URL -> {
                    val url = getValue(line).trim()
                    val urlMap = hashMapOf<String, String?>().apply {
                        put("title", currentTitle)
                        put("url", url)
                    }
                    urlElements.add(urlMap)
                }
                else -> continue
            }
        }
        
        return urlElements
    }
    
    override fun getValue(element: String): String {
        val separatorIndex = element.indexOf(" ")
        if (separatorIndex == -1) return element
        
        return element.substring(separatorIndex + 1)
    }
    
    override fun getElementType(element: String): ElementType {
        return when {
            element.indexOf("TITLE: ") == 0 -> ElementType.TITLE
            element.indexOf("URL: ") == 0 -> {
                val urlIndex = element.indexOf("http")
                // This return leaves getElementType directly with GARBAGE when the line has no
                // "http".
                if (urlIndex < 0) return ElementType.GARBAGE
                
                val url = element.substring(urlIndex)
                if (isValidUrlAddr(url)) {
                    ElementType.URL
                } else {
                    ElementType.GARBAGE
                }
            }
            else -> ElementType.GARBAGE
        }
    }
    
    /**
     * 제목 문자열에서 HTML 태그와 이스케이프 문자를 제거합니다.
     */
    private fun filterTitleString(code: String?): String {
        if (code == null) return ""
        
        var filteredCode = code
        
        // </ 태그 전까지만 추출
        val closingTagIndex = filteredCode.indexOf("</")
        // "Song</a>" becomes "Song"; an opening tag such as "<b>" before the text is not removed.
        if (closingTagIndex != -1) {
            filteredCode = filteredCode.substring(0, closingTagIndex)
        }
        
        // HTML 엔티티 디코딩
        filteredCode = filteredCode
            .replace("&lt;".toRegex(), "<")
            .replace("&gt;".toRegex(), ">")
            .replace("&amp;".toRegex(), "&")
        
        return filteredCode
    }
}
