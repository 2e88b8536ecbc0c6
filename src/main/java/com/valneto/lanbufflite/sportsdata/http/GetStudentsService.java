/*
 * Retrofit interface describing the form-encoded POST to coach/students that GetStudentsApi uses.
 */
package com.valneto.lanbufflite.sportsdata.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 获取学生信息服务
 */

public interface GetStudentsService {
    /**
     * The paging values are Strings, so currentPage and pageSize go into the form body as the
     * exact text passed, such as "1" and "999".
     */
    @FormUrlEncoded
    @POST("coach/students")
    Observable<String> getStudents(@Field("userId") String userId,
                                   @Field("version") String version,
                                   @Field("device") String device,
                                   @Field("classId") String classId,
                                   @Field("currentPage") String currentPage,
                                   @Field("pageSize") String pageSize);
}
