/*
 * Retrofit interface that posts a prebuilt body, here the multipart picture form, to
 * /attendanceCoach/uploadPic.
 */
package com.valneto.lanbufflite.attendance.http;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PostCoachCheckInImgService {
    @POST("/attendanceCoach/uploadPic")
    Observable<String> postCoachCheckInImg(@Body RequestBody file);
}
