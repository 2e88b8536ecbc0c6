/*
 * Builds the request for the getStudentByIds form POST. A caller sets studentId, then the
 * getObservable hook combines it with the inherited mUserId, mVersion and mDevice values into one
 * call on GetStudentByIdService.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetStudentByIdApi extends BaseApi{
    /**
     * Sent as the "studentIds" form field. It stays null until setStudentId is called.
     */
    private String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentIds) {
        this.studentId = studentIds;
    }

    public GetStudentByIdApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setCache(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GetStudentByIdService httpHome = retrofit.create(GetStudentByIdService.class);
        return httpHome.getStudentById(mUserId, mVersion, mDevice, studentId);
    }
}
