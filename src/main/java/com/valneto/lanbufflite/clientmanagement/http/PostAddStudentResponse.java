package com.valneto.lanbufflite.clientmanagement.http;

/**
 * Parsed body of coach/addStudent: the id the server gave the new student and the gender it
 * stored (1 男, 2 女).
 */
public class PostAddStudentResponse {

    private String studentId;
    private String gender;

    public String getStudentId() {
        return studentId;
    }

    public String getGender() {
        return gender;
    }

}
