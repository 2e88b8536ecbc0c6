package com.valneto.lanbufflite.base;

import android.Manifest;
import android.os.Bundle;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens. Requests bind to its lifecycle, and mContext is the screen itself.
 */
public class BaseActivity extends RxAppCompatActivity {

    /**
     * 首次启动时申请的权限
     */
    protected static final String[] MULTI_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    protected BaseActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }
}
