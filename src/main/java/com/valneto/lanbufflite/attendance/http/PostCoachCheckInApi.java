/*
 * Builds the coach check-in request. The caller fills the seven check-in fields through the
 * setters, and getObservable, which overrides BaseApi, turns them into the Retrofit call after the
 * user and device fields held by BaseApi. The fields are read only when getObservable runs, so
 * every setter must be called before then.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Coach roll call for one lesson: type "first" at the start of class, "last" at its end, with the
 * place and coordinates of the location fix.
 */
public class PostCoachCheckInApi extends BaseApi{
    private String coachId;
    private String lessonId;
    private String type;
    private String address;
    private String longitude;
    private String latitude;
    private String remark;

    /**
     * The activity must be non-null, since its getString supplies the R.string.checking message
     * here. Caching is turned off and progress display on for every request of this type.
     */
    public PostCoachCheckInApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setMessage(appCompatActivity.getString(R.string.checking));
        setCache(false);
        setShowProgress(true);
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new service proxy is created on each call. The argument order below must match
        // PostCoachCheckInService.postCoachCheckIn. Any field whose setter was never called is
        // passed as null.
        PostCoachCheckInService httpHome = retrofit.create(PostCoachCheckInService.class);
        return httpHome.postCoachCheckIn(mUserId, mVersion, mDevice, mPhone,
                coachId, lessonId, type, address, longitude, latitude, remark);
    }
}
