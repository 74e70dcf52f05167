/*
 * Parses the video state string returned by the page script into a record and exposes its URL,
 * playback time, presence and on-screen frame. FromString is the only way to build an instance.
 * The frame is stored in dp and converted to pixels on request, so it can be composited over a
 * screenshot.
 */
package com.landenor.smingpicmaker.webview;

import android.content.Context;
import android.graphics.Rect;

import com.landenor.smingpicmaker.C;

public class VideoTagInfo {

    private boolean    hasVideo = false;
    private double     currentTime;
    private float      x, y;
    private float      width, height;
    private String     url;


    private VideoTagInfo() {

    }

    /**
     * Splits the input on '|' into pairs and each pair on '^' into key and value, e.g.
     * "hasVideo^true|videoTop^-40" sets hasVideo true and y to -40. Unknown keys are ignored and
     * absent keys keep their defaults. A known key with no '^' value throws.
     */
    static VideoTagInfo FromString(String videoTagInfoString) {
        VideoTagInfo videoTagInfo = new VideoTagInfo();

        String[] prms = videoTagInfoString.split("\\|");
        for(String prm : prms) {
            String[] prm_idValuePair = prm.split("\\^");
            switch (prm_idValuePair[0]) {
                case "hasVideo":
                    videoTagInfo.hasVideo = Boolean.parseBoolean(prm_idValuePair[1]);
                    break;
                case "currentTime":
                    videoTagInfo.currentTime = Double.parseDouble(prm_idValuePair[1]);
                    break;
                case "videoLeft":
                    videoTagInfo.x = Float.parseFloat(prm_idValuePair[1]);
                    break;
                case "videoTop":
                    videoTagInfo.y = Float.parseFloat(prm_idValuePair[1]);
                    break;
                case "videoWidth":
                    videoTagInfo.width = Float.parseFloat(prm_idValuePair[1]);
                    break;
                case "videoHeight":
                    videoTagInfo.height = Float.parseFloat(prm_idValuePair[1]);
                    break;
                case "currentSrc":
                    videoTagInfo.url = prm_idValuePair[1];
                    break;
            }
        }

        return videoTagInfo;
    }


    String getVideoUrl() {
        return url;
    }

    double getCurrentTime() {
        return currentTime;
    }

    boolean hasVideoTag() {
        return hasVideo;
    }

    // 픽셀이 아니라 dp단위
    private Rect getVideoRect() {
        float left   = x;
        float top    = y;
        // right and bottom truncate the summed float, while left and top truncate x and y alone: x
        // 10.6 with width 20.6 gives left 10 and right 31.
        int right  = (int) (x + width);
        int bottom = (int) (y + height);

        return new Rect((int) left, (int) top, right, bottom);
    }

    Rect getVideoPxRect(Context context) {
        Rect videoRect = getVideoRect();

        int top    = (int) C.GetPixelFromDp(context, videoRect.top);
        int left   = (int) C.GetPixelFromDp(context, videoRect.left);
        int right  = (int) C.GetPixelFromDp(context, videoRect.right);
        int bottom = (int) C.GetPixelFromDp(context, videoRect.bottom);

        Rect rect = new Rect(left, top, right, bottom);
        return rect;
    }


    boolean isVideoVisible() {
        // Visible while the bottom edge is below the top of the viewport: y -300 with height 200
        // gives -100, so false.
        return ((int) (y + height)) > 0;
    }

    @Override
    public String toString() {
        String text = "";
        text += "hasVideo: " + hasVideo + ", ";
        text += "currentTime: " + currentTime + ", ";
        text += "videoFrame: " + getVideoRect() + ", ";
        text += "url: " + url;
        return text;
    }

}
