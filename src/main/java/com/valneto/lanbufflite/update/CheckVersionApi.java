/*
 * Builds the version-check request: a BaseApi whose Retrofit observable posts the user, version,
 * device and phone values with the terminal "coach", with the progress, cache and cancel options
 * switched off.
 */
package com.valneto.lanbufflite.update;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckVersionApi extends BaseApi {

    public CheckVersionApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        CheckVersionService service = retrofit.create(CheckVersionService.class);
        // mUserId, mVersion, mDevice and mPhone are not declared here, so they come from BaseApi.
        return service.checkVersion(mUserId, mVersion, mDevice, mPhone, "coach");
    }


}
