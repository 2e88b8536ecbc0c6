/*
 * Retrofit interface for a student's footprint list: a form-encoded POST of user id, version,
 * device, phone, student id and two paging strings to a path resolved under the base URL.
 */
package com.valneto.lanbufflite.student.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetFootPrintsService {
    @FormUrlEncoded
    @POST("coach/footPrints")
    Observable<String> getFootPrints(@Field("userId") String userId,
                                     @Field("version") String version,
                                     @Field("device") String device,
                                     @Field("phone") String phone,
                                     @Field("studentId") String studentId,
                                     @Field("currentPage") String currentPage,
                                     @Field("pageSize") String pageSize);
}
