/*
 * Asks the tenant-apply service to send a verification code to a phone, posting the inherited user
 * id, version and device plus the phone set beforehand.
 */
package com.valneto.lanbufflite.login.http;

import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class LoginTrySendMsgApi extends BaseApi {

    private String phone;

    public LoginTrySendMsgApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Points this request at the same host LoginTryApi uses.
        setBaseUrl(Constant.url_base_lanpingtai);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        LoginTryService service = retrofit.create(LoginTryService.class);
        return service.sendMsg(mUserId, mVersion, mDevice, phone);
    }
}
