/*
 * Builds the request that fetches the students of one class: a caller constructs it with a
 * listener and activity, then calls setClassId. BaseApi later calls getObservable with a Retrofit
 * instance, which sends the POST through GetStudentsService together with the shared user,
 * version, device and phone fields.
 */
package com.valneto.lanbufflite.clientmanagement.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetStudentsApi extends BaseApi {

    private String classId;
    /**
     * Neither paging value is changed anywhere in this class, so every request asks for page "1"
     * with at most 50 entries.
     */
    private String currentPage = "1";
    private String pageSize = "50";            //这里设置的是一次能获取的最大的学员数

    public GetStudentsApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GetStudentsService service = retrofit.create(GetStudentsService.class);
        return service.getStudents(mUserId, mVersion, mDevice, mPhone, classId, currentPage, pageSize);
    }
}
