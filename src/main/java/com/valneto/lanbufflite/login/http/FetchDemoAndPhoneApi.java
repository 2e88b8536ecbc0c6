/*
 * Requests configuration info for the caller's phone from applyTenant/configInfo.
 */
package com.valneto.lanbufflite.login.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class FetchDemoAndPhoneApi extends BaseApi {

    public FetchDemoAndPhoneApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Turns off caching and progress display for this request.
        setCache(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // mPhone and the other three values are inherited fields, so they must be set through the
        // base class before the request is built.
        return retrofit.create(FetchDemoAndPhoneService.class).fetchDemoAndPhone(mUserId, mVersion, mDevice, mPhone);
    }
}
