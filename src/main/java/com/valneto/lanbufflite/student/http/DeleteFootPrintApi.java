/*
 * Builds the request that removes one footprint item: callers set the item id and coach id, and
 * getObservable sends them with the inherited user id, version, device and phone through a
 * DeleteFootPrintService proxy.
 */
package com.valneto.lanbufflite.student.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class DeleteFootPrintApi extends BaseApi {
    private String coachId;
    private String footprintItemId;

    public DeleteFootPrintApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        // Unlike the add and remove student requests, progress is switched off here and no message
        // is set.
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setFootprintItemId(String footprintItemId) {
        this.footprintItemId = footprintItemId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(DeleteFootPrintService.class).deleteFoorPrintById(mUserId, mVersion, mDevice,
                mPhone, footprintItemId, coachId);
    }
}
