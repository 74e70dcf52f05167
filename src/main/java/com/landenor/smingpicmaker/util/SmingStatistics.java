/*
 * Records usage statistics after pictures are made and songs are played, through StatisticDAO and
 * NickDataDAO. UpdateUsage adds the picture count and, for a real nickname, that nick's usage
 * before broadcasting the change. UpdateSongPlayInfo keeps a per-artist favourite record, saving a
 * fresh album-art thumbnail when the artist is new or its thumbnail is over a day old, then
 * removing the old file once the record points to the new one, or the new file when its insert
 * fails.
 */
package com.landenor.smingpicmaker.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landenor.smingpicmaker.dao.NickDataDAO;
import com.landenor.smingpicmaker.dao.StatisticDAO;
import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.service.MessageSender;
import com.landenor.smingpicmaker.type.FavArtist;

import java.io.IOException;

public class SmingStatistics {
    public static void UpdateUsage(Context context, int smingPicCount, MyNewNick rawNick) {
        // 1. sming pic count
        StatisticDAO sdao = new StatisticDAO(context);
        sdao.increaseSmingPicCount(smingPicCount);

        // 2. nick usage count
        if (rawNick.isRandomNick() || rawNick.isEmptyNick())
            return;


        NickDataDAO ndao = new NickDataDAO(context);
        ndao.updateNickUsageCount(rawNick, smingPicCount);

        // broadcast
        MessageSender.SendNickUsageCountUpdated(context);
    }

    public static void UpdateSongPlayInfo(Context context, int deviceWidth, int deviceHeight,
                                          String musicAppPackageName, String songArtist, Bitmap mediaBitmap) {
        boolean needThumbnailFileToSave = false;
        StatisticDAO sdao = new StatisticDAO(context);

        FavArtist existingArtist = sdao.findArtist(songArtist);
        // Cases: a new artist whose thumbnail saved is inserted; a new artist whose save failed is
        // not recorded at all; a known artist gets listenCount+1 plus the new file name when the
        // save worked.
        if (existingArtist == null || existingArtist.needThumbnailUpdate(1)) {
            ArtistThumbnailManager stManager = new ArtistThumbnailManager(context, musicAppPackageName,
                    deviceWidth, deviceHeight);
            String fileName;
            try {
                fileName = stManager.saveThumbnail(mediaBitmap);
                needThumbnailFileToSave = true;
            }
            catch (IOException ex) {
                fileName = null;
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            if (existingArtist == null && needThumbnailFileToSave) {   // create new FavArtist
                InsertNewFavArtist(context, sdao, songArtist, fileName);
            }
            else if (existingArtist != null) {  // update existing FavArtist
                UpdateFavArtist(context, sdao, existingArtist, fileName);
            }
        }
        else if (existingArtist != null) {
            // The thumbnail is still fresh, so only the listen count rises.
            UpdateFavArtist(context, sdao, existingArtist, (String)null);
        }
    }

    private static void InsertNewFavArtist(Context context, StatisticDAO sdao, String songArtist, String fileName) {
        FavArtist newArtist = new FavArtist(songArtist, fileName);
        if (sdao.insertFavArtist(newArtist) == -1) {
            // A failed insert leaves the just-saved file with no record, so it is removed.
            ArtistThumbnailManager.DeleteThumbnailImage(context, fileName);
        }
    }

    private static void UpdateFavArtist(Context context, StatisticDAO sdao, FavArtist favArtist, String thumbnailFilename) {
        String formerFileName = null;
        if (thumbnailFilename != null) {
            formerFileName = favArtist.thumbnailFilename;

            favArtist.thumbnailFilename = thumbnailFilename;
            favArtist.thumbnailDate = System.currentTimeMillis();
        }
        // thumbnailDate moves only with a new file, so a failed save is retried on the next play.
        favArtist.listenCount++;

        long affectedRows = sdao.updateFavArtist(favArtist);
        // The old file is deleted only after exactly one row is updated, so a failed update leaves
        // the stored name pointing at an existing file.
        if (affectedRows != 1)
            return;

        // Former thumbnail file delete
        if (formerFileName != null) {
            ArtistThumbnailManager.DeleteThumbnailImage(context, formerFileName);
        }
    }
}
