package com.landenor.smingpicmaker.sming_list

import java.io.Serializable

class ListItem : Serializable {
    var listId: Long = 0
    var showOrder: Int = 0
    var listName: String = ""
    var subList: MutableList<VideoItem> = mutableListOf()

    val itemCount: Int
        get() = subList.size

    val isEmpty: Boolean
        get() = this.itemCount == 0

    /**
     * 리스트의 타입을 반환합니다.
     */
    val listType: Type get() {
        // Returning early for an empty list keeps first() from throwing NoSuchElementException.
        if (isEmpty) return Type.EMPTY
        
        // Only the first item decides the type, so a mixed list takes the type of its first entry.
        val firstVideoUrl = subList.first().videoUrl
        
        return when {
            // "M:" is the prefix DcWebMusicParser adds to SID values.
            firstVideoUrl.startsWith("M:") -> Type.MUSIC
            firstVideoUrl.startsWith("http") -> Type.VIDEO
            else -> Type.UNKNOWN
        }
    }
    
    /**
     * 리스트 타입
     */
    enum class Type {
        EMPTY,      // 빈 리스트
        MUSIC,      // 음악 리스트 (M:로 시작)
        VIDEO,      // 비디오 리스트 (http로 시작)
        UNKNOWN     // 알 수 없는 타입
    }
}
