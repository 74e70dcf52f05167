/*
 * Pulls bare URLs out of text. getUrlElementList starts a new line before every "http" and keeps
 * the lines isValidUrlAddr accepts; parse cleans each with filterUrlString, skips nulls and
 * adjacent repeats, and always leaves the title empty.
 */
package com.landenor.smingpicmaker.sming_list

import java.util.ArrayList

/**
 * 간단한 URL 텍스트를 파싱하는 파서
 */
class DcWebUrlParser : DcWebParser() {
    
    override fun parse(html: String): List<Map<String, String?>> {
        val urlList = getUrlElementList(html)
            .mapNotNull { it["url"] }
        
        val urls = ArrayList<Map<String, String?>>()
        var lastUrl = ""
        
        for (url in urlList) {
            val filteredUrl = filterUrlString(url) ?: continue
            
            // Only the last kept URL is compared, so a, a, b, a yields a, b, a.
            if (lastUrl != filteredUrl) {
                lastUrl = filteredUrl
                
                val urlMap = hashMapOf<String, String?>().apply {
                    put("title", "")
                    put("url", filteredUrl)
                }
                urls.add(urlMap)
            }
        }
        
        return urls
    }
    
    override fun getUrlElementList(html: String): List<Map<String, String?>> {
        // Each URL then starts its own line, and any text between two URLs stays at the tail of
        // the first one.
        val preprocessedHtml = html.replace("http".toRegex(), "\nhttp")
        
        val lines = preprocessedHtml.split("\n".toRegex())
        
        return lines
            .filter { getElementType(it) == ElementType.URL }
            .map { url ->
                val cleanUrl = getValue(url).trim()
                hashMapOf<String, String?>().apply {
                    put("title", "")
                    put("url", cleanUrl)
                }
            }
    }
    
    override fun getElementType(element: String): ElementType {
        return if (isValidUrlAddr(element)) {
            ElementType.URL
        } else {
            ElementType.GARBAGE
        }
    }
}
