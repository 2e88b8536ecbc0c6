/*
 * Builds the request for a student's card list, sending the student id with the inherited user id,
 * version, device and phone through StudentCardListService.
 */
package com.valneto.lanbufflite.student.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class StudentCardListApi extends BaseApi {
    /**
     * Package-private, so classes in this package can set it without the setter; null if never
     * set.
     */
    String studentId;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public StudentCardListApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(StudentCardListService.class).getStudentCardList(mUserId, mVersion, mDevice, mPhone, studentId);
    }
}
