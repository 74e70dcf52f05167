package com.landenor.smingpicmaker.dialog.datetime

import java.util.Locale

// 자체 제작 날짜 시간 형식 문자열
class MyDateTimeFormat {
    var useYear = false
    var useMonth = false
    var useDay = false
    var useHour = false
    var useMin = false
    var useSec = false
    /**
     * Any value other than 2 builds "yyyy", so 0 also gives four digits.
     */
    var yearDigit = 0 // 0, 2, 4 중 하나
    var use24hour = false
    var use0Padding = false
    /**
     * Date and time codes overlap: 1 is a dot for dateDelim but a colon for timeDelim.
     */
    var dateDelim = 0 // 구분자 없음(0), 점(.), 슬래시(/), 하이픈(-), 한글(년월일)
    var timeDelim = 0 // 없음, 콜론(:), 한글(시분초)

    // type 1: 날짜만, 2: 시간만, 그 외: 날짜와 시간
    fun assembleFormatString(type: Int): String {
        val strDateFormat = assembleDateFormatString()
        val strTimeFormat = assembleTimeFormatString()
        return when (type) {
            1 -> strDateFormat
            2 -> strTimeFormat
            else -> (strDateFormat + "  " + strTimeFormat).trim()
        }
    }

    // 날짜 문자열 형식을 생성해서 반환
    // @return 날짜 형식 문자열
    private fun assembleDateFormatString(): String {
        val strYear = if (yearDigit == 2) "yy" else "yyyy"
        val strMonth = if (use0Padding) "MM" else "M"
        var strDay = if (use0Padding) "dd" else "d"
        // The Korean style puts a unit after each part. With the day off a trailing space remains,
        // e.g. "yyyy년 MM월 ".
        if (dateDelim == DATE_DELIM_KOR) {
            var res = ""
            if (useYear) res += "${strYear}년 "
            if (useMonth) res += "${strMonth}월 "
            if (useDay) res += "${strDay}일"
            return res
        }
        val strDateDelim = getDateDelim(dateDelim)
        var strDateFormat = if (useYear) strYear else ""
        // A delimiter goes in only when a part already precedes. With year and day but no month
        // and a dash, the result is "yyyy-dd".
        if (!(strDateFormat.length <= 0 || !useMonth)) strDateFormat += strDateDelim
        if (useMonth) strDateFormat += strMonth
        if (!(strDateFormat.length <= 0 || !useDay)) strDateFormat += strDateDelim
        if (useDay) strDateFormat += strDay
        return strDateFormat
    }

    // 시간 형식 문자열을 생성해서 반환
    // @return 시간 형식 문자열
    private fun assembleTimeFormatString(): String {
        val strHH: String
        var strMM = "mm"
        var strSS = "ss"
        if (use24hour) {
            strHH = if (use0Padding) "HH" else "H"
        } else {
            strHH = if (use0Padding) "hh" else "h"
        }
        // In 12-hour form the marker "a " comes before the hour, e.g. "a hh:mm".
        val strAM: String = if (use24hour) { "" } else { "a " }
        if (timeDelim == TIME_DELIM_KOR) {
            // Only the Korean style drops minute and second padding. The other style always uses
            // "mm" and "ss".
            if (!use0Padding) {
                strMM = "m"
                strSS = "s"
            }
            var res = ""
            if (useHour) res += "$strAM${strHH}시"
            if (useMin) res += "${strMM}분"
            if (useSec) res += "${strSS}초"
            return res
        }
        val strTimeDelim = getTimeDelim(timeDelim)
        var strTimeFormat = if (useHour) strAM + strHH else ""
        if (!(strTimeFormat.length <= 0 || !useMin)) strTimeFormat += strTimeDelim
        if (useMin) strTimeFormat += "mm"
        if (!(strTimeFormat.length <= 0 || !useSec)) strTimeFormat += strTimeDelim
        if (useSec) strTimeFormat += "ss"
        return strTimeFormat
    }

    // 날짜 시간 형식 문자열 분석, 세국가별로 사용하는 날짜 시간 형식 문자열을 분석해서 어떤 항목을
    // 사용하고 그것을 어떻게 보기 좋게 표현할지를 자체 규격 형태로 반환함
    // @strDateTimeFormat 날짜시간 형식 문자열
    private fun analyze(strDateTimeFormat: String) {
        // Order matters: the use flags feed getUse0Padding, and yearDigit and use0Padding feed
        // getDateDelim.
        useYear = strDateTimeFormat.contains("y")
        useMonth = strDateTimeFormat.contains("M")
        useDay = strDateTimeFormat.contains("d")
        // The hour matches "h" or "H". Minute is lowercase "m" and month is uppercase "M".
        useHour = strDateTimeFormat.lowercase(Locale.getDefault()).contains("h")
        useMin = strDateTimeFormat.contains("m")
        useSec = strDateTimeFormat.contains("s")
        yearDigit = getYearDigit(strDateTimeFormat)
        use24hour = strDateTimeFormat.contains("H")
        use0Padding = getUse0Padding(strDateTimeFormat)
        dateDelim = getDateDelim(strDateTimeFormat)
        timeDelim = getTimeDelim(strDateTimeFormat)
    }

    // yy 또는 yyyy 형식구분 값 리턴
    // @strDateTimeFormat 분석대상 날짜 시간 형식 문자열
    // @return yy가 없는 경우 0, y가 yy(2자리) 형식인 경우 2, 4(4자리) 형식인 경우 4
    private fun getYearDigit(strDateTimeFormat: String): Int {
        if (strDateTimeFormat.contains("yyyy")) return 4
        return if (strDateTimeFormat.contains("yy")) 2 else 0
    }

