/*
 * Builds one wide image from same-sized source images placed left to right and saves it as a file.
 * write is the single entry point: it measures the first image and picks a scale that keeps the
 * combined canvas under a pixel budget. It then draws each source into its slot, optionally paints
 * over each slot's status bar strip, and adds dividers, the nick and decorations. Finally it
 * writes the file and recycles the canvas. Callers set the package-visible fields and the path
 * list first, either appending with addBitmapPath or replacing it whole with setBitmapPathList.
 */
package com.landenor.smingpicmaker.makeSmingPic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.drawer2.DecorationDrawer;
import com.landenor.smingpicmaker.drawer2.DividerDrawer;
import com.landenor.smingpicmaker.gallery.MyImage;
import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.type.Size;
import com.landenor.smingpicmaker.util.MyBitmapController;
import com.landenor.smingpicmaker.util.MyDrawerUtil;
import com.landenor.smingpicmaker.util.MyFileController;
import com.landenor.smingpicmaker.util.MySettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SmingPicWriter {

    private Context context;
    /**
     * Null until set, and write rejects null or empty. After setBitmapPathList, addBitmapPath
     * appends to the caller's own list object.
     */
    private List<String> bitmapPathList = null;

    /**
     * Must be set before write, which calls isEmptyNick on it.
     */
    public MyNewNick nick;
    boolean isMovieSming = false;
    boolean isHideStatusBar;
    /**
     * In unscaled pixels; hideStatusBar multiplies it by the resize ratio.
     */
    int statusBarHeight;

    SmingPicWriter(Context context) {
        this.context = context;
    }

    void addBitmapPath(String path) {
        if (bitmapPathList == null) {
            bitmapPathList = new ArrayList<>();
        }
        bitmapPathList.add(path);
    }

    void setBitmapPathList(List<String> paths) {
        bitmapPathList = paths;
    }

    String write(String writeFileName) throws IOException, RuntimeException {
        if (bitmapPathList == null || bitmapPathList.size() == 0) {
            throw new RuntimeException("Invalid argument!");
        }

        int bitmapSize = bitmapPathList.size();
        // Every slot is sized from the first image, and later images are drawn at that same size.
        Size originalSize = MyImage.GetImageSize(bitmapPathList.get(0));
        double resizeRatio = GetResizeRatio(context, originalSize, bitmapSize);
        Size resizedSize = Size.Resize(originalSize, (float) resizeRatio);
        Bitmap canvasBitmap = createCanvasBitmap(resizedSize, bitmapSize);
        Canvas canvas = new Canvas(canvasBitmap);

        // Sources go down first so that dividers, the nick and decorations paint on top of them.
        drawBitmapToCanvas(canvas, originalSize, resizedSize);

        if (isHideStatusBar) {
            hideStatusBar(canvas, resizedSize.getWidth(), bitmapSize, resizeRatio, canvasBitmap);
        }

        int dividerStyle = MySettings.GetDrawDividerStyle(context);
        DividerDrawer dividerDrawer = new DividerDrawer(canvas, dividerStyle);
        dividerDrawer.draw(bitmapSize);

        if (!nick.isEmptyNick()) {
            nick.draw(context, canvas);
        }

        float bottomPadding = 0;
        if (isMovieSming) {
            // 27 dp scaled by the same ratio as the image, so the padding shrinks with it.
            bottomPadding = C.GetPixelFromDp(context, 27) * (float) resizeRatio;
        }

        DecorationDrawer decorationDrawer = new DecorationDrawer(context, canvas, canvasBitmap, isMovieSming);
        decorationDrawer.setDrawProfile(MySettings.IsDrawProfileImage(context) && MySettings.GetProfileImageFilename(context) != null);
        decorationDrawer.setDrawDate(MySettings.IsDrawDate(context));
        decorationDrawer.setDrawLogo(MySettings.IsDrawLogo(context));
        decorationDrawer.setBottomPadding(bottomPadding);
        decorationDrawer.draw();

        String writtenPath = MyFileController.WriteToFile(context, canvasBitmap, writeFileName);

        // The bitmap is freed once saved; only the written path leaves this method.
        canvasBitmap.recycle();

        return writtenPath;
    }

    /**
     * A budget of 4,194,304 pixels across all slots combined.
     */
    private static final double MAX_BITMAP_SIZE = 2048d * 2048d;

    /**
     * Per-image area times image count: 1000x1000 with 5 images gives 5,000,000, which is at or
     * over the budget, so a resize is needed.
     */
    private static boolean NeedResize(Size allBitmapsSize, int size) {
        int area = allBitmapsSize.getArea();
        return ((double) (area * size) >= MAX_BITMAP_SIZE);
    }

    /**
     * 設定された縮小率を返す（合計サイズが上限を超える場合は上限に収まる縮小率を返す）
     */
    private double GetResizeRatio(Context context, Size originalSize, int bitmapSize) {
        float ratio = MySettings.GetResizeRatio(context);
        Size resizedSize = Size.Resize(originalSize, ratio);

        if (!NeedResize(resizedSize, bitmapSize)) {
            return ratio;
        }

        // The fallback starts from the original size and replaces the configured ratio rather than
        // scaling it further. It returns sqrt(budget / total area): two 2000x2000 images total
        // 8,000,000, giving sqrt(0.524288) ≈ 0.724, so each becomes about 1448x1448.
        double sum = originalSize.getArea() * bitmapSize;
        double union = (sum - MAX_BITMAP_SIZE);
        return Math.sqrt(1d - (union / sum));
    }

    private void hideStatusBar(Canvas canvas, int width, int count, double ratio, Bitmap canvasBitmap) {
        // Covers only the left half of each slot, to a height equal to the status bar scaled by
        // the resize ratio.
        int eraseWidth = (int) (width * 0.5);
        int eraseHeight = (int) (statusBarHeight * ratio);

        for (int i = 0; i < count; i++) {
            float left = i * width;
            float top = 0;
            float right = left + eraseWidth;
            float bottom = eraseHeight;

            // The colour is sampled across this slot's full width, so each slot gets its own fill.
            int matchColor = C.GetSamplingColor(canvasBitmap, left, left + width);

            MyDrawerUtil.DrawFillRect(canvas, left, top, right, bottom, matchColor);
        }
    }

    private Bitmap createCanvasBitmap(Size resizedSize, int bitmapSize) {
        // One row, with the width equal to the slot width times the number of images.
        return Bitmap.createBitmap(resizedSize.getWidth() * bitmapSize, resizedSize.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private void drawBitmapToCanvas(Canvas canvas, Size originalSize, Size resizedSize) {
        // Source and destination are the same size because the decoded bitmap is requested already
        // at the resized size.
        Rect src = new Rect(0, 0, resizedSize.getWidth(), resizedSize.getHeight());
        Rect dest = new Rect(0, 0, resizedSize.getWidth(), resizedSize.getHeight());

        for (String path : bitmapPathList) {
            Uri uri = Uri.parse(path);
            Bitmap bitmap = MyBitmapController.GetResizedAndOrientedBitmap(context, originalSize, resizedSize, uri);

            // A failed decode skips the slot without advancing dest, so later images shift left
            // and the rightmost slot stays blank.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, src, dest, null);
                bitmap.recycle();
                dest.left += resizedSize.getWidth();
                dest.right += resizedSize.getWidth();
            }
        }
    }
}
