/*
 * Retrofit interface for the paged footprint list: a form-encoded POST to a path relative to the
 * base URL, with paging sent as string fields.
 */
package com.valneto.lanbufflite.student.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetFootPrintsByPageService {
    @FormUrlEncoded
    @POST("coach/footPrintsByPage")
    Observable<String> getFootPrintsByPage(@Field("userId") String userId,
                                           @Field("version") String version,
                                           @Field("device")String device,
                                           @Field("phone") String phone,
                                           @Field("studentId") String studentId,
                                           @Field("currentPage") String currentPage,
                                           @Field("pageSize")String pageSize);
}
