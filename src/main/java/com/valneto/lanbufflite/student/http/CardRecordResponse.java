package com.valneto.lanbufflite.student.http;

/**
 * One card a student bought, as studentCard/cardList lists them. cardType is "lesson", "month" or
 * "year" and is never null.
 */
public class CardRecordResponse {

    private String cardType;
    private String cardTypeName;
    private String beginTime;
    private String finalEndTime;
    private String buyDate;
    private int fee;
    private int finalLenssonCount;
    private int remainCounts;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getFinalEndTime() {
        return finalEndTime;
    }

    public void setFinalEndTime(String finalEndTime) {
        this.finalEndTime = finalEndTime;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getFinalLenssonCount() {
        return finalLenssonCount;
    }

    public void setFinalLenssonCount(int finalLenssonCount) {
        this.finalLenssonCount = finalLenssonCount;
    }

    public int getRemainCounts() {
        return remainCounts;
    }

    public void setRemainCounts(int remainCounts) {
        this.remainCounts = remainCounts;
    }
}
