/*
 * Builds a form POST carrying the inherited user id, version and device plus a phone number, then
 * unwraps the JSON reply in call: the data string on success, a time-out callback on status -1,
 * and a ResultErrorException whenever a message is present.
 */
package com.valneto.lanbufflite.login.http;

import android.text.TextUtils;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.exception.ResultErrorException;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckCoachStatusApi extends BaseApi {

    /**
     * Optional; call checks for null before firing onTimeOut.
     */
    private OnCoachStatusOutListener mListener;
    private String phone;

    public void setTimeOutListener(OnCoachStatusOutListener listener) {
        mListener = listener;
    }

    public CheckCoachStatusApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    public interface OnCoachStatusOutListener {
        void onTimeOut();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        CheckCoachStatusService service = retrofit.create(CheckCoachStatusService.class);
        return service.checkCoachStatus(mUserId, mVersion, mDevice, phone);
    }

    @Override
    public String call(String s) {
        JSONObject root = null;
        try {
            root = new JSONObject(s);
            String status = root.optString("status");
            // Status "1" returns the data value as is; getString throws JSONException when data is
            // absent, and the catch below turns that into a null result.
            if (!TextUtils.isEmpty(status) && status.equals("1")) {
                return root.getString("data");
            } else if (!TextUtils.isEmpty(status) && status.equals("-1")) {
                if (mListener != null) {
                    mListener.onTimeOut();
                }
            }

            if (!TextUtils.isEmpty(root.optString("msg"))) {
                throw new ResultErrorException(root.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when no branch returned or threw, including malformed JSON.
        return null;
    }
}
