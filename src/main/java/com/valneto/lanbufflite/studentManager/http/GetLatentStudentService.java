/*
 * Retrofit declaration of the form-encoded POST that fetches one page of a coach's potential
 * students by name.
 */
package com.valneto.lanbufflite.studentManager.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetLatentStudentService {

    /**
     * currentPage and pageSize select the page, and Retrofit URL-encodes name itself because
     * encoded is false.
     */
    @POST("/potential/getStudentList")
    @FormUrlEncoded
    Observable<String> getLatent(@Field("userId") String userId,
                                     @Field("version") String version,
                                     @Field("device") String device,
                                     @Field("coachId") long coachId,
                                     @Field("currentPage") int currentPage,
                                     @Field("pageSize") int pageSize,
                                     @Field(value = "name", encoded = false) String name);
}
