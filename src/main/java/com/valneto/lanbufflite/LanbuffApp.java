package com.valneto.lanbufflite;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The application. Its instance is set first in onCreate, because AppConfig reads it when that
 * class loads.
 */
public class LanbuffApp extends Application {

    private static LanbuffApp sInstance;

    public static LanbuffApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
