/*
 * Builds the same seven-field footprint query as GetFootPrintsApi but posts it to the
 * footPrintsByPage path through GetFootPrintsByPageService; the student id, page and page size
 * come from setters and the identity fields from the base class.
 */
package com.valneto.lanbufflite.student.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetFootPrintsByPageApi extends BaseApi {
    private String studentId;
    private String currentPage;
    private String pageSize;

    public GetFootPrintsByPageApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // All three setters should run first; any value left unset stays null and Retrofit drops
        // that field from the form body.
        return retrofit.create(GetFootPrintsByPageService.class).
                getFootPrintsByPage(mUserId, mVersion, mDevice, mPhone, studentId, currentPage, pageSize);
    }
}
