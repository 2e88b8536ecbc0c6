/*
 * Holds one student returned by the search, with profile data and a course-card summary. Every
 * field has only a getter except select, the one value the app changes itself as results are
 * picked. Because select is not transient, it is kept when the object is serialized.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.attendance.bean.CardInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One student found by /attendanceStudent/searchStudent. Serializable, because the picked results
 * travel back to the caller as an ArrayList under "extra_key_search_student".
 */
public class PostStudentCheckInSearchResponse implements Serializable {
    private String studentId;
    private String studentName;
    private String headPicUrl;
    private String tenantName;
    //"0":无有效课程卡
    private String cardState;
    //"1":次卡 "2":时间卡
    private String feeType;
    private String remainCounts;
    private String finalEndTime;
    private String birthday;
    /**
     * weight and height are ints, so a student whose value is never set reads 0 rather than null
     * as the String fields do.
     */
    private int weight;
    private int height;
    private String userId;
    //本地选中状态
    private boolean select;
    /**
     * Serializing this object serializes this list too, which throws NotSerializableException
     * unless the list and its CardInfo elements are Serializable.
     */
    private List<CardInfo> studentCards;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getCardState() {
        return cardState;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getRemainCounts() {
        return remainCounts;
    }

    public String getFinalEndTime() {
        return finalEndTime;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes to it alter this bean.
     */
    public List<CardInfo> getStudentCards() {
        return studentCards;
    }

}
