package com.valneto.lanbufflite.net.listener;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.net.exception.ResultErrorException;
import com.valneto.lanbufflite.utils.LogUtil;
import com.valneto.lanbufflite.utils.ToastUtils;

/**
 * Receives a request's result on the main thread. By default a failure shows the server's
 * message, or a network error.
 */
public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    public void onError(Throwable e) {
        LogUtil.e("request failed", e);
        if (e instanceof ResultErrorException) {
            ToastUtils.shortToast(e.getMessage()).show();
        } else {
            ToastUtils.shortToast(LanbuffApp.getInstance().getString(R.string.net_error)).show();
        }
    }
}
