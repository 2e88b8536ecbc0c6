/*
 * Retrofit interface that posts a prebuilt body, the multipart picture form, to
 * /attendanceStudent/uploadPic.
 */
package com.valneto.lanbufflite.attendance.http;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PostStudentCheckInImgService {
    @POST("/attendanceStudent/uploadPic")
    Observable<String> postStudentCheckInImg(@Body RequestBody file);
}
