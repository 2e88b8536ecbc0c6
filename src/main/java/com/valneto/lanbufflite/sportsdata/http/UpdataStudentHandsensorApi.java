/*
 * Sends an update that binds a student to a hand sensor. The caller sets the sensor and the
 * student's user id, and getObservable posts them through UpdataStudentAndHandsensorService with
 * the inherited version and device fields. No progress display is shown while it runs.
 */
package com.valneto.lanbufflite.sportsdata.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 更新学生手环绑定关系
 */

public class UpdataStudentHandsensorApi extends BaseApi {
    private String mHandSensor;
    private String mStudentUserId;

    public void setHandSensor(String handSensor) {
        this.mHandSensor = handSensor;
    }

    public void setStudentUserId(String studentUserId) {
        this.mStudentUserId = studentUserId;
    }

    public UpdataStudentHandsensorApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        UpdataStudentAndHandsensorService dataStudentHandsensorService = retrofit.create(UpdataStudentAndHandsensorService.class);
        // The student's id, not the inherited mUserId, fills the userId form field. If
        // setStudentUserId is not called first, that value is null and Retrofit leaves the field
        // out.
        return dataStudentHandsensorService.getStudents(mStudentUserId, super.mVersion, super.mDevice, mHandSensor);
    }
}
