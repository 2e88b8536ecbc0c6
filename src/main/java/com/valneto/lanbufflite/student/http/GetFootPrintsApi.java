/*
 * Builds a paged footprint query for one student: callers set the student id, page number and page
 * size, and getObservable sends them as strings, with the inherited user id, version, device and
 * phone, through GetFootPrintsService.
 */
package com.valneto.lanbufflite.student.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetFootPrintsApi extends BaseApi {
    private String studentId;
    private String currentPage;
    private String pageSize;

    public GetFootPrintsApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Page values are passed on unchanged, for example "1" and "20"; no range or number check is
     * made, so any string reaches the server.
     */
    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(GetFootPrintsService.class).getFootPrints(mUserId, mVersion, mDevice,
                mPhone, studentId, currentPage, pageSize);
    }
}
