/*
 * Holds one upload mission as a row of the tb_upload_mission table, mapped by ORMLite annotations,
 * and is Serializable so the activity can put it in a Bundle for the service. The creating
 * constructors give each mission a random UUID key, read the local file's length and start it with
 * progress 1 and STATE_ON_PROCESSING. The name-only constructor makes the adapter's section-title
 * rows, and the no-argument one serves ORMLite. Progress is tracked in the string fields state and
 * step, which UploadMissionDao and UploadMissionAdapter compare against fixed values such as
 * STEP_SYNC_IMG_SUCCESSFUL.
 */
package com.valneto.lanbufflite.upload;

import com.blankj.utilcode.util.FileUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

@DatabaseTable(tableName = "tb_upload_mission")
public class UploadMissionBean implements Serializable {

	/**
	 * Int codes declared beside the int missionType column; nothing in this class reads them.
	 */
	public static final int TYPE_IMG = 1, TYPE_VIDEO = 2;

	@DatabaseField(columnName = "mission_name")
	String missionName;
	/**
	 * Primary key: createOrUpdate and delete in UploadMissionDao find the row by this value, so
	 * changing it addresses a different row.
	 */
	@DatabaseField(columnName = "mission_id", id = true)
	String missionId;
	/**
	 * getAll in the DAO sorts on this column, newest first; no constructor sets it, so it stays 0
	 * until setModificationTime is called.
	 */
	@DatabaseField(columnName = "modification_time")
	int modificationTime;

	@DatabaseField(columnName = "user_id")
	String userId;

	@DatabaseField(columnName = "version")
	String version;
	@DatabaseField(columnName = "phone")
	String phone;
	@DatabaseField(columnName = "device")
	String device;
	@DatabaseField(columnName = "student_ids")
	String studentIds;
	@DatabaseField(columnName = "coach_id")
	String coachId;
	/**
	 * Local file path; the activity checks it exists before a retry, and several DAO lookups match
	 * it exactly.
	 */
	@DatabaseField(columnName = "file_local_url")
	String fileLocalUrl;
	@DatabaseField(columnName = "thumb_img_local_url")
	String thumbImgLocalUrl;

	/**
	 * The STS fields and expiry time are filled only through their setters; no constructor sets
	 * them.
	 */
	@DatabaseField(columnName = "sts_access_key_id")
	String stsAccessKeyId;
	@DatabaseField(columnName = "sts_access_key_secret")
	String stsAccessKeySecret;
	@DatabaseField(columnName = "sts_security_token")
	String stsSecurityToken;
	@DatabaseField(columnName = "sts_expired_time")
	String stsExpiredTime;
	@DatabaseField(columnName = "video_ali_url")
	String videoAliUrl;
	@DatabaseField(columnName = "footprintTime")
	String footprintTime;
	@DatabaseField(columnName = "content")
	String content;
	@DatabaseField(columnName = "mission_type")
	int missionType;
	@DatabaseField(columnName = "mission_creation_time")
	int missionCreationTime;
	/**
	 * Read once in the creating constructors; later changes to the file do not update it.
	 */
	@DatabaseField(columnName = "fileLength")
	long fileLength;
	/**
	 * Stored as text; the creating constructors start it at 1.
	 */
	@DatabaseField(columnName = "progress")
	String progress;
	/**
	 * Values set in the shown code are STATE_ON_PROCESSING, STATE_RETRY_ONE and
	 * STATE_FILE_IS_NOT_EXIST_ERROR; callers compare with equals, so spelling must match exactly.
	 */
	@DatabaseField(columnName = "state")
	String state;
	/**
	 * Null until set; STEP_SYNC_IMG_SUCCESSFUL or STEP_SYNC_VIDEO_TO_SERVER_SUCCESSFUL moves a
	 * mission into the finished section and out of getUnfinishedMission.
	 */
	@DatabaseField(columnName = "step")
	String step;

	@DatabaseField(columnName = "error_description")
	String errorDescription;


	/**
	 * 创建上传任务
	 */
	public UploadMissionBean(String missionName, String userId, String version, String phone, String device, String studentId, String coachId, String fileLocalUrl, String content, int missionCreationTime, int missionType) {
		// A new random id per construction, so building a mission twice for the same file gives
		// two rows.
		missionId = UUID.randomUUID().toString();
		this.missionName = missionName;
		this.userId = userId;
		this.version = version;
		this.phone = phone;
		this.device = device;
		this.studentIds = studentId;
		this.coachId = coachId;
		this.fileLocalUrl = fileLocalUrl;
		this.content = content;
		this.missionCreationTime = missionCreationTime;
		this.missionType = missionType;
		fileLength = FileUtils.getFileLength(fileLocalUrl);
		this.progress = "1";
		this.state = "STATE_ON_PROCESSING";
	}

