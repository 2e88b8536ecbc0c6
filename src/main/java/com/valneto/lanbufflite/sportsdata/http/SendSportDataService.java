/*
 * Retrofit interface for the hand-sensor upload: one form-encoded POST carrying userId, version
 * and device followed by 25 data fields. It returns the response body as an Observable of String.
 */
package com.valneto.lanbufflite.sportsdata.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 发送运动数据Service
 */
public interface SendSportDataService {
    @FormUrlEncoded
    @POST("/handSensor/uploadData")
    Observable<String> sendSportData(@Field("userId") String userId,
                                     @Field("version") String version,
                                     @Field("device") String device,
                                     @Field("handSensor") String handSensor,
                                     @Field("theUserId") String theUserId,
                                     @Field("coachId") String coachId,
                                     @Field("studentIds") String studentIds,
                                     @Field("footprintTime") String footprintTime,
                                     @Field("beginTime") String beginTime,
                                     @Field("endTime") String endTime,
                                     @Field("kcal") String kcal,
                                     @Field("walk") String walk,
                                     @Field("run") String run,
                                     @Field("shoot") String shoot,
                                     @Field("pass") String pass,
                                     @Field("dribble") String dribble,
                                     @Field("stopTime") String stopTime,
                                     @Field("lightTime") String lightTime,
                                     @Field("middleTime") String middleTime,
                                     @Field("hardTime") String hardTime,
                                     @Field("walkingTime") String walkingTime,
                                     @Field("runningTime") String runningTime,
                                     @Field("shootingTime") String shootingTime,
                                     @Field("passingTime") String passingTime,
                                     @Field("dribbleTime") String dribbleTime,
                                     @Field("kcalArray") String kcalArray,
                                     @Field("shootArray") String shootArray,
                                     @Field("dribbleArray") String dribbleArray

    );
}
