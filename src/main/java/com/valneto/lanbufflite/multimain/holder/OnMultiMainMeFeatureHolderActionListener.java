/*
 * Receives taps from "me" rows, with one callback for each label that MultiMainMeFeatureHolder
 * handles.
 */
package com.valneto.lanbufflite.multimain.holder;

public interface OnMultiMainMeFeatureHolderActionListener {
    void onMeFeatureHolderClickVersionCode();

    void onMeFeatureHolderClickUpload();

    void onMeFeatureHolderClickUpdate();

    void onMeFeatureHolderClickToApplet();

    void onMeFeatureHolderClickToBuy();

}
