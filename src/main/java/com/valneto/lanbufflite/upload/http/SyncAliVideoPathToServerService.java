/*
 * Retrofit form POST that records an uploaded video, by its videoId, as a footprint of the given
 * students under the coach, with its time and text. The answer is the common BaseResponseBean.
 */
package com.valneto.lanbufflite.upload.http;

import com.valneto.lanbufflite.base.BaseResponseBean;
import com.valneto.lanbufflite.global.Constant;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Adds an uploaded cloud video (its id) to the students' footprints.
 */
public interface SyncAliVideoPathToServerService {
    /**
     * The method shares its name with FetchAliSTSService's, but it posts to the sync address;
     * studentIds, footprintTime and content go out exactly as the caller formats them.
     */
    @FormUrlEncoded
    @POST(Constant.url_sync_ali_video_path_to_server)
    Observable<BaseResponseBean> fetchAliSTSKey(
            @Field("userId") String userId,
            @Field("version") String version,
            @Field("device") String device,
            @Field("phone") String phone,
            @Field("studentIds") String studentIds,
            @Field("coachId") String coachId,
            @Field("footprintTime") String footprintTime,
            @Field("content") String content,
            @Field("videoId") String videoId);
}
