/*
 * Carries the reply to the coach status check. The top-level fields only have getters, so they are
 * filled from outside the class. Each MenusBean is Parcelable, so a menu can be put into an Intent
 * or Bundle and rebuilt on the other side with its five fields in a fixed order. The campuses
 * reuse UserInfo's AreasBean, so both replies yield the same area type.
 */
package com.valneto.lanbufflite.login.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.valneto.lanbufflite.login.bean.UserInfo;

import java.util.List;

/**
 * The answer to coach/checkStatus: the organisation's state ("0" or empty = trial) and trial end,
 * its name, the coach's menus and campuses.
 */
public class CheckCoachStatusResponse {

    private String tenantStatus;
    private String applyEndTime;
    private String tenantName;
    private List<MenusBean> menus;
    /**
     * Same element type as UserInfo's areas, so the campus list from this check and the one from
     * login can be handled by the same code.
     */
    private List<UserInfo.AreasBean> areas;

    public String getTenantStatus() {
        return tenantStatus;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public String getTenantName() {
        return tenantName;
    }

    public List<MenusBean> getMenus() {
        return menus;
    }

    public List<UserInfo.AreasBean> getAreas() {
        return areas;
    }

    /**
     * One menu of the workbench: a native screen named by code, or a web page at url. father
     * groups the menus on the "more" screen.
     */
    public static class MenusBean implements Parcelable {
        private String code;
        private boolean isNative;
        private String name;
        private String url;
        private String father;

        public MenusBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: code, isNative, name,
         * url, father. Changing the order on one side only shifts every later value into the wrong
         * field.
         */
        protected MenusBean(Parcel in) {
            code = in.readString();
            // The boolean travels as a single byte, 1 for true and 0 for false; any nonzero byte
            // reads back as true.
            isNative = in.readByte() != 0;
            name = in.readString();
            url = in.readString();
            father = in.readString();
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * The getter for isNative; it returns only the flag, and url and father have no setters,
         * so those two come only from the parsed reply or a parcel.
         */
        public boolean isIsNative() {
            return isNative;
        }

        public void setIsNative(boolean isNative) {
            this.isNative = isNative;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public String getFather() {
            return father;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeByte((byte) (isNative ? 1 : 0));
            dest.writeString(name);
            dest.writeString(url);
            dest.writeString(father);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors, which is the case, since only strings
            // and a byte are written.
            return 0;
        }

        /**
         * Parcelable requires this static field; Android calls it to rebuild a MenusBean from a
         * parcel, and newArray for arrays of them.
         */
        public static final Creator<MenusBean> CREATOR = new Creator<MenusBean>() {
            @Override
            public MenusBean createFromParcel(Parcel in) {
                return new MenusBean(in);
            }

            @Override
            public MenusBean[] newArray(int size) {
                return new MenusBean[size];
            }
        };
    }
}
