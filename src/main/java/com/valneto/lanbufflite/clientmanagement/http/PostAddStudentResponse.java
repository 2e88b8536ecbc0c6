package com.valneto.lanbufflite.clientmanagement.http;

/**
 * Parsed body of coach/addStudent: the id the server gave the new student.
 */
public class PostAddStudentResponse {

    private String studentId;

    public String getStudentId() {
        return studentId;
    }

}
