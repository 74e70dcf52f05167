/*
 * Captures what the user sees as one bitmap: a drawn status bar carrying the current date/time,
 * the root view below it, and, when the page shows a visible video, the current video frame pasted
 * over the video area. capture asks the page script for its video state, then continues on a new
 * thread, where the screenshot is drawn, a frame is fetched from the video URL, and ImageMixer
 * merges them. The padded status bar height set in the constructor is both the screenshot's top
 * margin and the mixer's offset. The context must be an Activity, since it is cast to one.
 */
package com.landenor.smingpicmaker.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.Settings;
import android.text.TextPaint;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.drawer.MyTextDrawerUtil;
import com.landenor.smingpicmaker.type.Size;
import com.landenor.smingpicmaker.util.DeviceInfo;
import com.landenor.smingpicmaker.util.MyDrawerUtil;
import com.landenor.smingpicmaker.util.MySettings;
import com.landenor.smingpicmaker.util.MyVibrator;
import com.landenor.smingpicmaker.util.ScreenshotHelper;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

import lombok.SneakyThrows;

public class WebViewCaptureHelper {

    public interface CaptureCompletionListener {
        void onCaptureDone(Bitmap captureResult, String errMsg);
    }

    /**
     * Factor applied to the device status bar height; a 24 px bar becomes (int)(24 * 1.35) = 32
     * px.
     */
    private static final float   STATUSBAR_PAD_RADTIO = 1.35f;
    private Context              context;
    private boolean              isYoutube;
    private WebView              webView;
    private View                 rootView;
    private Size                 statusBarSize;                     // 결과이미지 상단에 그려넣는 상태바 영역

    public void setYoutubeYn(boolean isYoutube) {
        this.isYoutube = isYoutube;
    }

    private int getStatusBarBkColor() {
        return isYoutube ? C.YOUTUBE_RED : C.NAVER_GREEN;
    }

    public WebViewCaptureHelper(Context context, boolean isYoutube, View rootView, WebView webView) {
        this.context = context;
        this.isYoutube = isYoutube;
        this.rootView = rootView;
        this.webView = webView;

        // 폰에 따라서 동영상 때문에 상단 시계가 가려지는 경우가 있어서 상태바 높이를 몇 % 증가 시킨다
        int statusBarHeight = DeviceInfo.GetStatusBarHeight(context);
        int width = DeviceInfo.GetScreenWidth((Activity) context);
        statusBarSize = new Size(width, (int) (statusBarHeight * STATUSBAR_PAD_RADTIO));
    }

    /**
     * Script errors are reported from the evaluateJavascript callback, which WebView runs on the
     * UI thread, while every capture result is reported from the worker thread, so listeners that
     * touch views need to post back to the UI thread.
     */
    public void capture(CaptureCompletionListener listener) {

        // 1. [스크린샷] WebView의 자바스크립트 함수 hasVideoTag()를 실행해서 결과를 받아온다
        webView.evaluateJavascript("hasVideoTag();",  result -> {

            if (result == null || result.equals("null")) {
                listener.onCaptureDone(null, "스크립트 파일이 준비되지 않았거나 오류가 있습니다.");
                return;
            }

            if (result.isEmpty()) {
                listener.onCaptureDone(null, "스크립트 실행 결과 오류입니다 - isEmpty");
                return;
            }
            
            new Thread(() -> {
                // 2. [스크린샷] 결과값(웹페이지의 현재 영상정보)을 이용하여 객체를 생성한다.
                String videoInfoString = C.UnescapeJSON(result);
                VideoTagInfo video = VideoTagInfo.FromString(videoInfoString);

                // Falls back to a plain screenshot when the page has no video or the video has
                // scrolled fully above the viewport.
                if (!video.hasVideoTag() || !video.isVideoVisible()) {
                    // 3. [스크린샷] video태그가 없거나 보이지 않으면 화면 전체영역을 캡쳐한다
                    Bitmap screenshot = captureScreenshot();
                    listener.onCaptureDone(screenshot, null);
                } else {
                    // 4. [영상프레임 캡쳐 & 합치기]
                    // 영상화면의 위치/가로/세로를 픽셀 좌표로 변환한다.
                    Rect videoPxRect = video.getVideoPxRect(context);

                    // 4.1. 스크린샷
                    Bitmap screenshot = captureScreenshot();

                    // 4.3. 현재영상프레임 얻기
                    Bitmap thumbnail = getThumbnailFromVideo(video);
                    // A frame that cannot be fetched leaves the screenshot without the video
                    // overlay rather than failing the capture.
                    if(thumbnail == null) {
                        listener.onCaptureDone(screenshot, null);
                        return;
                    }
                    // 4.4. 스크린샷과 현재영상프레임을 합친다
                    ImageMixer imageMixer = new ImageMixer(context, isYoutube);
                    // The root view is drawn below the status bar in the screenshot, so the video
                    // rect is moved down by the same height to line up.
                    imageMixer.setOffset(statusBarSize.height);
                    // mixImage draws into the screenshot itself and returns it; when the frame
                    // overflows the top it crops and recycles the thumbnail, which is why the
                    // recycle below checks isRecycled first.
                    Bitmap result_mixedImage = imageMixer.mixImage(screenshot, thumbnail, videoPxRect);

                    // 4.5. 영상프레임 메모리 해제
                    if (!thumbnail.isRecycled())
                        thumbnail.recycle();

                    listener.onCaptureDone(result_mixedImage, null);
                }
            }).start();
        });
    }


