package com.valneto.lanbufflite.clientmanagement.http;

/**
 * Parsed body of coach/uploadStudentIcon: the remote path of the uploaded picture.
 */
public class PostNewStudentAvatarResponse {

    private String iconPath;

    public String getIconPath() {
        return iconPath;
    }

}
