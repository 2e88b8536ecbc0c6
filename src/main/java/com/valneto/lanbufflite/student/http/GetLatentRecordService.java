/*
 * Retrofit interface for the follow-up list: a form-encoded POST of five fields whose leading
 * slash makes the path resolve from the host root rather than under the base URL's path.
 */
package com.valneto.lanbufflite.student.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetLatentRecordService {
    @FormUrlEncoded
    @POST("/potential/getFollowList")
    Observable<String> getLatentRecord(@Field("userId") String userId,
                                       @Field("version") String version,
                                       @Field("device") String device,
                                       @Field("phone") String phone,
                                       @Field("studentId") String studentId);
}