	/**
	 * 创建上传任务，带足迹时间
	 */
	public UploadMissionBean(String missionName, String userId, String version, String phone, String device, String studentId, String coachId, String footprintTime, String content, String fileLocalUrl, int missionCreationTime, int missionType) {
		// Parameter order differs from the first constructor: after coachId come footprintTime,
		// content and only then fileLocalUrl; all are Strings, so a swap still compiles.
		missionId = UUID.randomUUID().toString();
		this.missionName = missionName;
		this.userId = userId;
		this.version = version;
		this.phone = phone;
		this.device = device;
		this.studentIds = studentId;
		this.coachId = coachId;
		this.content = content;
		this.footprintTime = footprintTime;
		this.fileLocalUrl = fileLocalUrl;
		fileLength = FileUtils.getFileLength(fileLocalUrl);
		this.missionCreationTime = missionCreationTime;
		this.missionType = missionType;
		this.progress = "1";
		this.state = "STATE_ON_PROCESSING";
	}


	/**
	 * 创建上传任务，带缩略图路径
	 */
	public UploadMissionBean(String missionName, String userId, String version, String phone, String device, String studentId, String coachId, String fileLocalUrl, String thumbImgLocalUrl, String content, int missionCreationTime, int missionType, int i) {
		// The trailing int is not stored; without it this constructor would have the same ten
		// String and two int parameters as the footprint one, so it keeps the two overloads apart.
		missionId = UUID.randomUUID().toString();
		this.missionName = missionName;
		this.userId = userId;
		this.version = version;
		this.phone = phone;
		this.device = device;
		this.studentIds = studentId;
		this.coachId = coachId;
		this.fileLocalUrl = fileLocalUrl;
		this.thumbImgLocalUrl = thumbImgLocalUrl;
		this.content = content;
		this.missionCreationTime = missionCreationTime;
		this.missionType = missionType;
		fileLength = FileUtils.getFileLength(fileLocalUrl);
		this.progress = "1";
		this.state = "STATE_ON_PROCESSING";
	}

	/**
	 * Only the name is set; id, state and step stay null. The adapter builds its section-title
	 * rows this way and only displays them.
	 */
	public UploadMissionBean(String string) {
		this.missionName = string;
	}

	/**
	 * ORMLite needs a no-argument constructor to build beans from query rows.
	 */
	public UploadMissionBean() {
	}

	public String getMissionName() {
		return missionName;
	}

	public void setMissionName(String missionName) {
		this.missionName = missionName;
	}

	public int getMissionCreationTime() {
		return missionCreationTime;
	}

	public void setMissionCreationTime(int missionCreationTime) {
		this.missionCreationTime = missionCreationTime;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}


	public String getThumbImgLocalUrl() {
		return thumbImgLocalUrl;
	}

	public void setThumbImgLocalUrl(String thumbImgLocalUrl) {
		this.thumbImgLocalUrl = thumbImgLocalUrl;
	}


	public String getFileLocalUrl() {
		return fileLocalUrl;
	}

	public void setFileLocalUrl(String fileLocalUrl) {
		this.fileLocalUrl = fileLocalUrl;
	}

	public String getStsAccessKeyId() {
		return stsAccessKeyId;
	}

	public void setStsAccessKeyId(String stsAccessKeyId) {
		this.stsAccessKeyId = stsAccessKeyId;
	}

	public String getStsAccessKeySecret() {
		return stsAccessKeySecret;
	}

	public void setStsAccessKeySecret(String stsAccessKeySecret) {
		this.stsAccessKeySecret = stsAccessKeySecret;
	}

	public String getStsSecurityToken() {
		return stsSecurityToken;
	}

	public void setStsSecurityToken(String stsSecurityToken) {
		this.stsSecurityToken = stsSecurityToken;
	}

	public String getStsExpiredTime() {
		return stsExpiredTime;
	}

	public void setStsExpiredTime(String stsExpiredTime) {
		this.stsExpiredTime = stsExpiredTime;
	}

	public String getVideoAliUrl() {
		return videoAliUrl;
	}

	public void setVideoAliUrl(String videoAliUrl) {
		this.videoAliUrl = videoAliUrl;
	}

	public String getStudentIds() {
		return studentIds;
	}

	public void setStudentIds(String studentIds) {
		this.studentIds = studentIds;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getCoachId() {
		return coachId;
	}

	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}


	public String getFootprintTime() {
		return footprintTime;
	}

	public void setFootprintTime(String footprintTime) {
		this.footprintTime = footprintTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(int modificationTime) {
		this.modificationTime = modificationTime;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public int getMissionType() {
		return missionType;
	}

	public void setMissionType(int missionType) {
		this.missionType = missionType;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMissionId() {
		return missionId;
	}

	public void setMissionId(String missionId) {
		this.missionId = missionId;
	}
}
