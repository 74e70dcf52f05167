// Stand-in for Resizer (me.echodev.resizer, not served by the registry here): scales an image file
// so that its longer side is the target length, keeping its proportions, and writes it in the
// given format and quality to a file of the same name in the cache folder "resizer".
package me.echodev.resizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Resizer {
    private final Context context;
    private int targetLength;
    private int quality = 100;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private File sourceImage;

    public Resizer(Context context) {
        this.context = context;
    }

    /** The length in pixels of the output's longer side. */
    public Resizer setTargetLength(int targetLength) {
        this.targetLength = targetLength;
        return this;
    }

    /** 0 to 100, as Bitmap.compress takes it. */
    public Resizer setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** A Bitmap.CompressFormat name, e.g. "JPEG" or "PNG". */
    public Resizer setOutputFormat(String format) {
        this.format = Bitmap.CompressFormat.valueOf(format);
        return this;
    }

    public Resizer setSourceImage(File sourceImage) {
        this.sourceImage = sourceImage;
        return this;
    }

    public File getResizedFile() throws IOException {
        Bitmap source;
        try (InputStream in = new FileInputStream(sourceImage)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("Not an image: " + sourceImage);
        }
        float scale = (float) targetLength / Math.max(source.getWidth(), source.getHeight());
        Bitmap resized = Bitmap.createScaledBitmap(source,
                Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        File folder = new File(context.getCacheDir(), "resizer");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot make " + folder);
        }
        File output = new File(folder, sourceImage.getName());
        try (OutputStream out = new FileOutputStream(output)) {
            if (!resized.compress(format, quality, out)) {
                throw new IOException("Cannot write " + output);
            }
        }
        return output;
    }
}
