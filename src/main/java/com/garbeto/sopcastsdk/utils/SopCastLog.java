package com.garbeto.sopcastsdk.utils;

import android.util.Log;

/**
 * The SDK's log switch: messages go to logcat only after isOpen(true).
 */
public class SopCastLog {

    private static boolean open = false;

    public static void isOpen(boolean isOpen) {
        open = isOpen;
    }

    public static void d(String tag, String msg) {
        if (open) {
            Log.d(tag, msg);
        }
    }
}
