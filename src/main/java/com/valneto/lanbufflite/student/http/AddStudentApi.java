/*
 * Builds the request that puts a student into a class: callers set both ids, then getObservable
 * passes them, with the inherited user id, version and device, to an AddStudentService proxy.
 */
package com.valneto.lanbufflite.student.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class AddStudentApi extends BaseApi {
    private String mStudentId;
    private String mClassId;

    public AddStudentApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        setShowProgress(true);
        setMessage("正在添加学员,,,");
        setCache(false);
        setCancel(false);
    }

    public void setStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }

    public void setClassId(String mClassId) {
        this.mClassId = mClassId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The ids are read here, when the call is built, so set both first; a null id is left out
        // of the form by Retrofit.
        return retrofit.create(AddStudentService.class).addStudent(mUserId, mVersion, mDevice,
                mClassId, mStudentId);
    }
}
