/*
 * Callbacks the adapter passes to its row holders; UploadMissionActivity implements them to retry,
 * delete or ignore row actions.
 */
package com.valneto.lanbufflite.upload;

public interface UploadMissionItemActionListener {
	void onUploadMissionItemClickDelete();

	void onUploadMissionItemClickRetry();

	void onUploadMissionItemClick(UploadMissionBean clickedBean);

	void onUploadMissionFinishedItemClick(final UploadMissionBean uploadMissionBean);

	void onUploadMissionItemLongClick(final UploadMissionBean uploadMissionBean);


}
