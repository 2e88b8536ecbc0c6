/*
 * Retrofit interface for the form-encoded POST to /lesson/lessonInMonth. It carries the four
 * common fields plus coachId, beginDate and endDate. The two annotations may come in either order,
 * since Retrofit reads both from the method.
 */
package com.valneto.lanbufflite.attendance.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PostLessonInMonthService {
    @POST("/lesson/lessonInMonth")
    @FormUrlEncoded
    Observable<String> postLessonInMonth(@Field("userId") String userId,
                                         @Field("version") String version,
                                         @Field("device") String device,
                                         @Field("phone") String phone,
                                         @Field("coachId") String coachId,
                                         @Field("beginDate") String beginDate,
                                         @Field("endDate") String endDate);
}
