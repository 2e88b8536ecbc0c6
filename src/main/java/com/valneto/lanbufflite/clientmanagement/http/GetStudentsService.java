/*
 * Declares the form-encoded POST to coach/students. Each parameter becomes one form field named by
 * its @Field, and the reply comes back as a raw String for the caller to parse.
 */
package com.valneto.lanbufflite.clientmanagement.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetStudentsService {
    @FormUrlEncoded
    @POST("coach/students")
    Observable<String> getStudents(
            @Field("userId") String userId,
            @Field("version") String version,
            @Field("device") String device,
            @Field("phone") String phone,
            @Field("classId") String classId,
            @Field("currentPage") String currentPage,
            @Field("pageSize") String pageSize
    );
}
