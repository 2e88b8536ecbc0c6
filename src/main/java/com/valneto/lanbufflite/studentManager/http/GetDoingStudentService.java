/*
 * Retrofit declaration of the form-encoded POST that returns one page of students for a tenant,
 * filtered by name and area.
 */
package com.valneto.lanbufflite.studentManager.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetDoingStudentService {

    /**
     * Because encoded is false on name, Retrofit URL-encodes the value itself, so names with
     * non-ASCII characters can be passed raw.
     */
    @POST("/coach/allStudents")
    @FormUrlEncoded
    Observable<String> getDoing(@Field("userId") String userId,
                                    @Field("version") String version,
                                    @Field("device") String device,
                                    @Field("tenantId") String tenantId,
                                    @Field("currentPage") int currentPage,
                                    @Field("pageSize") int pageSize,
                                    @Field(value = "name", encoded = false) String name,
                                    @Field("areaId") long areaId);
}
