/*
 * Sends a student's edited profile. The caller fills the fields through the setters, and
 * getObservable passes them in a fixed order, together with the shared identity fields, to
 * PostStudentInfoService. It is the only request class in this package that passes true to
 * setShowProgress.
 */
package com.valneto.lanbufflite.clientmanagement.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PostStudentInfoApi extends BaseApi {

    private String studentId;
    private String coachId;
    private String studentName;
    private String phoneNumber;
    private String gender;
    private String birthday;
    /**
     * Held as text so they can be sent as form fields without conversion; the caller turns a
     * number such as 65 into "65".
     */
    private String height;
    private String weight;
    private String classId;
    private String handsensorNum;
    /**
     * Unlike the String fields, which are left out of the form when null, an int cannot be null,
     * so an unset classLevel is sent as 0.
     */
    private int classLevel;

    public PostStudentInfoApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
        setShowProgress(true);
        setCache(false);
        setCancel(false);
    }

    public int getClassLevel() {
        return classLevel;
    }

    public void setClassLevel(int classLevel) {
        this.classLevel = classLevel;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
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

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setHandsensorNum(String handsensorNum) {
        this.handsensorNum = handsensorNum;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostStudentInfoService service = retrofit.create(PostStudentInfoService.class);
        // Every argument before classLevel is a String, so the compiler cannot catch a wrong
        // order. Swapping coachId and classId would still build but send each value under the
        // other's field name, so the order must match the interface's parameter list.
        return service.postStudentInfo(mUserId, mVersion, mDevice, mPhone, studentId, coachId, classId, studentName,
                phoneNumber, gender, birthday, height, weight,handsensorNum,classLevel);
    }
}
