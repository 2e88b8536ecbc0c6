/*
 * Request that fetches a coach's area list through GetSchoolsService, with the progress display
 * turned off.
 */
package com.valneto.lanbufflite.studentManager.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetSchoolApi extends BaseApi {

    /**
     * Defaults to 0 when setCoachId is never called, and that 0 is still sent.
     */
    private long mCoachId;

    public void setCoachId(long coachId) {
        mCoachId = coachId;
    }

    public GetSchoolApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
        // Caching is not set here, so it keeps whatever the base class uses.
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(GetSchoolsService.class).getSchools(mUserId,mVersion,mDevice,mCoachId);
    }
}
