// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util), written for this app.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** Decodes the image file, or null when the path is empty or the file cannot be decoded. */
    public static Bitmap getBitmap(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }
}
