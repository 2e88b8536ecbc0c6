/*
 * Requests a coach's check-in detail for one lesson. Callers set coachId and lessonId, and
 * getObservable passes them with the inherited mUserId, mVersion, mDevice and mPhone values to
 * PostCoachQueryCheckInService. Unlike the other request classes here, its constructor calls none
 * of the base class's setters.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PostCoachQueryCheckInApi extends BaseApi{
    private String lessonId;
    private String coachId;

    public PostCoachQueryCheckInApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostCoachQueryCheckInService httpHome = retrofit.create(PostCoachQueryCheckInService.class);
        // The service takes coachId before lessonId, the reverse of the field order in this class.
        return httpHome.postCoachQueryCheckIn(mUserId, mVersion, mDevice, mPhone,
                coachId, lessonId);
    }
}
