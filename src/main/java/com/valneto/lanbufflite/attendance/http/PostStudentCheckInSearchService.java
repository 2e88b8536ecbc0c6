/*
 * Retrofit interface for the form-encoded POST to /attendanceStudent/searchStudent. Its method
 * postStudentQueryCheckIn sends tenantId and studentName after the four common fields.
 */
package com.valneto.lanbufflite.attendance.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PostStudentCheckInSearchService {
    @FormUrlEncoded
    @POST("/attendanceStudent/searchStudent")
    Observable<String> postStudentQueryCheckIn(@Field("userId") String userId,
                                                   @Field("version") String version,
                                                   @Field("device") String device,
                                                   @Field("phone") String phone,
                                                   @Field("tenantId") String tenantId,
                                                   @Field("studentName") String studentName
    );
}
