package com.valneto.lanbufflite.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valneto.lanbufflite.LanbuffApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Sizes, device and version for the upload screens.
 */
public class SimpleUtils {

    /**
     * A byte count in the fitting unit, e.g. 1536 gives "1.50KB".
     */
    public static String byte2FitMemorySize(long byteNum) {
        if (byteNum < 0) {
            return "";
        } else if (byteNum < 1024) {
            return String.format(Locale.getDefault(), "%dB", byteNum);
        } else if (byteNum < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", byteNum / 1024d);
        } else if (byteNum < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", byteNum / 1024d / 1024);
        }
        return String.format(Locale.getDefault(), "%.2fGB", byteNum / 1024d / 1024 / 1024);
    }

    public static String getDeviceId() {
        return Utility.getDeviceId();
    }

    public static String getVersionName() {
        return Utility.getVerName(LanbuffApp.getInstance());
    }

    /**
     * Longest side, in pixels, of a photo sent with a check-in.
     */
    private static final int MAX_PHOTO_SIDE = 1280;

    /**
     * Readies the photo the camera wrote to path for upload: one longer than MAX_PHOTO_SIDE on its
     * long side is scaled down and written back in place as a JPEG. False when there is no
     * readable photo at path (e.g. the camera wrote nothing).
     */
    public static boolean makePhoto(Activity activity, String path) {
        File file = new File(path);
        if (!file.exists() || file.length() == 0) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (longSide <= 0) {
            return false;
        }
        if (longSide <= MAX_PHOTO_SIDE) {
            return true;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= MAX_PHOTO_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        float scale = (float) MAX_PHOTO_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
