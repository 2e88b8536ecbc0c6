/*
 * Request object that saves a follow-up record on a potential student. Setters fill the fields,
 * and getObservable passes them unchanged to AddLatentRecordService. Caching and the progress
 * display are both off.
 */
package com.valneto.lanbufflite.studentManager.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class AddLatentRecordApi extends BaseApi {

    private String coachId;
    private String studentId;
    private String id;
    private String info;
    private String followState;

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    private String nextDate;

    public AddLatentRecordApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
        setCache(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Every value goes through as a String with no parsing, so fields that were never set stay
        // null and are dropped from the form rather than failing here.
        return retrofit.create(AddLatentRecordService.class).addLatentRecord(mUserId,mVersion,mDevice,coachId,studentId,id,info,followState,nextDate);

    }

}
