/*
 * Fetches students by a list of ids. setStudentIDs stores the ids string, and getObservable posts
 * it with the inherited user, version and device fields through GetStudentsByIdsService. The field
 * is read only when getObservable builds the call, so the ids must be set before the request
 * starts.
 */
package com.valneto.lanbufflite.sportsdata.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 通过id获取学生信息
 */

public class GetStudentsByIdsApi extends BaseApi {
    /**
     * Sent as the caller gives it, under the studentIds form field; this class does no splitting
     * or checking of the format.
     */
    private String mStudentIDs;

    public void setStudentIDs(String studentIDs) {
        this.mStudentIDs = studentIDs;
    }

    public GetStudentsByIdsApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setCancel(false);
        setMessage("正在获取学生信息");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GetStudentsByIdsService getStudentsByIdsService = retrofit.create(GetStudentsByIdsService.class);
        return getStudentsByIdsService.getStudentsByIds(super.mUserId, super.mVersion, super.mDevice, mStudentIDs);
    }
}
