/*
 * Serializable holder for a video mission's data. Only fields marked @DatabaseField are mapped as
 * ORMLite columns, so missionName, step, missionState and missionIconUrl are not stored by
 * ORMLite, although Java serialization still includes them.
 */
package com.valneto.lanbufflite.upload;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class UploadVideoMissionBean implements Serializable {

    String missionName;

    @DatabaseField
    String version;

    @DatabaseField
    String device;


    @DatabaseField
    String content;
    /**
     * 断点步骤
     */
    String step;
    /**
     * 状态
     */
    String missionState;
    @DatabaseField
    int Type;
    @DatabaseField
    String userId;
    @DatabaseField
    String coachId;
    @DatabaseField
    String phone;
    @DatabaseField
    String studentIds;
    @DatabaseField
    String footprintTime;


    String missionIconUrl;

}
