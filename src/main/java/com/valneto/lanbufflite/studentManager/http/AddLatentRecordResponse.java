/*
 * Serializable holder for one follow-up record: an int id plus string follower name, info, state,
 * change, follow date and next date, each with a getter and setter.
 */
package com.valneto.lanbufflite.studentManager.http;

import java.io.Serializable;

/**
 * Because every field is an int or a String, the whole object can be written with Java
 * serialization.
 */
public class AddLatentRecordResponse implements Serializable {

    /**
     * Defaults to 0 when never set, so a 0 cannot be told apart from a missing id.
     */
    private int id;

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

    private String followName;

    private String info;

    private String followState;

    private String followChange;

    private String followDate;

    private String nextDate;

    public String getNextDate() {
        return nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

}
