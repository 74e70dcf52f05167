/*
 * Builds a preview of a nick drawn over a horizontal strip of background images. onCreate reads
 * the nick from the intent and picks the image paths, taking the intent extra first, then the
 * saved sample images, then freshly generated fake images. drawNickWithImages sizes a screen-wide
 * bitmap and asks Glide to load each image into its own slot. Once every load has called back, the
 * nick is drawn at full resolution, scaled onto the strip and shown.
 */
package com.landenor.smingpicmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landenor.smingpicmaker.drawer.MySampleBKDrawer;
import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.type.Size;
import com.landenor.smingpicmaker.util.DeviceInfo;
import com.landenor.smingpicmaker.util.FakeBitmapCreator;
import com.landenor.smingpicmaker.util.MySettings;
import com.landenor.smingpicmaker.widget.TouchImageView;

import java.io.IOException;
import java.util.List;

public class NewNickPreviewActivity extends AppCompatActivity {

    private MyNewNick mNick;
    private TouchImageView mTchImgView;
    private int mBkImgCnt;
    /**
     * Full-resolution strip size, set before any load starts: the first image's width times the
     * image count, by the first image's height. drawNick renders the nick at this size.
     */
    private Size orgnBitmapSize;
    /**
     * Counts finished Glide callbacks; compared with mBkImgCnt to tell when every slot has been
     * painted.
     */
    private int mCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_nick_preview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mTchImgView = findViewById(R.id.img_view_preview);

        // 전달받은 인텐트로 부터 닉 데이터 얻어냄
        mNick = (MyNewNick)getIntent().getSerializableExtra("nick_data");
        // Without nick data nothing is loaded or drawn, so the view stays empty.
        if (mNick == null) {
            return;
        }

        // 배경이미지 경로 목록 얻어냄
        List<String> bkImgPathList = getBackgroundImagePathList(getIntent());
        // This is null only when all three sources give nothing, for example when fake image
        // creation throws.
        if (bkImgPathList == null) {
            return;
        }
        mBkImgCnt = bkImgPathList.size();

        // 비트맵 그리기
        drawNickWithImages(bkImgPathList);
    }

    private List<String> getBackgroundImagePathList(Intent newIntent) {
        List<String> srcList = newIntent.getStringArrayListExtra("bk_sample_img_paths");
        if (srcList != null) {
            return srcList;
        }

        // 이전에 설정했던 샘플 배경이미지가 있는지 확인
        srcList = MySampleBKDrawer.GetSampleBKImagePathList(this);
        if (srcList != null) {
            return srcList;
        }

        // Fake 배경이미지 이용
        FakeBitmapCreator fakeBitmapCreator =
                new FakeBitmapCreator(this, MySettings.GetFlipSize(this));
        try {
            srcList = fakeBitmapCreator.create();
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return srcList;
    }

    private void drawNickWithImages(@NonNull List<String> imgPathList) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the dimensions. Every image is sized from the first one,
        // so all slots share one width and height.
        BitmapFactory.decodeFile(imgPathList.get(0), opts);
        int tgtHt = opts.outHeight;

        int screenWidth = DeviceInfo.GetScreenWidth(this);
        // Example: a 1080 px screen and 3 images give 360 px slots. A 720x1280 first image gives a
        // ratio of 0.5 and a height of 640. Integer division can leave a few pixels at the right
        // edge unpainted.
        int tgtWdth = screenWidth / mBkImgCnt;
        double shrinkRatio = (double)tgtWdth / (double)opts.outWidth;
        tgtHt = (int)((double)tgtHt * shrinkRatio);

        // Bitmap.createBitmap throws for non-positive dimensions, so drawing stops here instead.
        if (screenWidth <= 0 || tgtHt <= 0) {
            return;
        }

        orgnBitmapSize = new Size(opts.outWidth * mBkImgCnt, opts.outHeight);

        Bitmap canvasBBitmap = Bitmap.createBitmap(
                screenWidth, tgtHt, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(canvasBBitmap);

        float xPos = 0;
        for (int i = 0; i < mBkImgCnt; i++) {
            // Loads may finish in any order; each callback keeps its own xPos, so the slot layout
            // does not depend on completion order.
            asyncDrawBitmap(imgPathList.get(i), tgtWdth, tgtHt, xPos, canvas, canvasBBitmap);

            xPos += tgtWdth;
        }
    }

    private void asyncDrawBitmap(String imgPath, int tgtWdth, int tgtHt, float xPos, final Canvas canvas, final Bitmap canvasBBitmap) {
        // override makes Glide decode at slot size rather than at full resolution.
        RequestOptions options = new RequestOptions().override(tgtWdth, tgtHt);
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int imgWdth = resource.getWidth();
                int imgHt = resource.getHeight();
                Rect srcRect = new Rect(0, 0, imgWdth, imgHt);
                RectF destRect = new RectF(xPos, 0, xPos + tgtWdth, tgtHt);
                canvas.drawBitmap(resource, srcRect, destRect,null);
                mCounter++;
                // 모든 배경이미지가 그려지면 닉을 덧그리고 화면에 표시
                if (mBkImgCnt == mCounter) {
                    drawNick(canvas);
                    mTchImgView.setImageBitmap(canvasBBitmap);
                }
            }
        };
        Glide.with(this).asBitmap().load(imgPath).apply(options).into(simpleTarget);
    }

    private void drawNick(Canvas canvas) {
        // Drawing at the original strip size keeps the nick's proportions relative to the images;
        // the result is then scaled to the preview canvas.
        Bitmap nickBitmap = Bitmap.createBitmap(
                orgnBitmapSize.getWidth(), orgnBitmapSize.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas ncvs = new Canvas(nickBitmap);
        mNick.draw(this, ncvs);

        Bitmap scaledNickBitmap =
                Bitmap.createScaledBitmap(nickBitmap, canvas.getWidth(), canvas.getHeight(), true);
        canvas.drawBitmap(scaledNickBitmap, 0,0, null);
        scaledNickBitmap.recycle();
    }
}
