/*
 * Declares a form-encoded POST to coach/classes that returns the response as a String Observable,
 * sending paging as strings under currentPage and pageSize.
 */
package com.valneto.lanbufflite.videocut.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetClassesService {
    @FormUrlEncoded
    @POST("coach/classes")
    Observable<String> getClasses(
            @Field("userId") String userId,
            @Field("version") String version,
            @Field("device") String device,
            @Field("coachId") String coachId,
            @Field("currentPage") String page,
            @Field("pageSize") String size);
}
