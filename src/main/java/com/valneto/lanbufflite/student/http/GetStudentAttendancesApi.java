/*
 * Builds the request for one student's attendance records: after setStudentId, getObservable
 * passes that id with the inherited user id, version, device and phone to
 * GetStudentAttendancesService.
 */
package com.valneto.lanbufflite.student.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetStudentAttendancesApi extends BaseApi {
    private String studentId;

    public GetStudentAttendancesApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        // Passes false to the base class's progress, cache and cancel setters.
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(GetStudentAttendancesService.class).getStudentAttendances(mUserId,
                mVersion, mDevice, mPhone, studentId);
    }
}
