/*
 * Holds the settings of an image-based nick. These are the image file reference, its size and
 * opacity, an optional extra text nick with its own position, and an optional watermark.
 * FromString rebuilds an instance from a delimited record, and toString writes the same fields
 * back in the same order, so the two must change together. getImagePath turns the stored reference
 * into a file under the app's NickImages folder. getNickSizeInCanvas reads that file's dimensions
 * to scale the image to a percentage of the canvas width.
 */
package com.landenor.smingpicmaker.nick;

import android.content.Context;

import com.landenor.smingpicmaker.gallery.MyImage;
import com.landenor.smingpicmaker.type.Size;
import com.landenor.smingpicmaker.util.MyFileController;

import java.io.File;

/**
 * 이미지 닉 설정 저장 클래스
 */
public class MyImageNick extends MyNick {

    /** 추가 텍스트 위치 (아래쪽) */
    public static final int ADDI_TEXT_POS_BELOW = 0;

    /** 추가 텍스트 위치 (위쪽) */
    public static final int ADDI_TEXT_POS_ABOVE = 1;

    /** 추가 텍스트 위치 (사용자 지정) */
    public static final int ADDI_TEXT_POS_CUSTOM = 2;




    /** 이미지 file 경로 또는 filename */
    private String mImagePath;

    /** 사용자에게 보여지는 이미지 이름 */
    private String mImageDspName;

    /** 추가 텍스트 사용 여부 */
    public boolean mUseAdditionalText;

    /** 추가 된 닉 */
    public MyTextNick mAdditionalText;

    /** 추가된 닉 위치 (아래, 위) */
    public int mAdditionalTextPos;

    /** 워터마크 사용 여부 */
    public boolean mUseWatermark;

    /** 워터마크 */
    public MyWatermark mWatermark;



    /**
     * Private, so instances are made only through FromString. The defaults are 30 percent of the
     * canvas width and alpha 80, and the extra text copies this alpha.
     */
    private MyImageNick() {
        mType = 1;
        mNickSize = 30;
        mAlpha = 80;
        mUseAdditionalText = false;
        mAdditionalText = new MyTextNick();
        mAdditionalTextPos = ADDI_TEXT_POS_BELOW;
        mAdditionalText.mAlpha = mAlpha;

        mUseWatermark = false;
        mWatermark = new MyWatermark();
    }


    /**
     * 이미지 path 반환
     * full path 또는 filename으로 저장된 값 모두 앱 내부 닉 이미지 폴더 기준 path로 변환
     * @param context
     * @return
     */
    public String getImagePath(Context context) {
        // A nick with no stored image yields null rather than a path, and deleteNick in
        // MyNickManager checks for null before deleting a file.
        if(mImagePath == null) {
            return null;
        }

        String fileName = mImagePath;

        // full path로 저장된 경우
        if(fileName.contains("com.landenor.smingpicmaker")) {
            fileName = MyFileController.GetFileNameFromPath(mImagePath);
        }

        // Example: a stored "a.png" resolves to filesDir/NickImages/a.png.
        File path = context.getFilesDir();
        File nickImageFilesFolder = new File(path, "NickImages");
        File file = new File(nickImageFilesFolder, fileName);
        return file.getPath();
    }


    /**
     * 이미지 filename 반환
     * full path로 저장된 경우에도 filename만 반환
     * @return
     */
    public String getImageFilename() {
        String fileName = mImagePath;

        // full path로 저장된 경우
        if(fileName.contains("com.landenor.smingpicmaker")) {
            fileName = MyFileController.GetFileNameFromPath(mImagePath);
        }

        return fileName;
    }


