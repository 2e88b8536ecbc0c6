/*
 * Submits a student roll call. The caller sets one attendance string, and getObservable sends it
 * with the inherited mUserId, mVersion, mDevice and mPhone values through
 * PostStudentCheckInService. The constructor sets a progress message from the checking string
 * resource and passes true to setShowProgress.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PostStudentCheckInApi extends BaseApi{
    /**
     * Package-private, so other classes in this package can also read or assign it directly.
     */
    String attendance;

    public PostStudentCheckInApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setMessage(appCompatActivity.getString(R.string.checking));
        setCache(false);
        setShowProgress(true);
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostStudentCheckInService httpHome = retrofit.create(PostStudentCheckInService.class);
                return httpHome.postStudentCheckIn(mUserId, mVersion, mDevice, mPhone, attendance);
    }
}
