/*
 * Searches for students by name within a tenant. Callers set tenantId and studentName, and
 * getObservable sends them with the inherited mUserId, mVersion, mDevice and mPhone values through
 * PostStudentCheckInSearchService. The constructor sets a fixed progress message and passes true
 * to setShowProgress.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PostStudentCheckInSearchApi extends BaseApi{
    private String tenantId;
    /**
     * Sent as given in the "studentName" field. Nothing here trims it or checks for an empty
     * value.
     */
    private String studentName;

    public PostStudentCheckInSearchApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setMessage("正在搜索学员");
        setShowProgress(true);
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostStudentCheckInSearchService httpHome = retrofit.create(PostStudentCheckInSearchService.class);
                return httpHome.postStudentQueryCheckIn(mUserId, mVersion, mDevice, mPhone, tenantId, studentName);
    }
}
