package com.valneto.lanbufflite.db;

import android.content.Context;

/**
 * Hands out the one shared database helper, through ORMLite's manager.
 */
public class OpenHelperManager {

    public static <T extends com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper> T getHelper(Context context, Class<T> openHelperClass) {
        return com.j256.ormlite.android.apptools.OpenHelperManager.getHelper(context, openHelperClass);
    }
}
