/*
 * Links uploaded sensor data to students. Callers set the student ids, coach id, sync time and
 * data ids, and getObservable posts them with the inherited user, version and device fields
 * through SyncSportDataService. The constructor shows progress with a sync message and leaves
 * caching and cancelling at BaseApi's defaults.
 */
package com.valneto.lanbufflite.sportsdata.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 同步运动数据api
 */
public class SyncSportDataApi extends BaseApi {
    /**
     * Although the name is plural, this value goes out under the form field studentId. In the same
     * way, syncTime is sent as footprintTime and dataIds as handSensorDataId.
     */
    private String studentIds;
    private String coachId;
    private String syncTime;
    private String dataIds;

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setStudentIds(String studentIds) {
        this.studentIds = studentIds;
    }

    public void setDataIds(String dataIds) {
        this.dataIds = dataIds;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public SyncSportDataApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setMessage("正在同步数据");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        SyncSportDataService syncSportDataService = retrofit.create(SyncSportDataService.class);
        return syncSportDataService.syncSportData(super.mUserId, super.mVersion, super.mDevice, studentIds, coachId, syncTime, dataIds);
    }
}
