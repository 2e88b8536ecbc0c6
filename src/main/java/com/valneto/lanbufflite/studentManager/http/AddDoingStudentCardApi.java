/*
 * Request object that posts a new student card. Callers fill every string field through the
 * setters, and getObservable then turns them into a call on AddDoingStudentCardService. The
 * progress display is on with a fixed message, and caching is off.
 */
package com.valneto.lanbufflite.studentManager.http;

import com.valneto.lanbufflite.net.Api.BaseApi;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import rx.Observable;

public class AddDoingStudentCardApi extends BaseApi {

    public void setLenssonCount(String lenssonCount) {
        this.lenssonCount = lenssonCount;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLargess(String largess) {
        this.largess = largess;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public void setPayFeeStr(String payFeeStr) {
        this.payFeeStr = payFeeStr;
    }

    /**
     * All values are held as strings; coachId, lenssonCount and payFeeStr must contain parseable
     * numbers before getObservable runs, the rest are passed through as-is, and any field never
     * set stays null.
     */
    private String lenssonCount,coachId,studentId,beginTime,endTime,largess,buyDate,payFeeStr,cardType;

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public AddDoingStudentCardApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
        setCache(false);
        setShowProgress(true);
        setMessage("正在添加正式学员");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {

        // Parsing happens here when the observable is built: for example, lenssonCount "10"
        // becomes 10 and payFeeStr "99.5" becomes 99.5. A null or non-numeric coachId or
        // lenssonCount throws NumberFormatException, while a null payFeeStr throws
        // NullPointerException.
        return retrofit.create(AddDoingStudentCardService.class).addDoingCard(mUserId,mVersion,mDevice,Long.parseLong(coachId),studentId,cardType,Integer.parseInt(lenssonCount),Double.parseDouble(payFeeStr),buyDate,beginTime,endTime,largess);

    }
}
