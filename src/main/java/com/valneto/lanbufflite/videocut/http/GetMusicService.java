/*
 * Declares a form-encoded POST to basket/video/musicList that sends only the user, version and
 * device fields and returns the response as a String Observable.
 */
package com.valneto.lanbufflite.videocut.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GetMusicService {
    @FormUrlEncoded
    @POST("basket/video/musicList")
    Observable<String> getClasses(
            @Field("userId") String userId,
            @Field("version") String version,
            @Field("device") String device);
}
