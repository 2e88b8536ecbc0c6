/*
 * Uploads one hand-sensor sports-data record. The caller fills each value through its setter, and
 * getObservable hands all of them to SendSportDataService in one form POST, after the inherited
 * user, version and device fields. Every value is a String, so counts, times and arrays must
 * already be formatted as text by the caller. Any field left unset stays null, and Retrofit leaves
 * a null form field out of the request.
 */
package com.valneto.lanbufflite.sportsdata.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 发送运动数据api
 */
public class SendSportDataApi extends BaseApi {
    private String handSensor;
    /**
     * Sent as theUserId and kept apart from the inherited mUserId, which fills the userId field.
     */
    private String theUserId;
    private String coachId;
    private String studentIds;
    private String footprintTime;
    private String beginTime;
    private String endTime;
    /**
     * The totals from kcal through dribble and the durations below each go out under a form field
     * of the same name.
     */
    private String kcal;
    private String walk;
    private String run;
    private String shoot;
    private String pass;
    private String dribble;
    private String stopTime;
    private String lightTime;
    private String middleTime;
    private String hardTime;
    private String walkingTime;
    private String runningTime;
    private String shootingTime;
    private String passingTime;
    private String dribbleTime;
    private String kcalArray;
    private String shootArray;
    private String passArray;

    /**
     * Setters only store the value. Nothing is sent until getObservable runs, so a later call
     * overwrites an earlier one, and one instance can be filled before it is passed on.
     */
    public void setHandSensor(String handSensor) {
        this.handSensor = handSensor;
    }
    public void setTheUserId(String theUserId) {
        this.theUserId = theUserId;
    }
    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }
    public void setStudentIds(String studentIds) {
        this.studentIds = studentIds;
    }
    public void setFootprintTime(String footprintTime) {
        this.footprintTime = footprintTime;
    }
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public void setKcal(String kcal) {
        this.kcal = kcal;
    }
    public void setWalk(String walk) {
        this.walk = walk;
    }
    public void setRun(String run) {
        this.run = run;
    }
    public void setShoot(String shoot) {
        this.shoot = shoot;
    }
    public void setPass(String pass) {
        this.pass = pass;
    }
    public void setDribble(String dribble) {
        this.dribble = dribble;
    }
    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
    public void setLightTime(String lightTime) {
        this.lightTime = lightTime;
    }
    public void setMiddleTime(String middleTime) {
        this.middleTime = middleTime;
    }
    public void setHardTime(String hardTime) {
        this.hardTime = hardTime;
    }
    public void setWalkingTime(String walkingTime) {
        this.walkingTime = walkingTime;
    }
    public void setRunningTime(String runningTime) {
        this.runningTime = runningTime;
    }
    public void setShootingTime(String shootingTime) {
        this.shootingTime = shootingTime;
    }
    public void setPassingTime(String passingTime) {
        this.passingTime = passingTime;
    }
    public void setDribbleTime(String dribbleTime) {
        this.dribbleTime = dribbleTime;
    }
    public void setKcalArray(String kcalArray) {
        this.kcalArray = kcalArray;
    }
    public void setShootArray(String shootArray) {
        this.shootArray = shootArray;
    }
    public void setPassArray(String passArray) {
        this.passArray = passArray;
    }
    /**
     * Unlike the student lookups, this shows no progress and sets no message; caching and
     * cancelling are switched off as well.
     */
    public SendSportDataApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The arguments are positional and must follow SendSportDataService's parameter order
        // exactly, because Retrofit binds each by position to that parameter's @Field name. Adding
        // or moving a value means changing both lists together: there are 3 identity values plus
        // 25 data values, 28 in all.
        SendSportDataService sendSportDataService = retrofit.create(SendSportDataService.class);
        return sendSportDataService.sendSportData(super.mUserId, super.mVersion, super.mDevice,handSensor,theUserId,coachId,
                studentIds,footprintTime,beginTime,endTime,kcal,
                walk,run,shoot,pass,dribble,
                stopTime,lightTime,middleTime,hardTime,walkingTime,
                runningTime,shootingTime,passingTime,dribbleTime,kcalArray,
                shootArray,passArray);
    }
}
