/*
 * Retrofit interface for the form-encoded POST to /attendanceCoach/rollCall. It sends eleven named
 * fields, among them the lesson, an address and coordinates, and returns the reply as an
 * Observable of String.
 */
package com.valneto.lanbufflite.attendance.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PostCoachCheckInService {
    @FormUrlEncoded
    @POST("/attendanceCoach/rollCall")
    Observable<String> postCoachCheckIn(@Field("userId") String userId,
                                          @Field("version") String version,
                                          @Field("device") String device,
                                          @Field("phone") String phone,
                                          @Field("coachId") String coachId,
                                          @Field("lessonId") String lessonId,
                                          @Field("type") String type,
                                          @Field("address") String address,
                                          @Field("longitude") String longitude,
                                          @Field("latitude") String latitude,
                                          @Field("remark") String remark
    );
}
