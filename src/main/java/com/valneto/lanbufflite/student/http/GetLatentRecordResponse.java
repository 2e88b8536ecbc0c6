/*
 * Holds one follow-up record as a plain bean with a getter and setter per field; the service
 * declares a String result, not this type, and every value stays null or zero until set.
 */
package com.valneto.lanbufflite.student.http;

public class GetLatentRecordResponse {
    /**
     * A primitive int, so an unset id reads 0 rather than null, unlike the String fields.
     */
    private int id;
    private String followName;
    private String info;
    private String followState;
    private String followChange;
    /**
     * Dates are kept as the strings received; no parsing or format check happens here.
     */
    private String followDate;
    private String nextDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFollowName() {
        return followName;
    }

    public void setFollowName(String followName) {
        this.followName = followName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getFollowState() {
        return followState;
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }

    public String getFollowChange() {
        return followChange;
    }

    public void setFollowChange(String followChange) {
        this.followChange = followChange;
    }

    public String getFollowDate() {
        return followDate;
    }

    public void setFollowDate(String followDate) {
        this.followDate = followDate;
    }

    public String getNextDate() {
        return nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }
}
