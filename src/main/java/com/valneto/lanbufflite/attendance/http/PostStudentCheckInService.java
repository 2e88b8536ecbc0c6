/*
 * Retrofit interface for the form-encoded POST to /attendanceStudent/rollCall. The whole roll call
 * travels in the single attendance field, which follows userId, version, device and phone.
 */
package com.valneto.lanbufflite.attendance.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PostStudentCheckInService {
    @FormUrlEncoded
    @POST("/attendanceStudent/rollCall")
    Observable<String> postStudentCheckIn(@Field("userId") String userId,
                                        @Field("version") String version,
                                        @Field("device") String device,
                                        @Field("phone") String phone,
                                        @Field("attendance") String attendance);
}
