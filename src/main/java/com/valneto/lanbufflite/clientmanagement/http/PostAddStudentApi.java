/*
 * Request that adds one student. The caller fills in the student and class fields through the
 * setters, then the base request code calls getObservable to build the call. The constructor fixes
 * the base flags: progress shown, cache and cancel both off.
 */
package com.valneto.lanbufflite.clientmanagement.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Adds a student to a class through coach/addStudent. Each value is set through a setter first.
 */
public class PostAddStudentApi extends BaseApi {

    /**
     * Any field left unset stays null and is passed to the service as such.
     */
    private String classId;
    private String coachId;
    private String tenantId;
    private String icon;
    private String studentName;
    private String phoneNumber;
    private String gender;
    private String birthday;
    private String height;
    private String weight;

    public PostAddStudentApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        setShowProgress(true);
        setCache(false);
        setCancel(false);
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostAddStudentService service = retrofit.create(PostAddStudentService.class);
        // Arguments are positional, so their order must match the parameters of
        // PostAddStudentService.addStudent exactly; mUserId, mVersion, mDevice and mPhone come
        // from BaseApi and are sent ahead of the student data.
        return service.addStudent(mUserId, mVersion, mDevice, mPhone, classId, coachId, tenantId, icon,
                studentName, phoneNumber, gender, birthday, height, weight);
    }
}
