/*
 * Retrofit interface for the form-encoded POST to /lesson/lessonListByDate. Each String argument
 * becomes the form field named in its annotation, in the order userId, version, device, phone,
 * coachId, lessonDate.
 */
package com.valneto.lanbufflite.attendance.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PostLessonInDateService {
    @FormUrlEncoded
    @POST("/lesson/lessonListByDate")
    Observable<String> postLessonInDate(@Field("userId") String userId,
                                           @Field("version") String version,
                                           @Field("device") String device,
                                           @Field("phone") String phone,
                                           @Field("coachId") String coachId,
                                           @Field("lessonDate") String lessonDate);
}
