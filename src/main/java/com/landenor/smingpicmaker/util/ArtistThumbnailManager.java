/*
 * Crops the album-art area out of a bitmap laid out at the device's screen size, shrinks it to
 * thumbnail size and stores it as a PNG in the app's local "ArtistThumbnails" directory. The
 * constructor picks a crop rectangle by music-app package name; saveThumbnail then crops through
 * extractAlbumArt and writes the file, returning only its name. The static helpers resolve a file
 * in, delete one file from, or empty that same directory, so callers keep just the file name and
 * rebuild the path from it.
 */
package com.landenor.smingpicmaker.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ArtistThumbnailManager {

    private static final int THUMBNAIL_SIZE = 280;

    /**
     * Each rectangle is {left, top, width, height} as fractions of the device's width and height,
     * not of the bitmap's own size.
     */
    private static final float[] MELON_RECT = { 0.21f, 0.21f, 0.58f, 0.33f };
    private static final float[] GINIE_RECT = { 0.2f, 0.23f, 0.59f, 0.33f };
    private static final float[] NAVERMUSIC_RECT = { 0.08f, 0.11f, 0.85f, 0.48f };
    private static final float[] BUGS_RECT = { 0.13f, 0.14f, 0.74f, 0.42f };
    private static final float[] MNET_RECT = { 0.19f, 0.18f, 0.63f, 0.35f };
    private static final float[] SORIBADA_RECT = { 0.0f, 0.04f, 1.0f, 0.56f };
    private static final float[] MUSIC_MATE_RECT = { 0.28f, 0.23f, 0.44f, 0.24f };
    private static final float[] VIBE_RECT = { 0.15f, 0.17f, 0.69f, 0.37f };

    private float[] albumArtRect;

    private Context context;
    private int deviceWidth;
    private int deviceHeight;

    ArtistThumbnailManager(Context context, String musicAppPackageName, int deviceWidth, int deviceHeight) {
        switch (musicAppPackageName) {
            case "com.iloen.melon":
                this.albumArtRect = MELON_RECT;
                break;
            case "com.ktmusic.geniemusic":
                this.albumArtRect = GINIE_RECT;
                break;
            case "com.nhn.android.music":
                this.albumArtRect = NAVERMUSIC_RECT;
                break;
            case "com.neowiz.android.bugs":
                this.albumArtRect = BUGS_RECT;
                break;
            case "com.mnet.app":
                this.albumArtRect = MNET_RECT;
                break;
            case "com.soribada.android":
                this.albumArtRect = SORIBADA_RECT;
                break;
            case "skplanet.musicmate":
                this.albumArtRect = MUSIC_MATE_RECT;
                break;
            case "com.naver.vibe":
                this.albumArtRect = VIBE_RECT;
                break;
        }

        this.context = context;
        this.deviceWidth = deviceWidth;
        this.deviceHeight = deviceHeight;
    }

    public static File GetThumbnailImageFile(Context context, String filename) {
        File dirInst = GetArtistThumbnailDir(context);
        return new File(dirInst, filename);
    }

    static void DeleteThumbnailImage(Context context, String filename) {
        File dirInst = GetArtistThumbnailDir(context);
        File imageFile = new File(dirInst, filename);

        if (!imageFile.exists())
            return;

        imageFile.delete();
    }

    public static void DeleteAllThumbnails(Context context) {
        File dirInst = GetArtistThumbnailDir(context);
        MyFileController.INSTANCE.emptyDirectory(dirInst);
    }

    private static File GetArtistThumbnailDir(Context context) {
        return MyFileController.INSTANCE.prepareLocalStorage(context, "ArtistThumbnails");
    }

    String saveThumbnail(Bitmap bmpSrc) throws IOException {
        Bitmap bmpArt = extractAlbumArt(bmpSrc);

        // Only this bare name is returned; the directory is the same one GetThumbnailImageFile and
        // the delete helpers resolve.
        String fileName = System.currentTimeMillis() + ".png";
        File thumbnailDir = MyFileController.INSTANCE.prepareLocalStorage(this.context, "ArtistThumbnails");
        File imageFile = new File(thumbnailDir, fileName);

        FileOutputStream fout = new FileOutputStream(imageFile);
        try {
            bmpArt.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
        } finally {
            fout.close();
        }
   
        return fileName;
    }

    private Bitmap extractAlbumArt(Bitmap srcImage) {
        float left = deviceWidth * this.albumArtRect[0];
        float top = deviceHeight * this.albumArtRect[1];
        float width = deviceWidth * this.albumArtRect[2];
        float height = deviceHeight * this.albumArtRect[3];

        // The region comes from the device size, so the source bitmap must cover at least that
        // area for createBitmap to accept the crop.
        Bitmap newBitmap = Bitmap.createBitmap(srcImage, (int)left, (int)top, (int)width, (int)height);

        // Example with a 1080x1920 device and the first rectangle: the crop starts at (226, 403)
        // and is about 626x634, both over 280, so rate is 280/626.4 and the result is roughly
        // 280x283; the shorter side lands on 280 and the aspect ratio is kept.
        if (width > THUMBNAIL_SIZE || height > THUMBNAIL_SIZE) {
            float rate = THUMBNAIL_SIZE / Math.min(width, height);
            newBitmap = Bitmap.createScaledBitmap(newBitmap, (int)(width * rate), (int)(height * rate), true);
        }

        return newBitmap;
    }
}
