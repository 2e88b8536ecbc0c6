/*
 * Serves two requests from one class: with the method set to REQUEST_KEY_SMS it asks for an SMS
 * verification code, and otherwise it logs in with phone and code; both go through LoginService
 * with caching off and a progress message shown.
 */
package com.valneto.lanbufflite.login.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class LoginApi extends BaseApi {

    public static final String REQUEST_KEY_SMS = "REQUEST_KEY_SMS";
    public static final String REQUEST_KEY_LOGIN = "REQUEST_KEY_LOGIN";

    /**
     * Hides any inherited mPhone, so only setPhone here feeds the requests.
     */
    private String mPhone;
    private String mCode;
    private String mMethod;

    public void setPhone(String phone) {
        mPhone = phone;}

    public void setCode(String code) {
        mCode = code;
    }

    @Override
    public void setMethod(String method) {
        mMethod = method;
    }

    public LoginApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setMessage("正在登陆...");
        setCache(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        LoginService service = retrofit.create(LoginService.class);
        // mMethod must be set first or equals throws NullPointerException; any value other than
        // REQUEST_KEY_SMS, including REQUEST_KEY_LOGIN, takes the login branch.
        if (mMethod.equals(REQUEST_KEY_SMS)) {
            return service.getCode(mUserId, mVersion, mDevice, mPhone);
        } else {
            return service.login(mUserId, mVersion, mDevice, mPhone, mCode);
        }
    }
}
