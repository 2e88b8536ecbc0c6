/*
 * Builds an explicit Intent for cls from the given activity and starts it. The shorter overloads
 * pass no extras and no flags.
 */
package com.valneto.lanbufflite.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen, with optional extras and flags.
 */
public class StartActivityUtils {

    public static void startActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls, null);
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        startActivity(activity, cls, bundle, 0);
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle, int flags) {
        Intent intent = new Intent(activity, cls);
        // A null bundle adds no extras, and flags of 0 add nothing.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(flags);
        activity.startActivity(intent);
    }
}
