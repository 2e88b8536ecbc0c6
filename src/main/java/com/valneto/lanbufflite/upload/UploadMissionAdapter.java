/*
 * Turns a flat list of missions into a two-section RecyclerView: a processing title, the missions
 * not yet finished, a finished title, then the finished ones. refresh splits the input by step and
 * rebuilds data, and getItemViewType works out each row's section from the size of the unfinished
 * list alone, so that list must stay in step with data. onBindViewHolder gives title rows fixed
 * text and mission rows their bean plus the listener.
 */
package com.valneto.lanbufflite.upload;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class UploadMissionAdapter extends RecyclerView.Adapter {
	/**
	 * Rows in display order; the two titles are placeholder beans carrying only a name.
	 */
	List<UploadMissionBean> data = new ArrayList<>();
	/**
	 * Kept between refreshes because getItemViewType reads its size; finishedMissionList only
	 * feeds the log line.
	 */
	private List<UploadMissionBean> unFinishMissionList = new ArrayList<>();
	private List<UploadMissionBean> finishedMissionList = new ArrayList<>();
	private final UploadMissionItemActionListener itemActionListener;


	/**
	 * 1 and 3 are section headers, 2 and 4 mission rows; onCreateViewHolder picks the layout and
	 * holder class from these.
	 */
	private static final int VIEW_TYPE_TITLE_PROCESSING_TITLE = 1;
	private static final int VIEW_TYPE_TITLE_PROCESSING = 2;
	private static final int VIEW_TYPE_TITLE_FINISHED_TITLE = 3;
	private static final int VIEW_TYPE_TITLE_FINISHED = 4;


	// 同一RecyclerView需要创建多种布局类型的ViewHolder对象,并绑定到itemView上面
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView;
		switch (viewType) {
			case VIEW_TYPE_TITLE_PROCESSING_TITLE:
				itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_mission_title, parent, false);
				return new UploadMissionItemProcessingTitleHolder(itemView);
			case VIEW_TYPE_TITLE_PROCESSING:
				itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_mission_processing, parent, false);
				return new UploadMissionItemProcessingHolder(itemView);
			case VIEW_TYPE_TITLE_FINISHED_TITLE:
				itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_mission_title, parent, false);
				return new UploadMissionItemFinishedTitleHolder(itemView);
			case VIEW_TYPE_TITLE_FINISHED:
				itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_mission, parent, false);
				return new UploadMissionItemFinishedHolder(itemView);
			default:
				return null;
		}
	}

	public UploadMissionAdapter(UploadMissionItemActionListener itemActionListener) {
		this.itemActionListener = itemActionListener;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The checks go by holder class; title holders get a fixed label while mission holders
		// read data at the same position.
		if (holder instanceof UploadMissionItemProcessingTitleHolder) {
			UploadMissionItemProcessingTitleHolder uploadMissionItemProcessingTitleHolder = (UploadMissionItemProcessingTitleHolder) holder;
			uploadMissionItemProcessingTitleHolder.setData("进行中");
		}
		if (holder instanceof UploadMissionItemProcessingHolder) {
			UploadMissionItemProcessingHolder uploadMissionItemProcessingHolder = (UploadMissionItemProcessingHolder) holder;
			uploadMissionItemProcessingHolder.setData(data.get(position), itemActionListener);
		}
		if (holder instanceof UploadMissionItemFinishedTitleHolder) {
			UploadMissionItemFinishedTitleHolder uploadMissionItemFinishedTitleHolder = (UploadMissionItemFinishedTitleHolder) holder;
			uploadMissionItemFinishedTitleHolder.setData("已完成");
		}
		if (holder instanceof UploadMissionItemFinishedHolder) {
			UploadMissionItemFinishedHolder uploadMissionItemFinishedHolder = (UploadMissionItemFinishedHolder) holder;
			uploadMissionItemFinishedHolder.setData(data.get(position), itemActionListener);
		}
	}


	@Override
	public int getItemCount() {
		return data.size();
	}

	public void refresh(List<UploadMissionBean> updateDBData) {
		data.clear();
		unFinishMissionList.clear();
		finishedMissionList.clear();
		// Empty input does not stop here: the two titles are still added and notify runs again, so
		// the list always has at least two rows.
		if (updateDBData.size() == 0) notifyDataSetChanged();
		// Inside this loop the name data is the bean and hides the field; after the loop data is
		// the row list again.
		for (UploadMissionBean data : updateDBData) {// 数据库中的全部数据
			String step = data.getStep();
			// Finished means one of the two success steps; any other step, null included, goes to
			// the unfinished section.
			if ("STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL".equals(step) || "STEP_SYNC_IMG_SUCCESSFUL".equals(step)) {
				finishedMissionList.add(data);

			} else {
				unFinishMissionList.add(data);
			}
		}

		UploadMissionBean processingTitle = new UploadMissionBean("进行中");
		data.add(processingTitle);
		data.addAll(unFinishMissionList);

		UploadMissionBean finishTitle = new UploadMissionBean("已完成");
		data.add(finishTitle);
		data.addAll(finishedMissionList);

		notifyDataSetChanged();
		Logger.i("adapterData", "未完成" + unFinishMissionList.size() + "已完成" + finishedMissionList.size());
	}


	@Override
	public int getItemViewType(int position) {
		// With three unfinished missions: position 0 is the processing title, 1 to 3 are
		// processing rows, 4 is the finished title, and 5 onward are finished rows.
		if (position == 0) {
			return VIEW_TYPE_TITLE_PROCESSING_TITLE;
		} else if (position <= unFinishMissionList.size()) {
			return VIEW_TYPE_TITLE_PROCESSING;
		} else if (position == unFinishMissionList.size() + 1) {
			return VIEW_TYPE_TITLE_FINISHED_TITLE;
		} else {
			return VIEW_TYPE_TITLE_FINISHED;
		}
	}
}
