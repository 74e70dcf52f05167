package com.landenor.smingpicmaker.util;

public class VersionCheckResult {
    // 최신 버전
    public String mLatestVer;
    // 사용 가능한 최소 버전
    public String mMinimumVer;
    // 업데이트 안내 메시지
    public String mUpdateMsg;
    // 버전 체크 성공 여부
    public boolean mIsSuccess = false;

    /**
     * mNoticeVer 0 means there is no notice.
     */
    public int mNoticeVer = 0;
    public String mNoticeTitle = "";
    public String mNoticeMsg ="";
    // 조건을 충족했을 때 Google Play 리뷰 작성을 요청 (상태 변수)
    boolean mAskWriteReview = false;  // Server Side Variable

    public boolean hasNewNotice(int lastReadNoticeVer, boolean hasLastReadNotice) {
        if (mNoticeVer == 0)
            return false;

        // A notice counts as new when its version is above the last one read, or when none has
        // been read yet.
        if (mNoticeVer > lastReadNoticeVer || !hasLastReadNotice)
            return true;
        else
            return false;
    }
}
