/*
 * Carries one lesson's roll-call detail. The outer object and CardType hold lesson-wide values and
 * are filled only when the answer is parsed. Each StudentsBean holds one student and, unlike them,
 * has a setter for every field, so rows can be edited in place or built locally. Every class here
 * is Serializable so the whole answer can be passed on as one object, which also needs CardInfo to
 * be Serializable.
 */
package com.valneto.lanbufflite.attendance.http;

import com.valneto.lanbufflite.attendance.bean.CardInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Parsed body of /attendanceStudent/queryDetail: the lesson's students with their roll-call state
 * and course cards, the head counts, the address and the remark of the roll call.
 */
public class PostStudentQueryCheckInResponse implements Serializable {
    //应到人数
    private int studentCount;
    //缺勤人数
    private int lackCount;
    private String address;
    private String remark;
    //本节课默认扣除的课程卡类型
    private CardType cardType;
    /**
     * No setter exists, so only deserialization fills this list; it stays null if the answer
     * leaves it out.
     */
    private List<StudentsBean> students;

    public int getStudentCount() {
        return studentCount;
    }

    public int getLackCount() {
        return lackCount;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public CardType getCardType() {
        return cardType;
    }

    /**
     * Returns the list itself, so rows added or changed through it, such as header beans, change
     * this response.
     */
    public List<StudentsBean> getStudents() {
        return students;
    }

    /**
     * Course card type of the lesson. typeCode is compared with CardInfo.getCardType()
     * ("lesson", "month", "year", ...).
     */
    public static class CardType implements Serializable {
        private String typeCode;

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }

    /**
     * One student of the lesson. A bean with studentId -1 is a class-level header made by
     * CheckInStudentAdapter, not a student.
     */
    public static class StudentsBean implements Serializable {
        /**
         * This is an int here, while the search result carries studentId as a String, so moving a
         * student between the two needs Integer.parseInt or String.valueOf.
         */
        private int studentId;
        //0:未分班 1:小班 2:中班 3:大班
        private int classLevel;
        //1/2/3:到场 4:缺席 5:请假 "-1":刚添加
        private String state;
        //"0":无效卡
        private String cardState;
        private String studentName;
        private String headPicUrl;
        private String remark;
        private String feeType;
        private String finalEndTime;
        private String remainCounts;
        private boolean selected;
        //签到时扣除的课程卡id
        private int attendanceCardId;
        private List<CardInfo> studentCards;
        /**
         * weight and height are Strings here but ints in the search result, so copying them needs
         * parsing, and Integer.parseInt throws on a blank value.
         */
        private String weight;
        private String height;
        private String userId;

        /**
         * Declared explicitly because adding the two-argument constructor removes Java's implicit
         * no-argument one, and code calling new StudentsBean() relies on it.
         */
        public StudentsBean() {
        }

        /**
         * Sets only the id and level. With studentId -1 and classLevel 2, for example, state, name
         * and cards all stay null, so code reading rows must check the id before using those
         * fields.
         */
        public StudentsBean(int studentId, int classLevel) {
            this.studentId = studentId;
            this.classLevel = classLevel;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public int getClassLevel() {
            return classLevel;
        }

        public void setClassLevel(int classLevel) {
            this.classLevel = classLevel;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCardState() {
            return cardState;
        }

        public void setCardState(String cardState) {
            this.cardState = cardState;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public String getFinalEndTime() {
            return finalEndTime;
        }

        public void setFinalEndTime(String finalEndTime) {
            this.finalEndTime = finalEndTime;
        }

        public String getRemainCounts() {
            return remainCounts;
        }

        public void setRemainCounts(String remainCounts) {
            this.remainCounts = remainCounts;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getAttendanceCardId() {
            return attendanceCardId;
        }

        public void setAttendanceCardId(int attendanceCardId) {
            this.attendanceCardId = attendanceCardId;
        }

        public List<CardInfo> getStudentCards() {
            return studentCards;
        }

        public void setStudentCards(List<CardInfo> studentCards) {
            this.studentCards = studentCards;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
