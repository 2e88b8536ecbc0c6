/*
 * Carries one student's card record: names, fees, lesson counts, dates and payment status, with a
 * getter and setter for each field plus an isChecked flag. Setters store values as given, and
 * getters hand them back unchanged except getCardType, which turns null into an empty string.
 * Several values exist twice, as an int and as a String (fee and feeStr, payFee and payFeeStr,
 * amountTotal and amountTotalStr, payState and payStateStr). Nothing here keeps such a pair in
 * step, so whoever fills one must fill the other. Dates and times are plain strings and are never
 * parsed here.
 */
package com.valneto.lanbufflite.attendance.bean;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so Java computes the version from the
 * class shape; adding, removing or retyping a field makes earlier serialized copies fail to read
 * back.
 */
public class CardInfo implements Serializable {
    /**
     * Selection flag, exposed through isChecked and setChecked rather than a get/set pair; it
     * starts false and changes only through setChecked.
     */
    private boolean isChecked;
    private int finalLenssonCount;
    private String cardName;
    private String largess;
    /**
     * Int fields default to 0 until their setter runs, so a 0 here cannot be told apart from a
     * value never filled in.
     */
    private int fee;
    private String feeStr;
    private String buyDate;
    private String remark;
    private int payState;
    private String finalEndTime;
    private String payStateStr;
    private int remainDays;
    private int studentId;
    private String remainPayStr;
    private String cardNum;
    private int payFee;
    private String remainFeeStr;
    private String payFeeStr;
    private int lenssonCount;
    private int id;
    private String beginTime;
    /**
     * state and stateStr are both strings and independent; setting one leaves the other as it was.
     */
    private String state;
    private boolean isPay;
    private int consumeCount;
    private String payQuery;
    private String amountTotalStr;
    private String cardType;
    private int remainCounts;
    /**
     * Time fields such as createTime, updateTime, beginTime and endTime are stored as strings, so
     * ordering or comparing them depends on the format the caller wrote.
     */
    private String updateTime;
    private String feeType;
    private String stateStr;
    private String studentBirthdate;
    private int largessLenssonCount;
    private String createTime;
    private String studentName;
    private int tenantId;
    private String futureCards;
    private int amountTotal;
    private String endTime;
    private int largessDays;
    private String studentPhone;
    private int isDel;

    /**
     * Returns the selection flag; no other member reads or changes it, so it has no effect on the
     * other fields.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Each setter below stores its argument as given, with no range checks, so negative counts or
     * fees and null strings are accepted.
     */
    public void setFinalLenssonCount(int finalLenssonCount) {
        this.finalLenssonCount = finalLenssonCount;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setLargess(String largess) {
        this.largess = largess;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setFeeStr(String feeStr) {
        this.feeStr = feeStr;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setFinalEndTime(String finalEndTime) {
        this.finalEndTime = finalEndTime;
    }

    public void setPayStateStr(String payStateStr) {
        this.payStateStr = payStateStr;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setRemainPayStr(String remainPayStr) {
        this.remainPayStr = remainPayStr;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setPayFee(int payFee) {
        this.payFee = payFee;
    }

    public void setRemainFeeStr(String remainFeeStr) {
        this.remainFeeStr = remainFeeStr;
    }

    public void setPayFeeStr(String payFeeStr) {
        this.payFeeStr = payFeeStr;
    }

    public void setLenssonCount(int lenssonCount) {
        this.lenssonCount = lenssonCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The paid flag is written here and read back through isIsPay; it is separate from payState
     * and payStateStr, and none of the three updates the others.
     */
    public void setIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    public void setConsumeCount(int consumeCount) {
        this.consumeCount = consumeCount;
    }

    public void setPayQuery(String payQuery) {
        this.payQuery = payQuery;
    }

    public void setAmountTotalStr(String amountTotalStr) {
        this.amountTotalStr = amountTotalStr;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setRemainCounts(int remainCounts) {
        this.remainCounts = remainCounts;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public void setStudentBirthdate(String studentBirthdate) {
        this.studentBirthdate = studentBirthdate;
    }

    public void setLargessLenssonCount(int largessLenssonCount) {
        this.largessLenssonCount = largessLenssonCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setFutureCards(String futureCards) {
        this.futureCards = futureCards;
    }

    public void setAmountTotal(int amountTotal) {
        this.amountTotal = amountTotal;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLargessDays(int largessDays) {
        this.largessDays = largessDays;
    }

    public void setStudentPhone(String studentPhone) {
        this.studentPhone = studentPhone;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    /**
     * Getters below return the stored value directly, so an unset String comes back null and an
     * unset int comes back 0.
     */
    public int getFinalLenssonCount() {
        return finalLenssonCount;
    }

    public String getCardName() {
        return cardName;
    }

    public String getLargess() {
        return largess;
    }

    public int getFee() {
        return fee;
    }

    public String getFeeStr() {
        return feeStr;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public String getRemark() {
        return remark;
    }

    public int getPayState() {
        return payState;
    }

    public String getFinalEndTime() {
        return finalEndTime;
    }

    public String getPayStateStr() {
        return payStateStr;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getRemainPayStr() {
        return remainPayStr;
    }

    public String getCardNum() {
        return cardNum;
    }

    public int getPayFee() {
        return payFee;
    }

    public String getRemainFeeStr() {
        return remainFeeStr;
    }

    public String getPayFeeStr() {
        return payFeeStr;
    }

    public int getLenssonCount() {
        return lenssonCount;
    }

    public int getId() {
        return id;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns false when setIsPay was never called.
     */
    public boolean isIsPay() {
        return isPay;
    }

    public int getConsumeCount() {
        return consumeCount;
    }

    public String getPayQuery() {
        return payQuery;
    }

    public String getAmountTotalStr() {
        return amountTotalStr;
    }

    public String getCardType() {
        // This is the only getter that replaces null: an unset card type reads as "", so callers
        // can call equals or length on the result without a null check, though "" then looks the
        // same as a type that was set to empty.
        if (cardType == null) return "";
        return cardType;
    }

    public int getRemainCounts() {
        return remainCounts;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getStateStr() {
        return stateStr;
    }

    public String getStudentBirthdate() {
        return studentBirthdate;
    }

    public int getLargessLenssonCount() {
        return largessLenssonCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getTenantId() {
        return tenantId;
    }

    public String getFutureCards() {
        return futureCards;
    }

    public int getAmountTotal() {
        return amountTotal;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getLargessDays() {
        return largessDays;
    }

    public String getStudentPhone() {
        return studentPhone;
    }

    /**
     * isDel is held as an int, not a boolean, and reads 0 until setIsDel runs.
     */
    public int getIsDel() {
        return isDel;
    }
}
