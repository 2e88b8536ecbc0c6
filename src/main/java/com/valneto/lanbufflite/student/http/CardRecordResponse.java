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

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getFinalEndTime() {
        return finalEndTime;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public int getFee() {
        return fee;
    }

    public int getFinalLenssonCount() {
        return finalLenssonCount;
    }

    public int getRemainCounts() {
        return remainCounts;
    }

}
