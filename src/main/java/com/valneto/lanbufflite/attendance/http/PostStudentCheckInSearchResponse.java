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
    private int weight;
    private int height;
    private String userId;
    //本地选中状态
    private boolean select;
    private List<CardInfo> studentCards;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getRemainCounts() {
        return remainCounts;
    }

    public void setRemainCounts(String remainCounts) {
        this.remainCounts = remainCounts;
    }

    public String getFinalEndTime() {
        return finalEndTime;
    }

    public void setFinalEndTime(String finalEndTime) {
        this.finalEndTime = finalEndTime;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<CardInfo> getStudentCards() {
        return studentCards;
    }

    public void setStudentCards(List<CardInfo> studentCards) {
        this.studentCards = studentCards;
    }
}
