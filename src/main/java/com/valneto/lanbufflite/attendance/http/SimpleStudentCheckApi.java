/*
 * Records one student's roll-call result together with the lesson's totals. Callers fill in the
 * counts, ids, state, remark and, optionally, cardId through the setters. Then getObservable picks
 * one of two overloads of SimpleStudentCheckService and adds a cardId field only when cardId is
 * positive. The constructor sets a progress message from the checking string resource and passes
 * true to setShowProgress.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class SimpleStudentCheckApi extends BaseApi{
    // 学员数量
    private int studentCount;
    // 出席数量
    private int hadCount;
    // 缺席数量
    private int lackCount;
    // 教练ID
    private long coachId;
    // 培训ID
    private String lessonId;
    // 学员ID
    private long studentId;
    // 签到状态
    private String state;
    // 备注
    private String remark;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    /**
     * cardId defaults to 0, which getObservable treats as absent. The other int and long fields
     * have no such test, so they are sent even when they are still 0.
     */
    private long cardId;


    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setHadCount(int hadCount) {
        this.hadCount = hadCount;
    }

    public void setLackCount(int lackCount) {
        this.lackCount = lackCount;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public SimpleStudentCheckApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setMessage(appCompatActivity.getString(R.string.checking));
        setCache(false);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        SimpleStudentCheckService httpHome = retrofit.create(SimpleStudentCheckService.class);
        // For example, a cardId of 0 or below picks the 12-argument call with no cardId field. A
        // cardId of 42 picks the 13-argument call, which ends in cardId=42.
        if (cardId > 0){
            return httpHome.postStudentSimpleCheckIn(mUserId, mVersion, mDevice, mPhone, studentCount, hadCount, lackCount,
                    coachId, lessonId, studentId, state, remark, cardId);
        }else{
            return httpHome.postStudentSimpleCheckIn(mUserId, mVersion, mDevice, mPhone, studentCount, hadCount, lackCount,
                    coachId, lessonId, studentId, state, remark);
        }
    }
}
