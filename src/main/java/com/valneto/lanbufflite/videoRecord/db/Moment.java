/*
 * Maps one stored media item to the tb_moment table through ORMLite, with a type that tells a
 * picture (1) from the video kinds (2 to 4). Every annotated field is a column, while isHandled
 * and isSelected are kept in memory only yet still travel through Parcel. The Parcel constructor
 * and writeToParcel must read and write the same fields in the same order, or values land in the
 * wrong fields. Equality and hashing use only the file path, so two objects with different row ids
 * but one path count as the same item.
 */
package com.valneto.lanbufflite.videoRecord.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 海报实体类
 */
@DatabaseTable(tableName = "tb_moment")
public class Moment implements Serializable,Parcelable {

    /**
     * 海报 图片
     */
    public static final int MOMENT_TYPE_PICTURE = 1;
    /**
     * 海报 视频
     */
    public static final int MOMENT_TYPE_VIDEO_RECORD = 2;
    /**
     * 海报 视频
     */
    public static final int MOMENT_TYPE_VIDEO_CUT = 3;
    /**
     * 海报 合并视频
     */
    public static final int MOMENT_TYPE_MERGE = 4;

    /**
     * 海报id
     */
    @DatabaseField(columnName = "m_id",generatedId = true)
    private int id;

    /**
     * 海报ID
     */
    @DatabaseField(columnName = "moment_id")
    private String monmentId;
    /**
     * 海报所属比赛id
     */
    @DatabaseField(columnName = "sport_id")
    private String sportId;
    /**
     * 海报类型
     */
    @DatabaseField(columnName = "moment_type")
    private int type;
    /**
     * 海报路径
     */
    @DatabaseField(columnName = "moment_path")
    private String path;
    /**
     * 海报在列表中的位置
     */
    @DatabaseField(columnName = "moment_index")
    private int index;
    /**
     * 视频时长
     */
    @DatabaseField(columnName = "moment_video_length")
    private long videoLength;
    /**
     * 推荐视频预览小图
     */
    @DatabaseField(columnName = "moment_pic_path")
    private String videoPicPath;

    public String getVideoGifPath() {
        return videoGifPath;
    }

    public void setVideoGifPath(String videoGifPath) {
        this.videoGifPath = videoGifPath;
    }

    /**
     * 推荐视频预览gif
     */
    @DatabaseField(columnName = "moment_gif_path")
    private String videoGifPath;

    /**
     * Not a column; isHandled() recomputes it from the music and merge flags each time it is read.
     */
    private boolean isHandled = false;
    /**
     * Not a column, so it resets to false when a row is loaded from the database; it is kept
     * across a Parcel only.
     */
    private boolean isSelected = false;

    /**
     * 是否添加了音乐
     */
    @DatabaseField(columnName = "moment_add_music")
    private boolean isAddMusic;

    /**
     * 是否合并过
     */
    @DatabaseField(columnName = "moment_merged")
    private boolean isMerged;

    /**
     * 所添加音乐的ID
     */
    @DatabaseField(columnName = "moment_add_music_id")
    private String musicId;
    
    /**
     * 原索引值
     */
    @DatabaseField(columnName = "original_index")
    private int originalIndex = -1;

    /**
     * ORMLite builds objects from rows through a no-argument constructor, so this one must stay.
     */
    public Moment(){

    }

    /**
     * Reads in the exact order writeToParcel writes; each boolean comes back from one byte, where
     * any nonzero value means true.
     */
    protected Moment(Parcel in) {
        id = in.readInt();
        monmentId = in.readString();
        sportId = in.readString();
        type = in.readInt();
        path = in.readString();
        index = in.readInt();
        videoPicPath = in.readString();
        videoGifPath = in.readString();
        videoLength = in.readLong();
        isAddMusic = in.readByte() != 0;
        isMerged = in.readByte() != 0;
        musicId = in.readString();
        originalIndex = in.readInt();
        isHandled = in.readByte() != 0;
        isSelected = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild a Moment from a Parcel and to make typed arrays of it.
     */
    public static final Creator<Moment> CREATOR = new Creator<Moment>() {
        @Override
        public Moment createFromParcel(Parcel in) {
            return new Moment(in);
        }

        @Override
        public Moment[] newArray(int size) {
            return new Moment[size];
        }
    };

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The result always follows the current flags, e.g. isAddMusic false and isMerged true gives
     * true; the field only caches the last answer.
     */
    public boolean isHandled() {
        isHandled = isAddMusic || isMerged;
        return isHandled;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoPicPath() {
        return videoPicPath;
    }

    public void setVideoPicPath(String videoPicPath) {
        this.videoPicPath = videoPicPath;
    }

    public boolean isAddMusic() {
        return isAddMusic;
    }

    public void setAddMusic(boolean addMusic) {
        isAddMusic = addMusic;
    }

    public boolean isMerged() {
        return isMerged;
    }

    public void setMerged(boolean merged) {
        isMerged = merged;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMonmentId() {
        return monmentId;
    }

    public void setMonmentId(String monmentId) {
        this.monmentId = monmentId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    public void setOriginalIndex(int originalIndex) {
        this.originalIndex = originalIndex;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    /**
     * Leaves out videoLength, isHandled and isSelected.
     */
    @Override
    public String toString() {
        return "Moment{" +
                "id=" + id +
                ", monmentId='" + monmentId + '\'' +
                ", sportId='" + sportId + '\'' +
                ", type=" + type +
                ", path='" + path + '\'' +
                ", index=" + index +
                ", videoPicPath='" + videoPicPath + '\'' +
                ", videoGifPath='" + videoGifPath + '\'' +
                ", isAddMusic=" + isAddMusic +
                ", isMerged=" + isMerged +
                ", musicId='" + musicId + '\'' +
                ", originalIndex=" + originalIndex +
                '}';
    }

    /**
     * 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(monmentId);
        dest.writeString(sportId);
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeInt(index);
        dest.writeString(videoPicPath);
        dest.writeString(videoGifPath);
        dest.writeLong(videoLength);
        dest.writeByte((byte) (isAddMusic ? 1 : 0));
        dest.writeByte((byte) (isMerged ? 1 : 0));
        dest.writeString(musicId);
        dest.writeInt(originalIndex);
        // Writes the cached value from the last isHandled() call, not one recomputed here.
        dest.writeByte((byte) (isHandled ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Only the path is compared, so List.contains or a HashSet treats two rows with the same file
     * path as one item.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Moment) {
            Moment moment = (Moment) obj;
            if (path.equals(moment.getPath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: the same path gives the same hash, and a null path hashes to 0.
        return path != null ? path.hashCode() : 0;
    }
}
