/*
 * Sends each request through one shared OkHttp client with BASIC logging. doHttpDeal builds a
 * Retrofit for the api's base URL and gets the call from the api. It maps the reply through the
 * api's own call on an io thread and delivers it on the main thread. It stops delivering when the
 * api's activity is destroyed, if the api has one. ProgressSubscriber shows the optional dialog
 * and forwards the result or error to the api's listener.
 */
package com.valneto.lanbufflite.net.http;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.utils.LogUtil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a BaseApi: posts it on an io thread, unwraps the reply with the api itself and hands the
 * result to its listener on the main thread, while the screen that asked lives.
 */
public class HttpManager {

    /**
     * Created lazily by getInstance, then kept for the app's life.
     */
    private static HttpManager sInstance;
    /**
     * Shared by every request, so connections and threads are pooled across all Retrofit
     * instances.
     */
    private final OkHttpClient mClient;

    private HttpManager() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.d(message);
            }
        });
        // BASIC logs only the request line and the response status and size, never headers or
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        mClient = new OkHttpClient.Builder().addInterceptor(logging).build();
    }

    /**
     * Synchronized so two threads calling this at once can't create two instances.
     */
    public static synchronized HttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new HttpManager();
        }
        return sInstance;
    }

    public void doHttpDeal(final BaseApi api) {
        // A new Retrofit for each request, because each api may carry its own base URL; the client
        // under it is still the shared one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(api.getBaseUrl())
                .client(mClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // The order matters: subscribeOn puts the network call and api.call on an io thread, and
        // observeOn moves only the results that follow to the main thread, where the listener
        // touches views.
        Observable<String> observable = ((Observable<String>) api.getObservable(retrofit))
                .map(api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        RxAppCompatActivity activity = api.getRxAppCompatActivity();
        if (activity != null) {
            // After the activity is destroyed the stream is ended, so the listener isn't called on
            // a dead screen. An api with no activity is never cut off this way.
            observable = observable.compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY));
        }
        // Subscribing is what starts the request; nothing is sent before this line.
        observable.subscribe(new ProgressSubscriber(api));
    }

    /**
     * Shows the api's progress dialog while the request runs; cancelling the dialog drops the request.
     */
    private static class ProgressSubscriber extends Subscriber<String> {
        private final BaseApi mApi;
        private ProgressDialog mDialog;

        ProgressSubscriber(BaseApi api) {
            mApi = api;
        }

        @Override
        public void onStart() {
            RxAppCompatActivity activity = mApi.getRxAppCompatActivity();
            if (!mApi.isShowProgress() || activity == null || activity.isFinishing()) {
                return;
            }
            mDialog = new ProgressDialog(activity);
            mDialog.setMessage(mApi.getMessage());
            mDialog.setCancelable(mApi.isCancel());
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Unsubscribing cancels the underlying Retrofit call, so neither onNext nor
                    // onError reaches the listener afterwards.
                    unsubscribe();
                }
            });
            mDialog.show();
        }

        @Override
        public void onCompleted() {
            dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // The dialog is dismissed before the listener runs, so an error toast or follow-up
            // screen isn't covered by it.
            dismiss();
            if (mApi.getListener() != null) {
                mApi.getListener().onError(e);
            }
        }

        @Override
        public void onNext(String s) {
            if (mApi.getListener() != null) {
                mApi.getListener().onNext(s);
            }
        }

        private void dismiss() {
            // mDialog is null when no dialog was shown, so this is a no-op for quiet requests.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
