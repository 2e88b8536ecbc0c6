/*
 * Retrofit interface for a student's attendances: a form-encoded POST of user id, version, device,
 * phone and student id, to a path with no leading slash, so it resolves under the base URL's path.
 */
package com.valneto.lanbufflite.student.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetStudentAttendancesService {
    @FormUrlEncoded
    @POST("attendanceStudent/getStudentAttendances")
    Observable<String> getStudentAttendances(@Field("userId") String userId,
                                             @Field("version") String version,
                                             @Field("device") String device,
                                             @Field("phone") String phone,
                                             @Field("studentId") String studentId);
}
