package com.valneto.lanbufflite.backinterface;

/**
 * A fragment that wants the back press first; true means it took it.
 */
public interface FragmentBackHandler {
    boolean onBackPressed();
}
