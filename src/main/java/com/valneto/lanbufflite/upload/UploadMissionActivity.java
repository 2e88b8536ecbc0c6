/*
 * Shows every stored upload mission in a two-section list and lets the user retry or delete them.
 * onCreate builds UploadMissionAdapter with the activity itself as its
 * UploadMissionItemActionListener, fills it from UploadMissionDao and sends a create action to
 * UploadMissionService. A receiver registered in onStart reloads the whole list from the database
 * on each updatestate broadcast, and onDestroy unregisters it. A click either stores a retry state
 * and sends a resume action carrying the bean, or marks the mission as missing its file; the
 * delete dialogs remove the row and reload.
 */
package com.valneto.lanbufflite.upload;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

public class UploadMissionActivity extends BaseActivity implements UploadMissionItemActionListener {

	private RecyclerView recyclerviewUploadMission;
	private UploadMissionAdapter uploadMissionAdapter;
	/**
	 * Set once in onStart and kept until onDestroy; the null test there stops a second
	 * registration when the activity is started again after onStop.
	 */
	private UploadStatus uploadStatus;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_upload_mission);
		uploadMissionAdapter = new UploadMissionAdapter(this);
		// The list is loaded before the RecyclerView is looked up; refresh only fills the
		// adapter's own rows, so no view is needed yet.
		uploadMissionAdapter.refresh(getUpdataDBData());
		recyclerviewUploadMission = (RecyclerView) findViewById(R.id.recycle_upload_mission);
		recyclerviewUploadMission.setAdapter(uploadMissionAdapter);
		recyclerviewUploadMission.setLayoutManager(new LinearLayoutManager(this));
		recyclerviewUploadMission.setHasFixedSize(true);
		ImageView ivHeadBack = (ImageView) findViewById(R.id.iv_head_back);
		ivHeadBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		Intent startService = new Intent(UploadMissionActivity.this, UploadMissionService.class);
		startService.setAction("com.valneto.lanbuff.uploadmission.create");
		startService.setPackage("com.valneto.lanbufflite");
		startService(startService);
	}

	/**
	 * Builds a fresh DAO on each call and returns every mission, newest modification_time first;
	 * onCreate and each broadcast both reload through here.
	 */
	private List<UploadMissionBean> getUpdataDBData() {
		UploadMissionDao downloadMissionDao = new UploadMissionDao(this);
		return downloadMissionDao.getAll();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (uploadStatus == null) {
			uploadStatus = new UploadStatus();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.valneto.lanbuff.uploadmission.updatestate");
			registerReceiver(uploadStatus, new IntentFilter(intentFilter));
		}

	}


	@Override
	public void onUploadMissionItemClick(UploadMissionBean clickedBean) {// 该item的点击事件，重试上传
		Logger.i("Taskmission2 " + clickedBean.getFileLocalUrl() + " state " + clickedBean.getState() + " step " + clickedBean.getStep());

		// The network check comes first, so with no connection neither the state nor the database
		// changes.
		if (!NetworkUtils.isConnected()) {
			Toast.makeText(this, "当前网络不可用, 请检查你的网络配置", Toast.LENGTH_SHORT).show();
			return;
		}

		// Only STATE_ON_PROCESSING is ignored; any other state value goes on to the file check.
		if (clickedBean.getState().equals("STATE_ON_PROCESSING")) {//处于上传状态? 点击无效果
			Logger.i("click了Bean", "取消");


		} else {
			if (FileUtils.isFileExists(clickedBean.getFileLocalUrl())) {
				// The row is saved as STATE_RETRY_ONE before the service is started, so the
				// database already holds the new state when the resume intent is sent.
				clickedBean.setState("STATE_RETRY_ONE");
				UploadMissionDao uploadMissionDao = new UploadMissionDao(UploadMissionActivity.this);
				uploadMissionDao.creatOrupdate(clickedBean);
				Bundle bundle = new Bundle();
				// The whole bean travels as a Serializable extra under the key clickedBean.
				bundle.putSerializable("clickedBean", clickedBean);

				Intent startService = new Intent(UploadMissionActivity.this, UploadMissionService.class);
				startService.setAction("com.valneto.lanbuff.uploadmission.resume");
				startService.setPackage("com.valneto.lanbufflite");
				startService.putExtras(bundle);
				startService(startService);
			} else {
				Toast.makeText(this, "文件不存在, 任务无法继续进行", Toast.LENGTH_SHORT)
						.show();
				// The mission name is overwritten with a prompt to long-press and delete, so after
				// the refresh below the row itself shows why it stopped.
				clickedBean.setMissionName("文件不存在, 请长按删除任务");
				clickedBean.setState("STATE_FILE_IS_NOT_EXIST_ERROR");
				UploadMissionDao downloadMissionDao = new UploadMissionDao(UploadMissionActivity.this);
				downloadMissionDao.creatOrupdate(clickedBean);
				uploadMissionAdapter.refresh(getUpdataDBData());
			}
		}
	}


	@Override
	public void onUploadMissionFinishedItemClick(final UploadMissionBean uploadMissionBean) {
		// The negative button carries the confirm label and deletes; the positive one carries the
		// cancel label and only closes the dialog.
		AlertDialog confulDialog = new AlertDialog.Builder(this, R.style.AutoSizeAlertDialog)
				.setTitle("确定要删除这条任务记录吗？")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Called from a dialog click, which is already on the main thread,
						// runOnUiThread runs the delete and refresh at once.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								UploadMissionDao missionDao = new UploadMissionDao(UploadMissionActivity.this);
								missionDao.deleteOne(uploadMissionBean);
								uploadMissionAdapter.refresh(missionDao.getAll());
							}
						});
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		confulDialog.show();
	}

	@Override
	public void onUploadMissionItemLongClick(final UploadMissionBean uploadMissionBean) {
		// Same confirm-and-delete dialog as onUploadMissionFinishedItemClick, here for long
		// presses.
		AlertDialog confulDialog = new AlertDialog.Builder(this, R.style.AutoSizeAlertDialog)
				.setTitle("确定要删除这条任务记录吗？")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								UploadMissionDao missionDao = new UploadMissionDao(UploadMissionActivity.this);
								missionDao.deleteOne(uploadMissionBean);
								uploadMissionAdapter.refresh(missionDao.getAll());
							}
						});
					}
				}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		confulDialog.show();
	}


	/**
	 * This and onUploadMissionItemClickRetry have empty bodies; deletes and retries go through the
	 * handlers above.
	 */
	@Override
	public void onUploadMissionItemClickDelete() {

	}

	@Override
	public void onUploadMissionItemClickRetry() {

	}


	@Override
	protected void onDestroy() {
		unregisterReceiver(uploadStatus);
		super.onDestroy();

	}

	private class UploadStatus extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "com.valneto.lanbuff.uploadmission.updatestate":
					Logger.i("Downloading", "receiveBroadcast");
					// Each broadcast reloads all missions from the database rather than patching
					// single rows.
					uploadMissionAdapter.refresh(getUpdataDBData());
					break;
				default:
					break;
			}
		}
	}
}