    // 0붙이기 형식인지 알려주는 값을 리턴
    // @strDateTimeFormat 분석대상 날짜 형식 문자열
    // @return 0붙이기 형식이면 true, 아니면 false
    private fun getUse0Padding(strDateTimeFormat: String): Boolean {
        // Decided only by the first used field, in month, day, hour, minute, second order.
        return if (useMonth) strDateTimeFormat.contains("MM") else if (useDay) strDateTimeFormat.contains(
            "dd"
        ) else if (useHour) strDateTimeFormat.contains(
            "hh", true
        ) else if (useMin) strDateTimeFormat.contains(
            "mm"
        ) else if (useSec) strDateTimeFormat.contains(
            "ss"
        ) else false
    }

    // 날짜 구분자 값 리턴
    // @strDateTimeFormat 분석대상 날짜 시간 형식 문자열
    // @return DELIM_NONE(0): 구분자 없는 형식, DATE_DELIM_XXXX(1이상): 구분자 있는 형식으로서 구분자 값
    private fun getDateDelim(strDateTimeFormat: String): Int {
        // 년, 월, 일 중 두 항목 이상 사용할 때만 구분자가 의미 있음
        if ((if (useYear) 1 else 0) + (if (useMonth) 1 else 0) + (if (useDay) 1 else 0) < 2) {
            return DELIM_NONE
        }
        // Points just past the first year, month or day run. "yyyy-MM-dd"
        // gives index 4 ('-'), "MM/dd/yyyy" gives 2 ('/'), and "M.d" gives 1 ('.').
        val first = strDateTimeFormat.indexOfFirst { it == 'y' || it == 'M' || it == 'd' }
        var idx = first
        if (first != -1) {
            while (idx < strDateTimeFormat.length && strDateTimeFormat[idx] == strDateTimeFormat[first]) idx++
        }
        if (idx == -1) return DELIM_NONE
        // A letter there means no delimiter, e.g. "yyyyMMdd". Any other non-delimiter character
        // counts as the Korean style.
        when (strDateTimeFormat[idx].toString()) {
            "-" -> return DATE_DELIM_DASH
            "." -> return DATE_DELIM_POINT
            "/" -> return DATE_DELIM_SLASH
            "D", "M", "d", "m" -> return DELIM_NONE
            else -> return DATE_DELIM_KOR // y, M, d 앞의 한쪽으로 치우쳐 있으면서 구분자가 아닌 경우 모두 한글형식으로 판단
        }
    }

    // 시간 구분자 값 리턴
    // @strDateTimeFormat 분석대상 날짜 시간 형식 문자열
    // @return DELIM_NONE(0): 구분자 없는 형식, TIME_DELIM_XXXX(1이상): 구분자 있는 형식으로서 구분자 값
    private fun getTimeDelim(strDateTimeFormat: String): Int {
        // 시, 분, 초 중 두 항목 이상 사용할 때만 구분자가 의미 있음
        if ((if (useHour) 1 else 0) + (if (useMin) 1 else 0) + (if (useSec) 1 else 0) < 2) {
            return DELIM_NONE
        }
        val idx = if (useHour) {
            strDateTimeFormat.lowercase(Locale.getDefault()).indexOf("h")
        } else  if (useMin) {
            strDateTimeFormat.indexOf("m")
        } else {
            -1
        }
        if (idx == -1) return DELIM_NONE
        // The search starts at the first hour or minute letter, and a colon wins over Korean
        // units. For example, "a h:mm" gives the colon.
        if (strDateTimeFormat.indexOf(":", idx) > 0) return TIME_DELIM_COLON
        if (strDateTimeFormat.indexOf("시", idx) > 0) return TIME_DELIM_KOR
        if (strDateTimeFormat.indexOf("분", idx) > 0) return TIME_DELIM_KOR
        return if (strDateTimeFormat.indexOf("초", idx) > 0) TIME_DELIM_KOR else DELIM_NONE
    }

    companion object {
        /**
         * 날짜, 시간 구분자 형식
         */
        private const val DELIM_NONE = 0 // 구분자 없는 형식
        private const val DATE_DELIM_POINT = 1
        private const val DATE_DELIM_SLASH = 2
        private const val DATE_DELIM_DASH = 3
        private const val DATE_DELIM_KOR = 4
        private const val TIME_DELIM_COLON = 1
        private const val TIME_DELIM_KOR = 2

        /**
         * @param dateDelim 다음중 하나 (0:없음 1: 점 2:슬래시 3:하이픈 4:한글)
         * @return 구분자 문자열
         */
        private fun getDateDelim(dateDelim: Int): String {
            when (dateDelim) {
                DATE_DELIM_POINT -> return "."
                DATE_DELIM_SLASH -> return "/"
                DATE_DELIM_DASH -> return "-"
            }
            return ""
        }

        // 시간 구분자 값 구현
        // @return 구분자 문자열, 없으면 ""
        // timeDelim 시간 항목 구분자 (TIME_DELIM_XXXX 중 하나 선택)
        private fun getTimeDelim(timeDelim: Int): String {
            if (timeDelim == TIME_DELIM_COLON) return ":"
            return ""
        }

        // 날짜 시간 형식 문자열 분석, 세국가별로 사용하는 날짜 시간 형식 문자열을 분석해서 어떤 항목을
        // 사용하고 그것을 어떻게 보기 좋게 표현할지를 자체 규격 형태로 반환함
        // @format 날짜시간 형식 문자열
        // @return 분석결과를 얻기 위한 자체규격 객체 생성해서 반환
        fun analyzeFrom(format: String): MyDateTimeFormat {
            // analyze is private, so this is the only way to fill a format from a pattern string.
            val dtfmt = MyDateTimeFormat()
            dtfmt.analyze(format)
            return dtfmt
        }
    }
}
