/*
 * Models the student-list reply as a total count plus a list of StudentsBean records. Each bean
 * carries server fields alongside client-side flags (selected, synced, clickable). Most String
 * getters turn null or empty into "", which lets equals call .equals on them without null checks.
 * equals compares almost every field while hashCode uses only four ids, and deepCopy clones a bean
 * by serializing it to bytes and reading it back.
 */
package com.valneto.lanbufflite.clientmanagement.http;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * totalCount and students are set independently, and nothing here keeps totalCount equal to
 * students.size().
 */
public class GetStudentsResponse {

    /**
     * Both card-state values are Strings because cardState is also stored as a String, so
     * comparisons must be on text ("1", not 1).
     */
    public static String STATE_CARD_VALID = "1";        //该学生正常上课
    public static String STATE_CARD_INVALID = "0";      //该学生已退课

    private int totalCount;
    /**
     * Unlike the bean getters, getStudents returns the field as is, so it is null until
     * setStudents is called.
     */
    private List<StudentsBean> students;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }

    /**
     * Serializable is what deepCopy depends on: every field must stay serializable, which the
     * current String, int and boolean fields are.
     */
    public static class StudentsBean implements Serializable {
        /**
         * studentId, studentName, phoneNumber and gender have plain getters that can return null,
         * so equals compares them with TextUtils.equals.
         */
        private String studentId;
        private String studentName;
        private String phoneNumber;
        private String gender;
        private String birthday;
        private String headPicUrl;
        /**
         * height and weight are ints and default to 0 when unset, while PostStudentInfoApi sends
         * them as Strings, so a caller must convert, for example 170 to "170".
         */
        private int height;
        private int weight;
        private String userId;
        /**
         * selected and synced default to false; these client-side flags take part in equals, so
         * two beans for the same student differ once one of them is selected.
         */
        private boolean selected;
        private boolean synced;                      //是否已经进行过同步课节操作
        /**
         * Starts true, so a newly created bean is clickable until setClickable(false) is called.
         */
        private boolean clickable = true;            //是否可以被点击
        private String areaName;                    //区域名称
        /**
         * Like areaName, identityNum and classLevel, this field is not compared in equals.
         */
        private int absenceCount;                   //缺勤次数
        private String handsensorBound;            //（是否绑定手环）
        private String handsensorNum;                //（手环编号）

        private String classId; //单个学生所属的班级id
        private String coachId;
        private String tenantId;
        private String tenantName;
        private String tenantPic;
        private String cardId;  //所对应的卡（课程）的ID
        private String cardState;  //课程状态
        private String feeType;   //费用类型
        /**
         * Kept as text; getRemainCounts gives "" when the value is missing, so code that parses it
         * as a number has to handle the empty case, which Integer.parseInt rejects.
         */
        private String remainCounts; //剩余课节数
        private String finalEndTime; //结束时间，如果是次数卡则是次数卡结束时间，若是课时卡则是课时卡最后结束时间
        private String cardName; //卡或者课程的名称

        /**
         * The school, address, channel, type and follow fields all use the same rule: their
         * getters return "" for both null and empty values.
         */
        private String school;  //所在的学校
        private String address; //地址
        private String channel; //所属渠道
        private String channelRemark; //所属渠道备注
        private String type;  //从事企业
        private String customerState; //客户当前状态
        private String followState; //跟踪状态
        private String followDate; //跟进日期
        private String nextDate; //下次跟进日期

        private String identityNum;      //证件号码
        private int classLevel;   //记录该学生的带级信息的

        private String remainFee;  //剩余课时金额


        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getAbsenceCount() {
            return absenceCount;
        }

        public void setAbsenceCount(int absenceCount) {
            this.absenceCount = absenceCount;
        }

        public int getClassLevel() {
            return classLevel;
        }

        public void setClassLevel(int classLevel) {
            this.classLevel = classLevel;
        }

        /**
         * Returns the raw field, which may be null.
         */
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

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * Only null is mapped to "". An empty birthday is already "", so the result is the same as
         * with the TextUtils.isEmpty form used by the getters below.
         */
        public String getBirthday() {
            if (birthday == null) {
                return "";
            }
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeadPicUrl() {
            if (headPicUrl == null) {
                return "";
            }
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /**
         * The result is never null, which equals relies on when it calls getUserId().equals.
         */
        public String getUserId() {
            if (userId == null) {
                return "";
            }
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSynced() {
            return synced;
        }

        public void setSynced(boolean synced) {
            this.synced = synced;
        }

        public boolean isClickable() {
            return clickable;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so this getter never returns null.
         */
        public String getHandsensorBound() {
            if (TextUtils.isEmpty(handsensorBound)) {
                return "";
            }
            return handsensorBound;
        }

        public void setHandsensorBound(String handsensorBound) {
            this.handsensorBound = handsensorBound;
        }

        public String getHandsensorNum() {
            if (TextUtils.isEmpty(handsensorNum)) {
                return "";
            }
            return handsensorNum;
        }

        public void setHandsensorNum(String handsensorNum) {
            this.handsensorNum = handsensorNum;
        }

        /**
         * Each student's own classId, which can differ from the classId sent in GetStudentsApi.
         */
        public String getClassId() {
            if (TextUtils.isEmpty(classId)) {
                return "";
            }
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getCoachId() {
            if (TextUtils.isEmpty(coachId)) {
                return "";
            }
            return coachId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public String getTenantId() {
            if (TextUtils.isEmpty(tenantId)) {
                return "";
            }
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getTenantName() {
            if (TextUtils.isEmpty(tenantName)) {
                return "";
            }
            return tenantName;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public String getTenantPic() {
            if (TextUtils.isEmpty(tenantPic)) {
                return "";
            }
            return tenantPic;
        }

        public void setTenantPic(String tenantPic) {
            this.tenantPic = tenantPic;
        }

        public String getCardId() {
            if (TextUtils.isEmpty(cardId)) {
                return "";
            }
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getCardState() {
            if (TextUtils.isEmpty(cardState)) {
                return "";
            }
            return cardState;
        }

        public void setCardState(String cardState) {
            this.cardState = cardState;
        }

        public String getFeeType() {
            if (TextUtils.isEmpty(feeType)) {
                return "";
            }
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public String getRemainCounts() {
            if (TextUtils.isEmpty(remainCounts)) {
                return "";
            }
            return remainCounts;
        }

        public void setRemainCounts(String remainCounts) {
            this.remainCounts = remainCounts;
        }

        /**
         * Returns "" when no end time is stored, so callers can show it directly without a null
         * check.
         */
        public String getFinalEndTime() {
            if (TextUtils.isEmpty(finalEndTime)) {
                return "";
            }
            return finalEndTime;
        }

        public void setFinalEndTime(String finalEndTime) {
            this.finalEndTime = finalEndTime;
        }

        public String getCardName() {
            if (TextUtils.isEmpty(cardName)) {
                return "";
            }
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getIdentityNum() {
            if (TextUtils.isEmpty(identityNum)) {
                return "";
            }
            return identityNum;
        }

        public void setIdentityNum(String identityNum) {
            this.identityNum = identityNum;
        }

        public String getSchool() {
            if (TextUtils.isEmpty(school)) {
                return "";
            }
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getAddress() {
            if (TextUtils.isEmpty(address)) {
                return "";
            }
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getChannel() {
            if (TextUtils.isEmpty(channel)) {
                return "";
            }
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getChannelRemark() {
            if (TextUtils.isEmpty(channelRemark)) {
                return "";
            }
            return channelRemark;
        }

        public void setChannelRemark(String channelRemark) {
            this.channelRemark = channelRemark;
        }

        public String getType() {
            if (TextUtils.isEmpty(type)) {
                return "";
            }
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCustomerState() {
            if (TextUtils.isEmpty(customerState)) {
                return "";
            }
            return customerState;
        }

        public void setCustomerState(String customerState) {
            this.customerState = customerState;
        }

        public String getFollowState() {
            if (TextUtils.isEmpty(followState)) {
                return "";
            }
            return followState;
        }

        public void setFollowState(String followState) {
            this.followState = followState;
        }

        public String getFollowDate() {
            if (TextUtils.isEmpty(followDate)) {
                return "";
            }
            return followDate;
        }

        public void setFollowDate(String followDate) {
            this.followDate = followDate;
        }

        public String getNextDate() {
            if (TextUtils.isEmpty(nextDate)) {
                return "";
            }
            return nextDate;
        }

        /**
         * Same empty-to-"" rule as remainCounts; a missing fee comes back as "" rather than "0".
         */
        public String getRemainFee() {
            if (TextUtils.isEmpty(remainFee)) {
                return "";
            }
            return remainFee;
        }

        public void setRemainFee(String remainFee) {
            this.remainFee = remainFee;
        }

        public void setNextDate(String nextDate) {
            this.nextDate = nextDate;
        }

        /**
         * Two beans are equal only if the compared fields all match; areaName, absenceCount,
         * identityNum and classLevel are left out, so beans that differ only in those fields are
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            // instanceof is false for null and for other types, so both fall through to return
            // false.
            if (o instanceof StudentsBean) {
                StudentsBean mStudentsBean = (StudentsBean) o;
                // The first four fields use TextUtils.equals because their getters can return
                // null; two beans that both have a null studentId match on that field. Every later
                // getter returns "" instead of null, so plain .equals cannot throw.
                return TextUtils.equals(this.getStudentId(), mStudentsBean.getStudentId())
                        && TextUtils.equals(this.getStudentName(), mStudentsBean.getStudentName())
                        && TextUtils.equals(this.getPhoneNumber(), mStudentsBean.getPhoneNumber())
                        && TextUtils.equals(this.getGender(), mStudentsBean.getGender())
                        && this.getBirthday().equals(mStudentsBean.getBirthday())
                        && this.getHeadPicUrl().equals(mStudentsBean.getHeadPicUrl())
                        && this.getHeight() == mStudentsBean.getHeight()
                        && this.getWeight() == mStudentsBean.getWeight()
                        && this.getUserId().equals(mStudentsBean.getUserId())
                        && this.isSelected() == mStudentsBean.isSelected()
                        && this.isSynced() == mStudentsBean.isSynced()
                        && this.isClickable() == mStudentsBean.isClickable()
                        && this.getHandsensorBound().equals(mStudentsBean.getHandsensorBound())
                        && this.getHandsensorNum().equals(mStudentsBean.getHandsensorNum())
                        && this.getClassId().equals(mStudentsBean.getClassId())
                        && this.getCoachId().equals(mStudentsBean.getCoachId())
                        && this.getTenantId().equals(mStudentsBean.getTenantId())
                        && this.getTenantName().equals(mStudentsBean.getTenantName())
                        && this.getTenantPic().equals(mStudentsBean.getTenantPic())
                        && this.getCardId().equals(mStudentsBean.getCardId())
                        && this.getCardState().equals(mStudentsBean.getCardState())
                        && this.getFeeType().equals(mStudentsBean.getFeeType())
                        && this.getRemainCounts().equals(mStudentsBean.getRemainCounts())
                        && this.getFinalEndTime().equals(mStudentsBean.getFinalEndTime())
                        && this.getCardName().equals(mStudentsBean.getCardName())
                        && this.getSchool().equals(mStudentsBean.getSchool())
                        && this.getAddress().equals(mStudentsBean.getAddress())
                        && this.getChannel().equals(mStudentsBean.getChannel())
                        && this.getChannelRemark().equals(mStudentsBean.getChannelRemark())
                        && this.getType().equals(mStudentsBean.getType())
                        && this.getCustomerState().equals(mStudentsBean.getCustomerState())
                        && this.getFollowState().equals(mStudentsBean.getFollowState())
                        && this.getFollowDate().equals(mStudentsBean.getFollowDate())
                        && this.getNextDate().equals(mStudentsBean.getNextDate())
                        && this.getRemainFee().equals(mStudentsBean.getRemainFee());

            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes only the student, user, card and class ids, all of which equals also
            // compares, so equal beans share a hash. Arrays.hashCode treats a null studentId as 0.
            // Toggling selected leaves the hash unchanged but does change equals.
            return Arrays.hashCode(new Object[]{getStudentId(), getUserId(), getCardId(), getClassId()});
        }

        /**
         * 实现对象的深拷贝（仅限于serializable的对象）
         */
        public Object deepCopy() throws Exception {
            //将该对象序列化成流，因为往流里写的是对象的拷贝，再从流里读出来，得到的是新对象
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            // writeObject walks the whole bean, and it throws NotSerializableException if a field
            // of a non-serializable type is ever added.
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(this);

            // Reads back the bytes just written, so the returned bean is a separate object. Both
            // streams wrap in-memory arrays, so none of them needs closing to release resources.
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);

            // The return type is Object, so callers must cast it to StudentsBean. No field is
            // transient, so the copy is equal to this bean under equals.
            return in.readObject();
        }
    }
}
