/*
 * Sets the window's status bar colour from a colour resource, the app's primary colour by default.
 * Before Lollipop the call does nothing, since that window API is missing there.
 */
package com.valneto.lanbufflite.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.valneto.lanbufflite.R;

/**
 * Colours the status bar.
 */
public class SystemTintBarUtils {

    public static void setSystemBarColor(Activity activity) {
        setSystemBarColor(activity, R.color.colorPrimary);
    }

    public static void setSystemBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
