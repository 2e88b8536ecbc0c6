/*
 * Fetches the music list through GetMusicService, showing a progress dialog with a loading
 * message, with caching and cancel turned off. The request carries only the user, version and
 * device fields inherited from BaseApi.
 */
package com.valneto.lanbufflite.videocut.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class GetMusicsApi extends BaseApi {
    public GetMusicsApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
        setShowProgress(true);
        setMessage("正在获取音乐列表");
        setCache(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GetMusicService service = retrofit.create(GetMusicService.class);
        return service.getClasses(mUserId, mVersion, mDevice);
    }
}
