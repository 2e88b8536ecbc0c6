package com.valneto.lanbufflite.studentManager.inter;

/**
 * Implemented by the student list pages; StudentManagerFragment forwards the search text to each
 * of them.
 */
public interface OnSerachListener {

    void onSearch(String name);
}
