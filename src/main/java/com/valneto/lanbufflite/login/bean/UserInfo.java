/*
 * Holds the coach's login reply as read-only fields. No constructor or setter assigns them, so
 * they carry only what is written into them from outside the class, such as by a reflective JSON
 * mapper; a field left unset stays null, and so does its getter's result. The areas list and the
 * two nested types hold the campuses and the platform user.
 */
package com.valneto.lanbufflite.login.bean;

import java.util.List;

/**
 * The coach returned by coach/login: who they are, their organisation and campuses.
 */
public class UserInfo {

    private String phone;
    private String coachName;
    private String coachPic;
    private String coachId;
    private String tenantId;
    private String tenantPic;
    private String tenantName;
    private String tenantWaterPrint;
    private LanpingtaiUser lanpingtaiUser;
    /**
     * The elements are declared as AreasBean, but getAreas hands the list out raw, so nothing
     * checks that element type when the list is read through it.
     */
    private List<AreasBean> areas;

    public String getPhone() {
        return phone;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getCoachPic() {
        return coachPic;
    }

    public String getCoachId() {
        return coachId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantPic() {
        return tenantPic;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getTenantWaterPrint() {
        return tenantWaterPrint;
    }

    public LanpingtaiUser getLanpingtaiUser() {
        return lanpingtaiUser;
    }

    /**
     * Raw, because LoginActivity adds it to a set of strings before storing it as a list of areas.
     */
    public List getAreas() {
        return areas;
    }

    public static class LanpingtaiUser {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class AreasBean {
        /**
         * An int here, while the request APIs in this program take areaId as a String, so a caller
         * has to convert it before setting it on a request.
         */
        private int areaId;
        private String areaName;

        public int getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
