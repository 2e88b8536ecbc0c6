/*
 * Retrofit interface for removing a student: a form-encoded POST of six fields to a path that,
 * with its leading slash, resolves from the host root.
 */
package com.valneto.lanbufflite.student.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DeleteStudentService {
    @FormUrlEncoded
    @POST("/coach/removeStudent")
    Observable<String> deleteStudent(@Field("userId") String userId,
                                    @Field("version") String version,
                                    @Field("device") String device,
                                    @Field("coachId") String coachId,
                                    @Field("classId") String classId,
                                    @Field("studentId")String studentId);
}
