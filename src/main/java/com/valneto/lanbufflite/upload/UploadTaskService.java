/*
 * Bare Service: onBind returns null, so clients cannot bind to it, and no other lifecycle method
 * is overridden.
 */
package com.valneto.lanbufflite.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class UploadTaskService extends Service {

    public UploadTaskService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
