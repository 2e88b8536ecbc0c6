/*
 * Retrofit interface for the form-encoded POST to /attendanceStudent/queryDetail. Its fields match
 * the coach queryDetail request: the four common ones plus coachId and lessonId. The reply is an
 * Observable of String.
 */
package com.valneto.lanbufflite.attendance.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PostStudentQueryCheckInService {
    @FormUrlEncoded
    @POST("/attendanceStudent/queryDetail")
    Observable<String> postStudentQueryCheckIn(@Field("userId") String userId,
                                                   @Field("version") String version,
                                                   @Field("device") String device,
                                                   @Field("phone") String phone,
                                                   @Field("coachId") String coachId,
                                                   @Field("lessonId") String lessonId
    );
}
