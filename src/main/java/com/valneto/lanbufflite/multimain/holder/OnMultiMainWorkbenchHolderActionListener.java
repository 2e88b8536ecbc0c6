package com.valneto.lanbufflite.multimain.holder;

/**
 * A tap on a workbench menu tile: the same call as on the "more" screen's cells.
 */
public interface OnMultiMainWorkbenchHolderActionListener extends OnMultiMainWorkbenchFeatureMoreHolderActionListener {
}
