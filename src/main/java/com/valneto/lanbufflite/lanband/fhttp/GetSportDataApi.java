/*
 * Builds the sport-data request on top of BaseApi. The constructor sets its progress, cache and
 * cancel flags and the progress message. getObservable creates the Retrofit service and sends the
 * inherited user, version and device values together with ids.
 */
package com.valneto.lanbufflite.lanband.fhttp;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetSportDataApi extends BaseApi {
    /**
     * Stays null unless setIds is called before getObservable builds the request.
     */
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public GetSportDataApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
        setShowProgress(true);
        setCache(false);
        setCancel(false);
        setMessage("正在获取信息");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GetSportDataService service = retrofit.create(GetSportDataService.class);
        return service.getSportData(mUserId, mVersion, mDevice, ids);
    }
}