    /**
     * 이미지 file path 등록
     * @param imagePath file path (full path or filename)
     */
    @Deprecated
    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }



    /**
     * Splits with a regular expression, so the caller passes an escaped tab pattern. Index 0 is
     * the type marker, and fields 1 to 28 follow the order written by toString.
     */
    static MyNick FromString(String nickString, String delim) {
        MyImageNick nick = new MyImageNick();

        String[] args = nickString.split(delim);

        // Any missing or unparsable field ends parsing quietly. Fields before it keep their parsed
        // values and the rest keep the constructor defaults, so a shorter record still loads.
        try {
            nick.mNickName = args[1];
            nick.mImagePath = args[2];
            nick.mImageDspName = args[3];
            nick.mNickSize = Integer.parseInt(args[4]);
            nick.mAlpha = Integer.parseInt(args[5]);
            nick.mUseAdditionalText = Boolean.parseBoolean(args[6]);

            nick.mAdditionalText.mNickName = args[7];
            nick.mAdditionalTextPos = Integer.parseInt(args[8]);
            nick.mAdditionalText.mNickSize = Integer.parseInt(args[9]);
            nick.mAdditionalText.setFontFamily(args[10]);
            nick.mAdditionalText.mTextColor = Integer.parseInt(args[11]);
            nick.mAdditionalText.mDrawStroke = Boolean.parseBoolean(args[12]);
            nick.mAdditionalText.mStrokeColor = Integer.parseInt(args[13]);
            nick.mAdditionalText.mStrokeSize = Integer.parseInt(args[14]);
            nick.mNickXPos = Integer.parseInt(args[15]);
            nick.mNickYPos = Integer.parseInt(args[16]);

            nick.mAdditionalText.mNickXPos = Integer.parseInt(args[17]);
            nick.mAdditionalText.mNickYPos = Integer.parseInt(args[18]);

            nick.mUseWatermark = Boolean.parseBoolean(args[19]);
            nick.mWatermark.text = args[20];
            nick.mWatermark.size = Integer.parseInt(args[21]);
            nick.mWatermark.setFontFamily(args[22]);
            nick.mWatermark.textColor = Integer.parseInt(args[23]);
            nick.mWatermark.alpha = Integer.parseInt(args[24]);
            nick.mWatermark.rotation = Integer.parseInt(args[25]);
            nick.mWatermark.distanceX = Integer.parseInt(args[26]);
            nick.mWatermark.distanceY = Integer.parseInt(args[27]);
            nick.mWatermark.twist = Integer.parseInt(args[28]);
        } catch (Exception ignored) { }

        // Runs after parsing because the record stores no separate alpha for the extra text, so it
        // is set to match the nick's alpha.
        nick.mAdditionalText.mAlpha = nick.mAlpha;
        return nick;
    }



    @Override
    public String toString(String seperator) {
        StringBuilder ret = new StringBuilder();
        // The leading "1" is the type digit MyNickManager reads to pick this class when loading.
        ret.append("1");
        ret.append(seperator);
        ret.append(mNickName);
        ret.append(seperator);
        ret.append(mImagePath);
        ret.append(seperator);
        ret.append(mImageDspName);
        ret.append(seperator);
        ret.append(mNickSize);
        ret.append(seperator);
        ret.append(mAlpha);
        ret.append(seperator);
        ret.append(mUseAdditionalText);
        ret.append(seperator);

        // Fields 7 to 18 describe the extra text and its position, with the nick's own position
        // placed at 15 and 16 in between.
        ret.append(mAdditionalText.mNickName);
        ret.append(seperator);
        ret.append(mAdditionalTextPos);
        ret.append(seperator);
        ret.append(mAdditionalText.mNickSize);
        ret.append(seperator);
        ret.append(mAdditionalText.getFontFamily());
        ret.append(seperator);
        ret.append(mAdditionalText.mTextColor);
        ret.append(seperator);
        ret.append(mAdditionalText.mDrawStroke);
        ret.append(seperator);
        ret.append(mAdditionalText.mStrokeColor);
        ret.append(seperator);
        ret.append(mAdditionalText.mStrokeSize);
        ret.append(seperator);
        ret.append(mNickXPos);
        ret.append(seperator);
        ret.append(mNickYPos);
        ret.append(seperator);

        ret.append(mAdditionalText.mNickXPos);
        ret.append(seperator);
        ret.append(mAdditionalText.mNickYPos);
        ret.append(seperator);

        // Fields 19 to 28 are the watermark flag and the watermark settings.
        ret.append(mUseWatermark);
        ret.append(seperator);
        ret.append(mWatermark.text);
        ret.append(seperator);
        ret.append(mWatermark.size);
        ret.append(seperator);
        ret.append(mWatermark.getFontFamily());
        ret.append(seperator);
        ret.append(mWatermark.textColor);
        ret.append(seperator);
        ret.append(mWatermark.alpha);
        ret.append(seperator);
        ret.append(mWatermark.rotation);
        ret.append(seperator);
        ret.append(mWatermark.distanceX);
        ret.append(seperator);
        ret.append(mWatermark.distanceY);
        ret.append(seperator);
        ret.append(mWatermark.twist);
        // The trailing separator leaves an empty last piece, which String.split drops when the
        // record is read back.
        ret.append(seperator);

        return ret.toString();
    }


    @Override
    public Size getNickSizeInCanvas(Context context, Size canvasSize) {
        // 이미지 크기 구하기
        Size imageSize = MyImage.GetImageSize(getImagePath(context));

        float imageHeightRatio = (float)imageSize.getHeight() / (float)imageSize.getWidth();

        int frameWidth = canvasSize.getWidth();


        // mNickSize is a percentage of canvas width. A 1000-pixel canvas with size 30 gives a
        // width of 300, and a 400 by 200 image gives ratio 0.5 and a height of 150.
        float imageDrawWidth = frameWidth * ((float)mNickSize * 0.01f);
        float imageDrawHeight = imageHeightRatio * imageDrawWidth;

        // The int casts truncate any fractional pixels.
        return new Size((int) imageDrawWidth, (int) imageDrawHeight);
    }
}
