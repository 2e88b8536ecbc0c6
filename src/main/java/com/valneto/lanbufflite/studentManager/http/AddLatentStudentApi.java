package com.valneto.lanbufflite.studentManager.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Saves a prospective student through /potential/saveStudent. Values never set are null and are
 * left out of the form.
 */
public class AddLatentStudentApi extends BaseApi {

    private String coachId;
    private String name;
    private String phone;
    private String gender;
    private String birthday;
    private String channel;
    private String customerState;
    private String headPicUrl;

    public AddLatentStudentApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
        setCache(false);
        setShowProgress(false);
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The prospect's phone, sent as the form field "phone".
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCustomerState(String customerState) {
        this.customerState = customerState;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The add screen collects no id, height, weight, identity number, school, address or
        // channel remark, so those fields stay out of the form.
        return retrofit.create(AddLatentStudentService.class).addLatentStudent(mUserId, mVersion, mDevice, coachId, null,
                name, phone, gender, birthday, null, null, null, null, null, channel, null,
                customerState, headPicUrl);
    }
}
