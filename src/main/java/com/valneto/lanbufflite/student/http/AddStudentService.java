/*
 * Retrofit interface for adding a student: a form-encoded POST of five named fields, where the
 * leading slash makes the path resolve from the host root rather than under the base URL's path.
 */
package com.valneto.lanbufflite.student.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AddStudentService {
    @FormUrlEncoded
    @POST("/coach/putStudentInClass")
    Observable<String> addStudent(@Field("userId") String userId, @Field("version") String version,
                                  @Field("device") String device, @Field("classId") String classId,
                                  @Field("studentId")String studentId);
}
