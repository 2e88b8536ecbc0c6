/*
 * Builds the request for one student's follow-up records by passing the set student id and the
 * inherited user id, version, device and phone to GetLatentRecordService.
 */
package com.valneto.lanbufflite.student.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetLatentRecordApi extends BaseApi{
    private String studentId;
    public GetLatentRecordApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        // No progress, cache or cancel setters are called, so whatever the base class defaults to
        // applies.
        super(listener, appCompatActivity);
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(GetLatentRecordService.class).getLatentRecord(mUserId, mVersion, mDevice,
                mPhone, studentId);
    }
}
