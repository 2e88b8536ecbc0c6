/*
 * Paged request for the student list. Setters store the tenant, page, name filter and area, and
 * getObservable passes them with a fixed page size of 20 to GetDoingStudentService. Caching and
 * the progress display are off.
 */
package com.valneto.lanbufflite.studentManager.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetDoingStudentApi extends BaseApi {

    /**
     * mPage and areaId both default to 0 when never set, and they are sent as-is.
     */
    private int mPage;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    private long areaId;

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    private int mPageSize = 20;

    public void setTenantId(String tenantId) {
        mTenantId = tenantId;
    }

    private String mTenantId;

    public void setPage(int page) {
        mPage = page;
    }

    public GetDoingStudentApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
        setShowProgress(false);
        setCache(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // tenantId stays a String here rather than being parsed, so a null tenant is dropped from
        // the form instead of throwing.
        return retrofit.create(GetDoingStudentService.class).getDoing(mUserId,mVersion,mDevice,mTenantId,mPage,mPageSize,name,areaId);
    }

}