    private Bitmap captureScreenshot() {
        // rootView영역에 상태바를 더한 사이즈 구하기
        Size canvasSize = getCanvasSize();

        // 캡쳐화면을 저장할 Bitmap파일을 준비
        Bitmap bitmap = Bitmap.createBitmap(canvasSize.width, canvasSize.height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // 2.1. 상태바 그리기(배경을 칠하고, 그 위에 현재시간 그려넣기)
        drawStatusBar(canvas);
        // 2.2. rootView영역 그리기
        drawRootView(canvas, statusBarSize.height);

        // 2.3. 캡쳐 효과
        playCaptureEffect();

        return bitmap;
    }

    /**
     * Width matches the root view and height adds the padded status bar, e.g. a 1080x2000 root
     * view with a 32 px bar gives 1080x2032.
     */
    private Size getCanvasSize() {
        int canvasWidth, canvasHeight;
        canvasWidth = rootView.getWidth();
        // rootView 높이에 상태바 높이를 더한다
        canvasHeight = rootView.getHeight() + statusBarSize.height;
        return new Size(canvasWidth, canvasHeight);
    }


    private void drawStatusBar(Canvas canvas) {
        // 1. 타임스탬프가 찍힌 상태바 그리기
        // 1.1. 상태바 배경 그리기
        MyDrawerUtil.DrawFillRect(canvas, 0, 0, canvas.getWidth(), statusBarSize.height, getStatusBarBkColor());
        // 1.2. 날짜/시간 문자열 그리기
        String date = C.GetFormattedCurrentDateTime(MySettings.GetDateTimeFormatInAutoCap(context));
        drawTextOnStatusBar(canvas, date, Color.WHITE, statusBarSize.height);
    }

    private void drawTextOnStatusBar(Canvas canvas, String text, int textColor, int statusBarHeight) {
        // A 32 px bar starts at 32 * 0.7407407 * 0.55 ≈ 13.04 px, which GetProperTextSize then
        // adjusts against the canvas width; the baseline below sits at 32 * 0.68 = 21.76 px,
        // centred horizontally.
        float initialTextSize = statusBarHeight * 0.7407407f * 0.55f; // 상태바 높이 기준의 초기 텍스트 크기
        float newTextSize = MyTextDrawerUtil.GetProperTextSize(Typeface.DEFAULT, canvas.getWidth(), initialTextSize, text);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(newTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(text, canvas.getWidth() / 2f, statusBarHeight * 0.68f, textPaint);
    }


    private void drawRootView(Canvas canvas, float y) {

        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.RGB_565);
        Canvas bitmapCanvas = new Canvas(bitmap);

        // UI 스레드에서 rootView를 그린 후 끝날 때까지 기다린다
        Semaphore semaphore = new Semaphore(0, true);
        ((Activity) context).runOnUiThread(() -> {
            rootView.draw(bitmapCanvas);
            semaphore.release();
        });

        try {
            // Blocks the calling thread until the UI thread has drawn the view; an interrupt is
            // recorded to Crashlytics and the copy below still proceeds.
            semaphore.acquire();
        } catch(InterruptedException ie) {
            FirebaseCrashlytics.getInstance().recordException(ie);
        }

        // Placed at y, the status bar height, so the root view starts right under the drawn bar;
        // the temporary bitmap is recycled once copied.
        canvas.drawBitmap(bitmap, 0, y, null);
        bitmap.recycle();
    }


    private void playCaptureEffect() {
        boolean hasOverlayPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            hasOverlayPermission = false;
        } else {
            hasOverlayPermission = true;
        }

        int width = DeviceInfo.GetScreenWidth((Activity) context);
        int height = DeviceInfo.GetScreenHeight((Activity) context);
        Size screenSize = new Size(width, height);

        if (hasOverlayPermission) {
            // The screen flash needs overlay permission and setting 0, while vibration (setting 1)
            // does not depend on the permission.
            if(MySettings.GetUseStartCapEffect(context, 0)) {
                ((Activity) context).runOnUiThread(() -> ScreenshotHelper.ShowDisplayEffect(context, screenSize));
            }
        }

        if (MySettings.GetUseStartCapEffect(context, 1)) {
            MyVibrator.Vibrate(context);
        }
    }


    /**
     * Lets checked exceptions from the retriever calls propagate without a throws clause.
     */
    @SneakyThrows
    private Bitmap getThumbnailFromVideo(VideoTagInfo videoTagInfo) {

        // The cast applies before the multiplication, so only whole seconds are kept, in the
        // microseconds getFrameAtTime expects: 12.8 s gives 12,000,000.
        long reqTime = (long)videoTagInfo.getCurrentTime() * 1000L * 1000L;
        String url = videoTagInfo.getVideoUrl();

        // 비디오썸네일을 얻을수 있는 객체
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // 비디오 링크 적용. 인터넷 접속 및 권한이 필요하다.
        try {
            // A failing source is recorded, the retriever released and null returned, which
            // capture turns into a plain screenshot.
            retriever.setDataSource(url, new HashMap<>());
        } catch(java.lang.RuntimeException re) {
            FirebaseCrashlytics.getInstance().recordException(re);
            retriever.release();
            return null;
        }

        // 특정 시간대의 화면을 캡쳐한다.
        Bitmap frame = retriever.getFrameAtTime(reqTime);
        retriever.release();
        return frame;
    }
}
