/*
 * Builds the request that removes one student from a class. The caller sets the class, coach and
 * student ids, and getObservable passes them with the mUserId, mVersion, mDevice and mPhone values
 * inherited from BaseApi to PostDeleteStudentService.
 */
package com.valneto.lanbufflite.clientmanagement.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PostDeleteStudentApi extends BaseApi {
    String classId;
    String coachId;
    String studentId;

    public PostDeleteStudentApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostDeleteStudentService service = retrofit.create(PostDeleteStudentService.class);
        return service.deleteStudent(mUserId,mVersion,mDevice,mPhone,classId,coachId,studentId);
    }
}
