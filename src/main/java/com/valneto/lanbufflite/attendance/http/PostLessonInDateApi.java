/*
 * Fetches a coach's lessons for one date. Callers set coachId and lessonDate, then getObservable
 * forwards them with the inherited mUserId, mVersion, mDevice and mPhone values to
 * PostLessonInDateService. The constructor passes false to setShowProgress, setCache and
 * setCancel.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PostLessonInDateApi extends BaseApi{
    private String coachId;
    /**
     * Sent unchanged as the "lessonDate" field. Nothing here parses it or checks its format.
     */
    private String lessonDate;

    public PostLessonInDateApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setLessonDate(String lessonDate) {
        this.lessonDate = lessonDate;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostLessonInDateService httpHome = retrofit.create(PostLessonInDateService.class);
        return httpHome.postLessonInDate(mUserId, mVersion, mDevice, mPhone,
                coachId, lessonDate);
    }
}
