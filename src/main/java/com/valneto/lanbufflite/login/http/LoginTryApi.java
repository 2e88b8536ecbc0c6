/*
 * Submits a tenant application with phone, name, charger, verify code and students to
 * tenantApply/apply, after the constructor switches the base URL to Constant.url_base_lanpingtai.
 */
package com.valneto.lanbufflite.login.http;

import com.valneto.lanbufflite.global.Constant;
import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class LoginTryApi extends BaseApi {

    /**
     * Each field is filled by its setter before the request is built; Retrofit leaves out a form
     * field whose value is null, so an unset value is simply not sent.
     */
    private String mName;
    private String mCharger;
    private String mVerifyCode;
    private String mStudents;
    private String phone;

    public LoginTryApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setBaseUrl(Constant.url_base_lanpingtai);
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmCharger(String mCharger) {
        this.mCharger = mCharger;
    }

    public void setmVerifyCode(String mVerifyCode) {
        this.mVerifyCode = mVerifyCode;
    }

    public void setmStudents(String mStudents) {
        this.mStudents = mStudents;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        LoginTryService service = retrofit.create(LoginTryService.class);
        // Unlike the other requests here, the inherited user id, version and device are not sent.
        return service.doLoginTry(phone, mName, mCharger, mVerifyCode, mStudents);
    }
}
