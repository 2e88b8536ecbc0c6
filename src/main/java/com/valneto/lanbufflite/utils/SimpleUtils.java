package com.valneto.lanbufflite.utils;

import com.valneto.lanbufflite.LanbuffApp;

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
}
