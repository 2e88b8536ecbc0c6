/*
 * Each request subclass adds its own fields and returns its service call from getObservable.
 * HttpManager maps the raw reply through call and then hands the result to the listener. The
 * constructor reads the user id, app version, device id and phone once, as the common form fields.
 * The flags decide whether a progress dialog is shown and whether it can be cancelled.
 */
package com.valneto.lanbufflite.net.Api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.net.exception.ResultErrorException;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import rx.Observable;
import rx.functions.Func1;

/**
 * One request: the subclass names its service call in getObservable, and call unwraps the
 * server's {status, msg, data} reply, handing on data when status is "1".
 */
public abstract class BaseApi implements Func1<String, String> {

    private HttpOnNextListener listener;
    private RxAppCompatActivity rxAppCompatActivity;
    /**
     * Defaults: show a dialog, with the cache flag on and the dialog cancellable; several
     * subclasses turn all three off in their constructors.
     */
    private boolean showProgress = true;
    private boolean cache = true;
    private boolean cancel = true;
    private String message = "";
    /**
     * Used by HttpManager as the Retrofit base URL for this request; setBaseUrl can point a single
     * api elsewhere.
     */
    private String baseUrl = Constant.url_base;
    private String method;

    /** The common form fields of every request. */
    protected String mUserId;
    protected String mVersion;
    protected String mDevice;
    protected String mPhone;

    public BaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        this.listener = listener;
        this.rxAppCompatActivity = rxAppCompatActivity;
        LanbuffApp app = LanbuffApp.getInstance();
        // These are read when the api is built, so an api created before a login changes the
        // stored id or phone keeps the old values. A missing preference becomes "".
        mUserId = SharedPreferencesUtils.getStringData(app, Constant.sp_user_id, "");
        mVersion = Utility.getVerName(app);
        mDevice = Utility.getDeviceId();
        mPhone = SharedPreferencesUtils.getStringData(app, Constant.sp_user_phone, "");
    }

    public abstract Observable getObservable(Retrofit retrofit);

    @Override
    public String call(String s) {
        try {
            JSONObject root = new JSONObject(s);
            if ("1".equals(root.optString("status"))) {
                // If data is missing, optString gives "", so the listener gets an empty string
                // rather than null.
                return root.optString("data");
            }
            throw new ResultErrorException(root.optString("msg"));
        } catch (JSONException e) {
            throw new ResultErrorException(e.getMessage());
        }
    }

    public HttpOnNextListener getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
