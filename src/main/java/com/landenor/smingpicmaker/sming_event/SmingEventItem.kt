package com.landenor.smingpicmaker.sming_event

import android.text.format.DateUtils
import com.google.gson.annotations.SerializedName
import com.landenor.smingpicmaker.util.CommonUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

class SmingEventItem {
    // 행사 항목 상태
    enum class Status(private val description: String) {
        PROGRESS_ING("진행중"), PROGRESS_WAITING("대기중"), PROGRESS_END("종료됨");

        override fun toString() = description
    }

    companion object {
        /**
         * Read once, when the class is first used; every item shares this base.
         */
        private val IMAGE_BASE_URL = SmingEventUrl.getEventImageBaseUrl()
    }

    // 행사 항목 아이디
    @SerializedName("EV_ID") var evItemId: Long = 0

    // 행사 기간: 시작 일시 (yyyyMMddHHmmss)
    @SerializedName("EV_START_DT") var evStartDt: String? = null

    // 행사 기간: 종료 일시 (yyyyMMddHHmmss)
    @SerializedName("EV_END_DT") var evEndDt: String? = null

    // 행사 제목
    @SerializedName("EV_TITLE") var evTitle: String? = null

    // 행사 출처
    @SerializedName("EV_SOURCE") var evSource: String? = null

    // 행사 상세 정보
    @SerializedName("EV_DETAILS") var evDetails: String? = null

    // 행사 원문 주소
    @SerializedName("EV_SOURCE_URL") var evSourceUrl: String? = null

    // 행사 이미지 파일 이름
    @SerializedName("EV_IMG_FILENAME") var evImgFileNm: String? = null

    // 행사 상세 정보 웹 주소
    @SerializedName("EV_DETAIL_URL") var evDetailUrl: String? = null

    // 행사 참가 신청 웹 주소
    @SerializedName("EV_APPLY_URL") var evApplyUrl: String? = null

    // 참가신청 요청 일시
    @SerializedName("RG_RQ_DT") var rgRequestDt: String? = null

    // 참가신청에 대한 답변 받을 이메일 주소
    @SerializedName("RG_RP_EMAIL") var rgReplyEmail: String? = null

    // 참석 가능 여부 (Y/N)
    @SerializedName("ADMIT_YN") var admitYn: String? = null

    // 행사 이미지 풀 주소
    val imageUrl: String
        get() = "${IMAGE_BASE_URL}$evImgFileNm"

    // 전달받은 현재 일시를 기준으로 행사의 진행 상태를 계산 (yyyyMMddHHmmss)
    fun getEventStatus(currDateTime: String): Status {
        var evStatus: Status

        // An item missing either bound counts as ended, so it is dropped wherever finished items
        // are excluded.
        if (evEndDt == null || evStartDt == null) {
            evStatus = Status.PROGRESS_END
        } else if (evEndDt!! <currDateTime) {
            evStatus = Status.PROGRESS_END
        } else if (evStartDt!! >currDateTime) {
            evStatus = Status.PROGRESS_WAITING
        } else {
            evStatus = Status.PROGRESS_ING
        }

        return evStatus
    }

    // 전달받은 현재 일시를 기준으로 시작일시(start, true) 또는 종료일시까지 남은 기간을 리턴 (yyyyMMddHHmmss)
    fun getRemainTime(isStart: Boolean, currDateTime: String): String? {
        val strBaseDt = if (isStart) evStartDt else evEndDt
        if (strBaseDt == null) return null

        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())

        try {
            val baseDate = dateFormat.parse(strBaseDt) ?: return null
            val currDate = dateFormat.parse(currDateTime) ?: return null

            // 시작(종료)일시와 현재 일시간의 차이 시간 계산
            val diffHour = abs((baseDate.time -currDate.time).toDouble()).toLong() / 3600000

            return when {
                // Under 24 hours the platform's relative phrase is used, with minutes as the
                // smallest unit.
                diffHour < 24 -> {
                    DateUtils.getRelativeTimeSpanString(baseDate.time, currDate.time, DateUtils.MINUTE_IN_MILLIS).toString()
                }
                // 24 to 47 hours are shown in hours (30 gives "30시간 후"). From 48 hours whole days
                // are shown (50 gives "2일 후").
                diffHour < 24 * 2 -> {
                    "${diffHour}시간 후"
                }
                else -> {
                    "${diffHour / 24}일 후"
                }
            }

        } catch (e: ParseException) {
            // An unparseable date gives null, the same as a missing one.
            CommonUtil.writeException(e)
            return null
        }
    }
}
