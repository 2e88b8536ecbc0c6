/*
 * Builds short or long toasts on the application context, so they do not hold the calling screen.
 * None of these methods shows the toast; the caller must call show().
 */
package com.valneto.lanbufflite.utils;

import android.content.Context;
import android.widget.Toast;

import com.valneto.lanbufflite.LanbuffApp;

/**
 * Makes toasts; the caller shows them.
 */
public class ToastUtils {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context.getApplicationContext(), resId, duration);
    }

    public static Toast shortToast(String text) {
        return Toast.makeText(LanbuffApp.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static Toast longToast(String text) {
        return Toast.makeText(LanbuffApp.getInstance(), text, Toast.LENGTH_LONG);
    }
}
