/*
 * Requests students' check-in detail for one lesson. Callers set coachId and lessonId, and
 * getObservable forwards them with the inherited mUserId, mVersion, mDevice and mPhone values to
 * PostStudentQueryCheckInService. Its constructor only passes false to setShowProgress.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PostStudentQueryCheckInApi extends BaseApi{
    private String lessonId;
    private String coachId;

    public PostStudentQueryCheckInApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowProgress(false);
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostStudentQueryCheckInService httpHome = retrofit.create(PostStudentQueryCheckInService.class);
                // Uses the same argument order as the coach query, coachId before lessonId, but
                // posts to the student queryDetail path.
                return httpHome.postStudentQueryCheckIn(mUserId, mVersion, mDevice, mPhone, coachId, lessonId);
    }
}
