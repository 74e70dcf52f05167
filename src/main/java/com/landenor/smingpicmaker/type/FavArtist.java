/*
 * Plain record of one favourite artist's play count and locally stored album-art thumbnail, with a
 * check for whether that thumbnail is older than a given number of days.
 */
package com.landenor.smingpicmaker.type;

//최애 가수 표현용 자료형
public class FavArtist {
    public long    artistId;
    public String  artistName;
    public int     listenCount;
    public String  thumbnailFilename;  // 로컬 스토리지에 저장된 앨범썸네일 파일명
    public long    thumbnailDate;      // 마지막으로 ThumbnailFilename 이 저장된 일시

    public FavArtist() {
    }

    public FavArtist(String artistName, String thumbnailFilename) {
        this.artistName = artistName;
        this.thumbnailFilename = thumbnailFilename;
        this.listenCount = 1;
        this.thumbnailDate = System.currentTimeMillis();
    }

    public boolean needThumbnailUpdate(int holdingPeriodDays) {
        // The 24L makes the product a long, so large day counts don't overflow int; one day gives
        // 86,400,000 ms.
        long millsHolding = holdingPeriodDays * 24L * 60 * 60 * 1000;
        return (System.currentTimeMillis() - this.thumbnailDate) > millsHolding;
    }
}
