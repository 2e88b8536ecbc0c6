package com.valneto.lanbufflite;

/**
 * Implemented by the activities that show a RulerDialogFragment; the dialog hands back the picked
 * value when it closes.
 */
public interface RulerDialogActionListener {

    /**
     * @param rulerType 1 height, 2 weight (RulerDialogFragment.TypeHeight / TypeWeight)
     * @param value     the picked value in cm or kg
     */
    void onRulerDialogDismiss(int rulerType, int value);
}
