/*
 * Holds one event as Gson maps it from the server's JSON keys, and derives display data from it.
 * Start and end times are fourteen-digit yyyyMMddHHmmss strings: the status check compares them as
 * text and the remaining-time method parses them. Both take the caller's current time in the same
 * format, so a caller can judge many items against one instant.
 */
package com.landenor.smingpicmaker.smingEvent;

import android.text.format.DateUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SmingEventItem {

    /**
     * Read once when the class loads; getImageUrl appends the stored image file name to it.
     */
    private static final String IMAGE_BASE_URL = SmingEventUrl.GetEventImageBaseUrl();

    /**
     * Declaration order matters: the comparator sorts by ordinal, so ongoing events come before
     * waiting ones, which come before ended ones. toString returns the Korean label shown on
     * screen.
     */
    public enum Status {
        PROGRESS_ING("진행중"),
        PROGRESS_WAITING("대기중"),
        PROGRESS_END("종료됨");

        private String description;

        Status(String desc) { description = desc; }
        @Override
        public String toString() {
            return description;
        }
    }

    @SerializedName("EV_ID")
    public long evItemId;

    @SerializedName("EV_TITLE")
    public String evTitle;

    @SerializedName("EV_START_DT")
    public String evStartDt;

    @SerializedName("EV_END_DT")
    public String evEndDt;

    @SerializedName("EV_DETAILS")
    public String evDetails;

    @SerializedName("EV_DETAIL_URL")
    public String evDetailUrl;

    @SerializedName("EV_APPLY_URL")
    public String evApplyUrl;

    @SerializedName("EV_SOURCE")
    public String evSource;

    @SerializedName("EV_SOURCE_URL")
    public String evSourceUrl;

    @SerializedName("EV_IMG_FILENAME")
    public String evImgFileNm;

    @SerializedName("RG_RP_EMAIL")
    public String rgReplyEmail;

    @SerializedName("RG_RQ_DT")
    public String rgRequestDt;

    @SerializedName("ADMIT_YN")
    public String admitYn;

    public String getImageUrl() {
        return IMAGE_BASE_URL + evImgFileNm;
    }

    /**
     * Plain string comparison works because both sides are fixed-width digit strings. An event
     * ending before now is ended, one starting after now is waiting, and anything else, including
     * exactly at start or end, is ongoing.
     */
    public Status getEventStatus(String currDateTime) {
        if(evEndDt.compareTo(currDateTime) < 0)
            return Status.PROGRESS_END;
        if(evStartDt.compareTo(currDateTime) > 0)
            return Status.PROGRESS_WAITING;
        return Status.PROGRESS_ING;
    }

    String getRemainTime(boolean toStart, String currDateTime) {
        String remainTime = null;
        String remainDt = toStart ? evStartDt : evEndDt;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        try {
            Date dtRemain = sdf.parse(remainDt);
            Date dtNow= sdf.parse(currDateTime);

            // Hours are truncated from the absolute difference. Under 24 hours uses Android's
            // relative span at minute resolution; under 48 shows whole hours (30 hours gives 30);
            // otherwise whole days (50 hours gives 2). On a parse error the result stays null.
            long hour = Math.abs(dtRemain.getTime() - dtNow.getTime()) / 3600000;
            if(hour < 24)
                remainTime = DateUtils.getRelativeTimeSpanString(dtRemain.getTime(), dtNow.getTime(), 60000).toString();
            else if(hour < 48)
                remainTime = hour + "시간 후";
            else
                remainTime = hour / 24 + "일 후";
        } catch (ParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return remainTime;
    }

}
