package com.valneto.lanbufflite.attendance.http;

/**
 * The coach's check-in record of one lesson as /attendanceCoach/queryDetail answers it: the same
 * fields as the roll-call answer.
 */
public class PostCoachQueryCheckInResponse extends PostCoachCheckInResponse {
}
