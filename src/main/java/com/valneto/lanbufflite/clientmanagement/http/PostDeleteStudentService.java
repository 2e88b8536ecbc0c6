/*
 * Declares the form-encoded POST to coach/removeStudent, whose seven parameters each become one
 * form field, with the reply returned as a raw String.
 */
package com.valneto.lanbufflite.clientmanagement.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PostDeleteStudentService {
    @FormUrlEncoded
    @POST("coach/removeStudent")
    Observable<String> deleteStudent(
            @Field("userId") String userId,
            @Field("version") String version,
            @Field("device") String device,
            @Field("phone") String phone,
            @Field("classId") String classId,
            @Field("coachId") String coachId,
            @Field("studentId") String studentId);
}
