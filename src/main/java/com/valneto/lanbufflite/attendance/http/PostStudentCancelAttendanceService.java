/*
 * Retrofit interface for the form-encoded POST to /attendanceStudent/cancelAttendance. Its eight
 * String arguments become the fields userId, version, device, phone, coachId, lessonId, studentId
 * and cancelMessage, and the reply arrives as an Observable of String.
 */
package com.valneto.lanbufflite.attendance.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PostStudentCancelAttendanceService {
    @FormUrlEncoded
    @POST("/attendanceStudent/cancelAttendance")
    Observable<String> postStudentCancelAttendance(@Field("userId") String userId,
                                      @Field("version") String version,
                                      @Field("device") String device,
                                      @Field("phone") String phone,
                                      @Field("coachId") String coachId,
                                      @Field("lessonId") String lessonId,
                                      @Field("studentId") String studentId,
                                      @Field("cancelMessage") String cancelMessage);
}
