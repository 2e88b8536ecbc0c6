/*
 * Retrofit interface for the form-encoded POST to /coach/syncSensorData2footprint; the leading
 * slash resolves that path from the host root.
 */
package com.valneto.lanbufflite.sportsdata.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 同步运动数据service
 */
public interface SyncSportDataService {
    @FormUrlEncoded
    @POST("/coach/syncSensorData2footprint")
    Observable<String> syncSportData(@Field("userId") String userId,
                                     @Field("version") String version,
                                     @Field("device") String device,
                                     @Field("studentId") String studentId,
                                     @Field("coachId") String coachId,
                                     @Field("footprintTime") String time,
                                     @Field("handSensorDataId") String handSensorDataId);
}
