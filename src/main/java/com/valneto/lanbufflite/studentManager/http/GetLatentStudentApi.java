/*
 * Paged request for one coach's potential students. Setters store the coach id, page, page size
 * and name, and getObservable hands them to GetLatentStudentService. Caching and the progress
 * display are off.
 */
package com.valneto.lanbufflite.studentManager.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetLatentStudentApi extends BaseApi {

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setCoachId(String coachId) {
        mCoachId = coachId;
    }

    private int mCurrentPage;
    /**
     * Page size starts at 20 and can be changed with setPageSize, while the current page starts at
     * 0.
     */
    private int mPageSize = 20;
    private String mCoachId;

    public GetLatentStudentApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
        setCache(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {

        // mCoachId is parsed here, so it must be set to a numeric string first: "1024" is sent as
        // 1024, while null or non-digits throw NumberFormatException.
        return retrofit.create(GetLatentStudentService.class).getLatent(mUserId,mVersion,mDevice,Long.parseLong(mCoachId),mCurrentPage,mPageSize,name);
    }
}
