/*
 * Cancels a student's attendance for a lesson. Callers set coachId, lessonId, studentId and
 * cancelMessage, then getObservable sends them through PostStudentCancelAttendanceService after
 * the inherited mUserId, mVersion, mDevice and mPhone values. The constructor passes false to
 * setShowProgress, setCache and setCancel.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class PostStudentCancelAttendanceApi extends BaseApi{
    private String coachId;
    private String lessonId;
    private String studentId;
    private String cancelMessage;

    public PostStudentCancelAttendanceApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setShowProgress(false);
        setCache(false);
        setCancel(false);
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PostStudentCancelAttendanceService httpHome = retrofit.create(PostStudentCancelAttendanceService.class);
        // The eight arguments line up by position with the service's fields. Reordering either
        // side would send values under the wrong field names.
        return httpHome.postStudentCancelAttendance(mUserId, mVersion, mDevice, mPhone,
                coachId, lessonId, studentId, cancelMessage);
    }
}
