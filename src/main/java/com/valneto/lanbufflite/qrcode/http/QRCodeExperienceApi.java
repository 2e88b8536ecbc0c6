/*
 * Claims a scanned trial-experience record for a coach. The caller sets recordId and coachId and
 * passes the api to HttpManager.
 */
package com.valneto.lanbufflite.qrcode.http;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * Claims a scanned trial-experience record for the coach; the answer is the prospect.
 */
public class QRCodeExperienceApi extends BaseApi {

    private String recordId;
    private String coachId;

    public QRCodeExperienceApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Only the cache flag is turned off, so the default progress dialog is shown and can be
        // cancelled, which drops the request.
        setCache(false);
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // An unset recordId or coachId is null and is left out of the form by Retrofit.
        return retrofit.create(QRCodeExperienceService.class).claimExperience(mUserId, mVersion, mDevice, mPhone, recordId, coachId);
    }
}
