/*
 * Retrofit declaration of the form-encoded POST that returns one page of card warnings for a
 * tenant, filtered by remaining counts, remaining days, name and area.
 */
package com.valneto.lanbufflite.studentManager.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetWarningStudentService {

    /**
     * The server receives the plural keys remainCounts and remainDays even though
     * GetWarningStudentApi's fields are singular, and Retrofit URL-encodes name because encoded is
     * false.
     */
    @POST("/studentCard/getWarnList")
    @FormUrlEncoded
    Observable<String> getWarning(@Field("userId") String userId,
                                      @Field("version") String version,
                                      @Field("device") String device,
                                      @Field("tenantId") long tenantId,
                                      @Field("remainCounts") int remainCounts,
                                      @Field("remainDays") int remainDays,
                                      @Field("currentPage") int currentPage,
                                      @Field("pageSize") int pageSize,
                                      @Field(value = "name", encoded = false) String name,
                                      @Field("areaId") long areaId);

}
