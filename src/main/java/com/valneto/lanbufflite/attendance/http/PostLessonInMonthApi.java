/*
 * Fetches a coach's lessons over a date range. Callers set coachId, beginDate and endDate, then
 * getObservable passes them, after the inherited mUserId, mVersion, mDevice and mPhone values, to
 * PostLessonInMonthService. The constructor passes false to setShowProgress, setCache and
 * setCancel.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PostLessonInMonthApi extends BaseApi{
    private String coachId;
    /**
     * beginDate and endDate are sent unchanged as form fields. Nothing here checks that both are
     * set or that begin comes before end.
     */
    private String beginDate;
    private String endDate;

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public PostLessonInMonthApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostLessonInMonthService httpHome = retrofit.create(PostLessonInMonthService.class);
        return httpHome.postLessonInMonth(mUserId, mVersion, mDevice, mPhone, coachId, beginDate, endDate);
    }
}
