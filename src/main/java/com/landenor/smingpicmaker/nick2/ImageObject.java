/*
 * Represents a picture layer of a nick, either a chosen image or a finger painting, and sizes and
 * draws it relative to the canvas. Drawing is handed to ImageObjectDrawer, and the height and
 * shadow helpers turn the percentage-like fields inherited from NickObject into pixels. The image
 * location comes from getObjectImageUri, which prefers tmpImageUri over a file named imageFilename
 * in the NickImages local storage directory.
 */
package com.landenor.smingpicmaker.nick2;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.drawer2.ImageObjectDrawer;
import com.landenor.smingpicmaker.type.Size;
import com.landenor.smingpicmaker.util.MyBitmapController;
import com.landenor.smingpicmaker.util.MyFileController;

import java.io.File;
import java.io.IOException;

public class ImageObject extends NickObject
{
    public ImageObject()
    {
        super();
        // Defaults differ from the base class: size 30 and alpha 80 instead of 50 and 100.
        type = TYPE_IMAGE_PLAIN;
        size = 30;
        alpha = 80;
    }

    @Override
    public void draw(Context context, Canvas canvas)
    {
        ImageObjectDrawer drawer = new ImageObjectDrawer(context, this);
        // An IOException from the drawer is only recorded in Crashlytics and not rethrown, so a
        // failing image leaves the canvas without this object while the rest of the nick still
        // draws.
        try
        {
            drawer.draw(canvas);
        }
        catch (IOException e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public String getDisplayTitle(Context context)
    {
        // The title is the localized label followed by the object id; types other than plain and
        // finger image get an empty string.
        if (type == TYPE_IMAGE_PLAIN)
        {
            return context.getString(R.string.label_image) + objId;
        }
        else if (type == TYPE_IMAGE_FINGER)
        {
            return context.getString(R.string.label_finger_paint) + objId;
        }
        return "";
    }

    @Override
    public float getHeightInCanvas(Context context, Size canvasSize) throws IOException
    {
        Uri imageUri = getObjectImageUri(context);
        Size imageSize = MyBitmapController.GetImageSize(context, imageUri);
        // A zero dimension would make the ratio below divide by zero, so it fails with a
        // RuntimeException that reports the path and whether the file exists.
        if (imageSize.width == 0 || imageSize.height == 0)
        {
            boolean isExists = new File(imageUri.getPath()).exists();
            throw new RuntimeException("Can not get image size. width: " + imageSize.width + ", height: " + imageSize.height + ", image uri (path): " + imageUri.getPath() + ", isExists: " +  isExists);
        }

        // Width is size percent of the canvas width, and height follows the image aspect ratio;
        // e.g. canvas width 1000, size 30 and an image of 600x400 give 300 / 600 * 400 = 200.
        return canvasSize.width * (size * 0.01f) / imageSize.width * imageSize.height;
    }

    public int getComputedShadowRadius(Size canvasSize)
    {
        // Uses a smaller factor than the base class (0.13 instead of 0.17); e.g. short side 1000
        // and shadowRadius 15 give 1000 * 0.13 * 0.3 = 39, and a result truncated to 0 is raised
        // to 1.
        int radius = (int)(canvasSize.getShortSizeValue() * 0.13f * (shadowRadius / 50f));
        return (radius == 0) ? 1 : radius;
    }
    public float getComputedShadowDx(Size canvasSize)
    {
        // shadowDx 50 means no offset, while 0 and 100 shift by minus and plus 10 percent of the
        // short side; Dy works the same way.
        return canvasSize.getShortSizeValue() * 0.1f * ((shadowDx - 50) / 50f);
    }
    public float getComputedShadowDy(Size canvasSize)
    {
        return canvasSize.getShortSizeValue() * 0.1f * ((shadowDy - 50) / 50f);
    }

    public Uri getObjectImageUri(Context context)
    {
        if (tmpImageUri != null)
        {
            return Uri.parse(tmpImageUri);
        }
        File destDir = MyFileController.PrepareLocalStorage(context, "NickImages");
        // The absolute path is parsed without a scheme, so getPath on the result yields the same
        // path, which getHeightInCanvas uses for its existence check.
        return Uri.parse(new File(destDir, imageFilename).getAbsolutePath());
    }

    public File getNickImageFile(Context context)
    {
        // Unlike getObjectImageUri, this ignores tmpImageUri and always points at the stored file.
        File destDir = MyFileController.PrepareLocalStorage(context, "NickImages");
        return new File(destDir, imageFilename);
    }

    @Override
    public String toString()
    {
        return super.toString()
                + "\nobject id: " + objId
                + "\ntype: " + getTypeText()
                + "\ncontent url: " + tmpImageUri
                + "\nimage filename: " + imageFilename
                + "\nnick size: " + size;
    }

    public String imageFilename = null;

    // 一時的な画像の URI 文字列。設定されていれば imageFilename より優先される
    public String tmpImageUri = null;
}
