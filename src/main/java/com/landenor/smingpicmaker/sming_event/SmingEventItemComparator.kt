package com.landenor.smingpicmaker.sming_event

// 스밍 이벤트/행사 항목들에 대한 비교 정렬 인터페이스 구현 클래스
class SmingEventItemComparator(private val currDateTime: String): Comparator<SmingEventItem> {

    // 스밍 이벤트/행사 정렬 기준 비교 메서드
    override fun compare(item1: SmingEventItem, item2: SmingEventItem): Int {
        var result = 0

        // 시작일시 또는 종료일시가 없는 이벤트/행사는 비교 없이 동일한 순서로 취급
        if(item1.evStartDt == null || item1.evEndDt == null || item2.evStartDt == null || item2.evEndDt == null)
            // Any pair with a missing date compares as equal, so the stable sort leaves them in
            // their incoming relative order.
            return result

        // Differing statuses sort by enum declaration order: in progress, then waiting, then
        // ended. Reordering the enum changes the list order.
        val status1 = item1.getEventStatus(currDateTime)
        val status2 = item2.getEventStatus(currDateTime)

        // 1. 이벤트/행사 진행 상태가 서로 다를 경우는 상태에 대한 Enum 정의 순서로 정렬(상태가 서로 다른 경우는 일시를 비교할 필요가 없음)
        if(status1 != status2) return status1.ordinal - status2.ordinal

        // 2. 이벤트/행사 진행 상태가 서로 같은 경우
        when(status1) {
            // 1) 진행 대기 중인 경우는, 시작일시 순서로 정렬
            SmingEventItem.Status.PROGRESS_WAITING -> {
                result = item1.evStartDt!!.compareTo(item2.evStartDt!!)
            }

            // 2) 진행 중인 경우는, 종료일시 순서로 정렬
            SmingEventItem.Status.PROGRESS_ING -> {
                result = item1.evEndDt!!.compareTo(item2.evEndDt!!)
            }

            // 3) 이미 종료된 이벤트/행사는, 종료일시 역순으로 정렬
            else -> {
                // Negated, so the most recently ended item comes first.
                result = item1.evEndDt!!.compareTo(item2.evEndDt!!) * -1
            }
        }

        return result
    }
}
