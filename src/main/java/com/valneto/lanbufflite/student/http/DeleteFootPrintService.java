/*
 * Retrofit interface for removing a footprint as a form-encoded POST; the path has no leading
 * slash, so it resolves under the base URL's path, and parameter order must match the Api's call.
 */
package com.valneto.lanbufflite.student.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DeleteFootPrintService {
    @FormUrlEncoded
    @POST("coach/removeFootprint")
    Observable<String> deleteFoorPrintById(@Field("userId") String userId,
                                           @Field("version") String version,
                                           @Field("device") String device,
                                           @Field("phone") String phone,
                                           @Field("footprintItemId") String footprintItemId,
                                           @Field("coachId") String coachId);
}
