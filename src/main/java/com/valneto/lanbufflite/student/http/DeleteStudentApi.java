/*
 * Builds the request that takes a student out of a class: the coach, class and student ids come
 * from setters, then getObservable passes them after the inherited user id, version and device to
 * DeleteStudentService.
 */
package com.valneto.lanbufflite.student.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class DeleteStudentApi extends BaseApi {
    private String mCoachId;
    private String mClassId;
    private String mStudentId;

    public void setCoachId(String mCoachId) {
        this.mCoachId = mCoachId;
    }

    public void setClassId(String mClassId) {
        this.mClassId = mClassId;
    }

    public void setStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }

    public DeleteStudentApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        setShowProgress(true);
        setMessage("正在移除学员,,,");
        setCache(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Arguments bind by position, so swapping two ids here would post each under the other's
        // field name.
        return retrofit.create(DeleteStudentService.class).deleteStudent(mUserId, mVersion, mDevice,
                mCoachId, mClassId, mStudentId);
    }
}
