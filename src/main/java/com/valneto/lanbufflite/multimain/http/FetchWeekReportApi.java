/*
 * Fetches one campus's stats between two dates. The caller sets coachId, beginDate, endDate and
 * areaId, then hands the api to HttpManager, which calls getObservable to send the request.
 */
package com.valneto.lanbufflite.multimain.http;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * Asks for one campus's figures of the week between beginDate and endDate.
 */
public class FetchWeekReportApi extends BaseApi {

    private String coachId;
    private String beginDate;
    private String endDate;
    private String areaId;

    public FetchWeekReportApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // No progress dialog, the cache flag off, and a dialog that couldn't be cancelled if one
        // were shown.
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        FetchWeekReportService service = retrofit.create(FetchWeekReportService.class);
        // Each setter that was not called leaves its field null, and Retrofit leaves null @Field
        // values out of the form.
        return service.fetchWeekReport(mUserId, mVersion, mDevice, mPhone, coachId, beginDate, endDate, areaId);
    }
}
