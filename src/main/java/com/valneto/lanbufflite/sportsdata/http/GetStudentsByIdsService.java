/*
 * Retrofit interface for a form-encoded POST to coach/getStudentByIds, a path resolved against the
 * base URL, whose response body comes back as an Observable of String.
 */
package com.valneto.lanbufflite.sportsdata.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 通过id获取学生信息
 */

public interface GetStudentsByIdsService {
    @FormUrlEncoded
    @POST("coach/getStudentByIds")
    Observable<String> getStudentsByIds(@Field("userId") String userId,
                                        @Field("version") String version,
                                        @Field("device") String device,
                                        @Field("studentIds") String studentIds);
}
