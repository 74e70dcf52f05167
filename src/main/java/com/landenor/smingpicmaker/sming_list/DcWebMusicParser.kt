/*
 * Turns page text into title and url maps for music entries. getUrlElementList breaks the text
 * after every ">", treats lines starting with "스밍 : " as a new current title and lines starting
 * with "SID M:" as entries tagged with that title; parse then cleans both fields with
 * filterString. The current title carries across lines, so several SID lines after one title share
 * it, and SID lines before any title get a null title.
 */
package com.landenor.smingpicmaker.sming_list

import java.util.HashMap

/**
 * DC 웹 페이지에서 음악 관련 콘텐츠를 파싱하는 파서
 */
class DcWebMusicParser : DcWebParser() {
    
    override fun parse(html: String): List<Map<String, String?>> {
        return getUrlElementList(html)
            .mapNotNull { urlElement ->
                val filteredUrl = filterString(urlElement["url"]) ?: return@mapNotNull null
                // filterString returns null only for a null title, so this fallback just keeps
                // that null.
                val filteredTitle = filterString(urlElement["title"]) ?: urlElement["title"]
                
                hashMapOf<String, String?>().apply {
                    put("title", filteredTitle)
                    put("url", filteredUrl)
                }
            }
    }
    
    override fun getUrlElementList(html: String): List<Map<String, String?>> {
        // Putting a line break after each ">" moves text that follows a tag to the start of a
        // line, which getElementType needs because it matches only at index 0.
        val preprocessedHtml = html.replace(">".toRegex(), ">\n")
        
        val lines = preprocessedHtml.split("\n".toRegex())
        val urlElements = mutableListOf<HashMap<String, String?>>()
        var currentTitle: String? = null
        
        for (line in lines) {
            val elementType = getElementType(line)
            
            when (elementType) {
                ElementType.TITLE -> {
                    // getValue cuts at the first colon, so "스밍 : Song" gives " Song", trimmed to
                    // "Song".
                    currentTitle = getValue(line).trim()
                }
                ElementType.SID -> {
                    // For "SID M:123" the first colon follows "SID M", so the value is "123" and
                    // the url becomes "M:123"; ListItem.listType treats this "M:" prefix as music.
                    val url = "M:${getValue(line).trim()}"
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
    
    override fun getElementType(element: String): ElementType {
        return when {
            element.indexOf("스밍 : ") == 0 -> ElementType.TITLE
            element.indexOf("SID M:") == 0 -> ElementType.SID
            else -> ElementType.GARBAGE
        }
    }
    
    override fun getValue(element: String): String {
        val separatorIndex = element.indexOf(":")
        if (separatorIndex == -1) return element
        
        return element.substring(separatorIndex + 1)
    }
    
    /**
     * 문자열에서 HTML 태그와 이스케이프 문자를 제거합니다.
     */
    private fun filterString(code: String?): String? {
        if (code == null) return null
        
        var filteredCode = code
        
        // HTML 태그 시작 전까지만 추출
        val htmlTagIndex = filteredCode.indexOf("<")
        // The check is greater than zero, so "abc<br>" becomes "abc" while a value that starts
        // with "<" is kept whole.
        if (htmlTagIndex > 0) {
            filteredCode = filteredCode.substring(0, htmlTagIndex)
        }
        
        // HTML 엔티티 디코딩
        filteredCode = filteredCode
            .replace("&lt;".toRegex(), "<")
            .replace("&gt;".toRegex(), ">")
            .replace("&amp;".toRegex(), "&")
        
        // &amp; is decoded last, so "&amp;lt;" ends as "&lt;" rather than "<".
        return filteredCode
    }
}
