/*
 * Requests one page of a coach's classes from coach/classes through GetClassesService, with no
 * progress dialog, cache or cancel. setCoachId should be called before the request is built.
 */
package com.valneto.lanbufflite.videocut.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetClassesApi extends BaseApi {

    private String mCoachId;
    /**
     * Always the first page with 50 items, since neither value has a setter.
     */
    private String mPage = "1";
    private String mSize = "50";

    public GetClassesApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setCoachId(String coachId) {
        this.mCoachId = coachId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GetClassesService service = retrofit.create(GetClassesService.class);
        // mUserId, mVersion and mDevice are inherited from BaseApi.
        return service.getClasses(mUserId, mVersion, mDevice, mCoachId, mPage, mSize);
    }
}
