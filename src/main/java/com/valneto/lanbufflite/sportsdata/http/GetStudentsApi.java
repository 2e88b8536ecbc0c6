/*
 * Builds the request that fetches a class's students in one page. Callers set the class id, and
 * getObservable then creates a GetStudentsService from the given Retrofit instance. It posts the
 * inherited user, version and device fields together with the class id and fixed paging values.
 */
package com.valneto.lanbufflite.sportsdata.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取学生信息api
 */

public class GetStudentsApi extends BaseApi {
    private String mClassId;
    /**
     * Page "1" with size "999" asks for the whole class in a single page; neither value has a
     * setter.
     */
    private String mPage = "1";
    private String mSize = "999";

    public GetStudentsApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCache(false);
        setCancel(false);
        setMessage("正在获取学生信息");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GetStudentsService getStudentsService = retrofit.create(GetStudentsService.class);
        return getStudentsService.getStudents(super.mUserId, super.mVersion, super.mDevice, mClassId, mPage, mSize);
    }

    public void setClassId(String classId) {
        this.mClassId = classId;
    }
}
