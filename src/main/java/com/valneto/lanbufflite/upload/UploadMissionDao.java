/*
 * Wraps the ORMLite DAO for UploadMissionBean, taken from the app's DatabaseHelper, with the
 * queries on upload missions. Every method catches SQLException, prints it and then returns null
 * or does nothing, so callers see null rather than an exception. Finished missions are told apart
 * by their step value, and several lookups match a mission by its exact local file path.
 */
package com.valneto.lanbufflite.upload;

import android.content.Context;

import com.valneto.lanbufflite.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class UploadMissionDao {

	private Dao<UploadMissionBean, Integer> dao;

	/**
	 * Each instance gets the DAO through OpenHelperManager; if getDao throws, the field stays
	 * null.
	 */
	public UploadMissionDao(Context context) {
		DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		try {
			dao = helper.getDao(UploadMissionBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<UploadMissionBean> getAll() {
		try {
			// false sorts descending, so the most recently modified mission comes first.
			return dao.queryBuilder().orderBy("modification_time", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<UploadMissionBean> getUnfinishedMission() {
		try {
			return dao.queryBuilder().where().ne("step", "STEP_SYNC_IMG_SUCCESSFUL")
					.and().ne("step", "STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public UploadMissionBean getUploadMissionBeanByCreationTime(int missionCreationTime) {
		try {
			return dao.queryBuilder().where().eq("mission_creation_time", missionCreationTime).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void creatOrupdate(UploadMissionBean beanIfPause) {
		try {
			// ORMLite's createOrUpdate finds the row by mission_id, inserting when none exists and
			// updating every column otherwise.
			dao.createOrUpdate(beanIfPause);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void createOrUpdateWithoutStat(UploadMissionBean beanIfPause) {
		try {
			// Keeps the stored state: the database row's state is copied onto the passed bean
			// before the write, so other columns change but state does not. A row with this id
			// must already exist.
			UploadMissionBean beanInDB = dao.queryForSameId(beanIfPause);
			beanIfPause.setState(beanInDB.getState());
			dao.createOrUpdate(beanIfPause);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteOne(UploadMissionBean beanIfFinished) {
		try {
			dao.delete(beanIfFinished);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	public void confirmByFileName() {

	}

	public Iterator<UploadMissionBean> getUploadedFileByPath(String downloadUrl) {
		try {
			// Returns a live ORMLite iterator that holds a database cursor until iterated to the
			// end or closed.
			return dao.queryBuilder()
					.where().eq("file_local_url", downloadUrl)
					.iterator();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public UploadMissionBean getUploadedRemotePathByLocalPath(String downloadUrl) {
		try {
			return dao.queryBuilder()
					.where().eq("file_local_url", downloadUrl).and().ne("video_ali_url", "")
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<UploadMissionBean> getThisVideoUploadedMission(String downloadUrl) {
		try {
			return dao.queryBuilder()
					.where().eq("file_local_url", downloadUrl).and().eq("step", "STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public UploadMissionBean getUploadedImgByLocalPath(String downloadUrl) {
		try {
			return dao.queryBuilder()
					.where().eq("file_local_url", downloadUrl).and().eq("step", "STEP_SYNC_IMG_SUCCESSFUL")
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public  List<UploadMissionBean> getUploadedImgRemotePathByLocalPath(String downloadUrl) {
		try {
			// Same filter as getUploadedImgByLocalPath, but returns every match instead of the
			// first.
			return dao.queryBuilder()
					.where().eq("file_local_url", downloadUrl).and().eq("step", "STEP_SYNC_IMG_SUCCESSFUL")
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
