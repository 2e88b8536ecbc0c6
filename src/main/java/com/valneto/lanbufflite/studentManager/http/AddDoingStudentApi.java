package com.valneto.lanbufflite.studentManager.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Creates an enrolled student through /coach/saveStudent; the answer carries the new studentId,
 * to which the card is then saved.
 */
public class AddDoingStudentApi extends BaseApi {

    private String coachId, name, phone, inDate, channel;

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The student's phone, sent as the form field "phone" in place of the coach's.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setInData(String inDate) {
        this.inDate = inDate;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public AddDoingStudentApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
        setCache(false);
        setShowProgress(true);
        setMessage("正在添加正式学员");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // coachId must be a numeric string, as in AddDoingStudentCardApi.
        return retrofit.create(AddDoingStudentInfoService.class).addDoingRecord(mUserId, mVersion, mDevice,
                Long.parseLong(coachId), name, phone, inDate, channel);
    }
}
