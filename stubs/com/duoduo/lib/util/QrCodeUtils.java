// Replacement for the maker's library com.duoduo.lib: decodes an image file into a bounded bitmap.
package com.duoduo.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class QrCodeUtils {

    /**
     * Decodes the file, halving its size until it fits within maxWidth x maxHeight.
     * Null when the file is missing or is no image.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
