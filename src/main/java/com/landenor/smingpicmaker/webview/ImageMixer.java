package com.landenor.smingpicmaker.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.type.SizeF;
import com.landenor.smingpicmaker.util.MyDrawerUtil;

/**
 * Draws a video frame onto a screenshot in place. The frame rectangle is in screenshot pixels,
 * before the status-bar offset is applied.
 */
class ImageMixer {

    private Context    context;
    private boolean    isYoutube;
    private int        offset;                  // 합성 시 프레임을 아래로 내리는 세로 오프셋(상태바 높이)


    ImageMixer(Context context, boolean isYoutube) {
        this.context = context;
        this.isYoutube = isYoutube;
    }

    void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * The dest bitmap is drawn on and returned. When src is cropped, src is recycled here, so
     * callers must check isRecycled before recycling it again.
     */
    Bitmap mixImage(Bitmap dest, Bitmap src, Rect frame) {
        Rect adjustedFrame = new Rect(frame);
        Canvas canvas = new Canvas(dest);

        // 이미지가 위쪽으로 넘치는 경우 넘친 만큼을 잘라낸다.
        // 이렇게 안 하면 영상의 넘친 만큼의 이미지가 잘못 합쳐진다.
        Bitmap scaledImage;
        if(frame.top < 0) {
            // Example: top -90, height 360 gives ratio 0.25. A 720-row source then drops 180 rows,
            // so 540 rows fill the 270-row visible part.
            float ratio = (float) Math.abs(0 - frame.top) / (float) frame.height();
            int offsetY = (int) ((float) src.getHeight() * ratio);
            scaledImage = Bitmap.createBitmap(src, 0, offsetY, src.getWidth(), src.getHeight() - offsetY);
            adjustedFrame.top = 0;
        } else {
            scaledImage = src;
        }

        if(scaledImage != src)
            src.recycle();

        adjustedFrame.offset(0, offset);                // 시스템바만큼 내린다
        MyDrawerUtil.DrawFillRect(canvas, adjustedFrame, Color.BLACK);

        RectF scaledImageFrame;

        // 태블릿이고 유튜브인 경우에는 영상이미지의 비율을 무시하고 프레임 영역과 동일하게 그려넣는다.
        // 그 외에는 프레임 안에 비율을 유지한 채 중앙에 맞춰 그려넣고, 남는 부분은 까만 배경으로 둔다.
        if(C.IsTablet(context) && isYoutube) {
            scaledImageFrame = new RectF(adjustedFrame);
        } else {
            SizeF dstSize = new SizeF(scaledImage.getWidth(), scaledImage.getHeight());
            scaledImageFrame = getThumbnailFrame(adjustedFrame, dstSize);
        }

        Rect src_rect = new Rect(0, 0, scaledImage.getWidth(), scaledImage.getHeight());
        canvas.drawBitmap(scaledImage, src_rect, scaledImageFrame, null);

        return dest;
    }

    /**
     * Fit-center inside frame. Example: frame 400x300, image 200x200 gives 0.5 < 0.667, so height
     * decides: scale 1.5 gives 300x300 at left+50.
     */
    private static RectF getThumbnailFrame(Rect frame, SizeF dstSize) {
        // 사각형 안에 fitCenter로 꽉찬 이미지는 2가지 케이스에서 나타난다:
        // 1. 사각형이 이미지보다 세로로 더 긴 경우: 가로길이가 사각형에 일치하는 경우
        // 2. 사각형이 이미지보다 가로로 더 긴 경우: 세로길이가 사각형에 일치하는 경우
        // 따라서 비교대상은 프레임의 가로/세로비와 이미지의 가로/세로 비끼리 비교하면 된다.
        boolean case1st = ((float)dstSize.getWidth() / (float)frame.width() < (float)dstSize.getHeight() / (float)frame.height());
        float scaleFactor = case1st ? (float) (frame.height()) / (float) dstSize.getHeight() : (float) frame.width() / (float) dstSize.getWidth();
        float scaleW = (dstSize.getWidth() * scaleFactor);
        float scaleH = (dstSize.getHeight() * scaleFactor);

        // 계산한 이미지 크기로 새로운 프레임을 설정하고, 부모프레임 안에서 중앙에 오도록 좌표를 보정한다
        float borderX = (float)frame.left + (float) (frame.width() - scaleW) * 0.5f;
        float borderY = (float)frame.top + (float) (frame.height() - scaleH) * 0.5f;
        RectF fixedFrame = new RectF(borderX, borderY, borderX + scaleW, borderY + scaleH);

        return fixedFrame;
    }
}
