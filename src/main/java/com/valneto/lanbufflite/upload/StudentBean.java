package com.valneto.lanbufflite.upload;

import java.io.Serializable;

/**
 * A student an upload goes to, as the senders pass them along with the mission.
 */
public class StudentBean implements Serializable {
}
