/*
 * Paged request for students flagged by remaining count and remaining days. Setters store the
 * thresholds, tenant, page, page size, name and area, and getObservable passes them to
 * GetWarningStudentService. Caching and the progress display are off.
 */
package com.valneto.lanbufflite.studentManager.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetWarningStudentApi extends BaseApi {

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

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setTenantId(String tenantId) {
        mTenantId = tenantId;
    }

    public void setRemainCount(int remainCount) {
        mRemainCount = remainCount;
    }

    public void setRemainDay(int remainDay) {
        mRemainDay = remainDay;
    }

    private int mCurrentPage;
    private int mPageSize = 20;
    private String mTenantId;
    /**
     * mRemainCount and mRemainDay default to 0 when their setters are never called, and they are
     * sent as the remainCounts and remainDays fields.
     */
    private int mRemainCount, mRemainDay;

    public GetWarningStudentApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
        setCache(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // mTenantId is stored as a String but parsed to long here, so it must be numeric before
        // this runs; null or "abc" throws NumberFormatException while the observable is being
        // built.
        return retrofit.create(GetWarningStudentService.class).getWarning(mUserId,mVersion,mDevice,Long.parseLong(mTenantId),mRemainCount,mRemainDay,mCurrentPage,mPageSize,name,areaId);
    }


}
