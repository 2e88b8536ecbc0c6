/*
 * Holds a response made of two integer counters and a list of footprint beans, where each
 * footprint can carry one hand-sensor record and a list of media items. The outer class is a plain
 * getter/setter holder. The three nested bean classes also implement Parcelable and Serializable,
 * so a single bean can be written to and rebuilt from an Android Parcel. For parcelling, each bean
 * writes its fields in a fixed order and a protected Parcel constructor reads them back in that
 * same order; FootPrintsBean hands off to the other two beans for its nested object and its list.
 * Every bean also defines field-by-field equals and hashCode in which two null fields count as
 * equal.
 */
package com.valneto.lanbufflite.student.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outer holder does not implement Parcelable or Serializable itself, so only the individual
 * FootPrintsBean objects, not a whole response, can be put into a Parcel through the code shown
 * here.
 */
public class GetFootPrintsByPageResponse {

    /**
     * Defaults to 0 when never set. Nothing in this class ties it to footPrints.size(), so the two
     * values can differ.
     */
    private int totalCount;
    /**
     * Also defaults to 0 and is independent of the list contents; no method here derives it from
     * footprintDate values.
     */
    private int totalDayCount;
    /**
     * Null until setFootPrints is called. The getter returns this same list object, so changes a
     * caller makes to it are visible through this response.
     */
    private List<FootPrintsBean> footPrints;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalDayCount() {
        return totalDayCount;
    }

    public void setTotalDayCount(int totalDayCount) {
        this.totalDayCount = totalDayCount;
    }

    public List<FootPrintsBean> getFootPrints() {
        return footPrints;
    }

    /**
     * Stores the given list reference directly, without copying it; passing null makes
     * getFootPrints return null again.
     */
    public void setFootPrints(List<FootPrintsBean> footPrints) {
        this.footPrints = footPrints;
    }

    /**
     * One footprint entry. Its Parcel layout is id, content, coachId, studentId, footprintDate,
     * createTime, updateTime, isThumbup, handSensorDataId, itemType, handSensorData, footprintId,
     * medias. Adding a field means adding it at the same position in writeToParcel and in the
     * Parcel constructor, and adding it to equals and hashCode, or later fields are read from the
     * wrong bytes and equal beans may hash differently.
     */
    public static class FootPrintsBean implements Serializable,Parcelable {

        private String id;
        private String content;
        /**
         * Primitive ints, so an unset value is 0 rather than null. They are parcelled with
         * writeInt/readInt and compared with != in equals.
         */
        private int coachId;
        private int studentId;
        /**
         * Kept as text. createTime and updateTime below are longs and must stay paired with
         * writeLong/readLong.
         */
        private String footprintDate;
        /**
         * Longs, which hashCode folds down to 32 bits by XOR-ing the high half into the low half.
         */
        private long createTime;
        private long updateTime;
        /**
         * A String, not a boolean. equals compares its exact text, so two beans that differ only
         * in this spelling are unequal.
         */
        private String isThumbup;
        /**
         * Held separately from handSensorData; nothing in this class checks that the number
         * matches the nested record's id.
         */
        private int handSensorDataId;
        private String itemType;
        /**
         * May be null. writeToParcel writes a null marker for it, and equals and hashCode treat
         * null explicitly.
         */
        private HandSensorDataBean handSensorData;
        private int footprintId;
        /**
         * May be null when set directly. After the Parcel constructor runs it is always a non-null
         * ArrayList, possibly empty.
         */
        private List<MediasBean> medias;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCoachId() {
            return coachId;
        }

        public void setCoachId(int coachId) {
            this.coachId = coachId;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getFootprintDate() {
            return footprintDate;
        }

        public void setFootprintDate(String footprintDate) {
            this.footprintDate = footprintDate;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getIsThumbup() {
            return isThumbup;
        }

        public void setIsThumbup(String isThumbup) {
            this.isThumbup = isThumbup;
        }

        public int getHandSensorDataId() {
            return handSensorDataId;
        }

        public void setHandSensorDataId(int handSensorDataId) {
            this.handSensorDataId = handSensorDataId;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public HandSensorDataBean getHandSensorData() {
            return handSensorData;
        }

        public void setHandSensorData(HandSensorDataBean handSensorData) {
            this.handSensorData = handSensorData;
        }

        public int getFootprintId() {
            return footprintId;
        }

        public void setFootprintId(int footprintId) {
            this.footprintId = footprintId;
        }

        public List<MediasBean> getMedias() {
            return medias;
        }

        public void setMedias(List<MediasBean> medias) {
            this.medias = medias;
        }


        /**
         * Sensor record attached to a footprint. Every scalar value, including the numeric-looking
         * ones, is held as a String, so equals compares text: "1.0" and "1" make two beans
         * unequal. The Parcel layout is the 27 String fields in declaration order followed by
         * enhancedShootArray.
         */
        public static class HandSensorDataBean implements Parcelable,Serializable{

            private String id;
            private String theUserId;
            private String handSensor;
            private String beginTime;
            private String endTime;
            private String kcal;
            private String walk;
            private String run;
            private String shoot;
            private String pass;
            private String dribble;
            private String stopTime;
            private String lightTime;
            private String middleTime;
            private String hardTime;
            private String walkingTime;
            private String runningTime;
            private String shootingTime;
            private String passingTime;
            private String dribbleTime;
            private String avgAngle;
            private String avgAccSpeed;
            private String avgSpeed;
            /**
             * kcalArray, dribbleArray and shootArray are single Strings, not lists. They are
             * parcelled, compared and hashed as plain text, and nothing in this class splits them.
             */
            private String kcalArray;
            private String dribbleArray;
            private String shootArray;
            private String runDistance;
            /**
             * The only list field. It is parcelled with writeStringList and read with
             * createStringArrayList, so it must hold Strings for a parcel round trip.
             */
            private List<String> enhancedShootArray;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTheUserId() {
                return theUserId;
            }

            public void setTheUserId(String theUserId) {
                this.theUserId = theUserId;
            }

            public String getHandSensor() {
                return handSensor;
            }

            public void setHandSensor(String handSensor) {
                this.handSensor = handSensor;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getKcal() {
                return kcal;
            }

            public void setKcal(String kcal) {
                this.kcal = kcal;
            }

            public String getWalk() {
                return walk;
            }

            public void setWalk(String walk) {
                this.walk = walk;
            }

            public String getRun() {
                return run;
            }

            public void setRun(String run) {
                this.run = run;
            }

            public String getShoot() {
                return shoot;
            }

            public void setShoot(String shoot) {
                this.shoot = shoot;
            }

            public String getPass() {
                return pass;
            }

            public void setPass(String pass) {
                this.pass = pass;
            }

            public String getDribble() {
                return dribble;
            }

            public void setDribble(String dribble) {
                this.dribble = dribble;
            }

            public String getStopTime() {
                return stopTime;
            }

            public void setStopTime(String stopTime) {
                this.stopTime = stopTime;
            }

            public String getLightTime() {
                return lightTime;
            }

            public void setLightTime(String lightTime) {
                this.lightTime = lightTime;
            }

            public String getMiddleTime() {
                return middleTime;
            }

            public void setMiddleTime(String middleTime) {
                this.middleTime = middleTime;
            }

            public String getHardTime() {
                return hardTime;
            }

            public void setHardTime(String hardTime) {
                this.hardTime = hardTime;
            }

            public String getWalkingTime() {
                return walkingTime;
            }

            public void setWalkingTime(String walkingTime) {
                this.walkingTime = walkingTime;
            }

            public String getRunningTime() {
                return runningTime;
            }

            public void setRunningTime(String runningTime) {
                this.runningTime = runningTime;
            }

            public String getShootingTime() {
                return shootingTime;
            }

            public void setShootingTime(String shootingTime) {
                this.shootingTime = shootingTime;
            }

            public String getPassingTime() {
                return passingTime;
            }

            public void setPassingTime(String passingTime) {
                this.passingTime = passingTime;
            }

            public String getDribbleTime() {
                return dribbleTime;
            }

            public void setDribbleTime(String dribbleTime) {
                this.dribbleTime = dribbleTime;
            }

            public String getAvgAngle() {
                return avgAngle;
            }

            public void setAvgAngle(String avgAngle) {
                this.avgAngle = avgAngle;
            }

            public String getAvgAccSpeed() {
                return avgAccSpeed;
            }

            public void setAvgAccSpeed(String avgAccSpeed) {
                this.avgAccSpeed = avgAccSpeed;
            }

            public String getAvgSpeed() {
                return avgSpeed;
            }

            public void setAvgSpeed(String avgSpeed) {
                this.avgSpeed = avgSpeed;
            }

            public String getKcalArray() {
                return kcalArray;
            }

            public void setKcalArray(String kcalArray) {
                this.kcalArray = kcalArray;
            }

            public String getDribbleArray() {
                return dribbleArray;
            }

            public void setDribbleArray(String dribbleArray) {
                this.dribbleArray = dribbleArray;
            }

            public String getShootArray() {
                return shootArray;
            }

            public void setShootArray(String shootArray) {
                this.shootArray = shootArray;
            }

            public String getRunDistance() {
                return runDistance;
            }

            public void setRunDistance(String runDistance) {
                this.runDistance = runDistance;
            }

            /**
             * Returns the field typed as List<?>, so callers read elements as Object even though
             * the setter and the parcel code handle Strings.
             */
            public List<?> getEnhancedShootArray() {
                return enhancedShootArray;
            }

            /**
             * Stores the caller's list reference directly; later changes to that list also change
             * this bean's equals and hashCode results.
             */
            public void setEnhancedShootArray(List<String> enhancedShootArray) {
                this.enhancedShootArray = enhancedShootArray;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.theUserId);
                dest.writeString(this.handSensor);
                dest.writeString(this.beginTime);
                dest.writeString(this.endTime);
                dest.writeString(this.kcal);
                dest.writeString(this.walk);
                dest.writeString(this.run);
                dest.writeString(this.shoot);
                dest.writeString(this.pass);
                dest.writeString(this.dribble);
                dest.writeString(this.stopTime);
                dest.writeString(this.lightTime);
                dest.writeString(this.middleTime);
                dest.writeString(this.hardTime);
                dest.writeString(this.walkingTime);
                dest.writeString(this.runningTime);
                dest.writeString(this.shootingTime);
                dest.writeString(this.passingTime);
                dest.writeString(this.dribbleTime);
                dest.writeString(this.avgAngle);
                dest.writeString(this.avgAccSpeed);
                dest.writeString(this.avgSpeed);
                dest.writeString(this.kcalArray);
                dest.writeString(this.dribbleArray);
                dest.writeString(this.shootArray);
                dest.writeString(this.runDistance);
                // Written last and must be read last. A null list is written as a null marker, and
                // createStringArrayList returns null for it rather than an empty list.
                dest.writeStringList(this.enhancedShootArray);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
             * this one keeps plain construction available.
             */
            public HandSensorDataBean() {
            }

            /**
             * Reads fields in exactly the order writeToParcel wrote them. Parcel stores no field
             * names, so swapping two lines here silently swaps values between String fields
             * instead of failing.
             */
            protected HandSensorDataBean(Parcel in) {
                this.id = in.readString();
                this.theUserId = in.readString();
                this.handSensor = in.readString();
                this.beginTime = in.readString();
                this.endTime = in.readString();
                this.kcal = in.readString();
                this.walk = in.readString();
                this.run = in.readString();
                this.shoot = in.readString();
                this.pass = in.readString();
                this.dribble = in.readString();
                this.stopTime = in.readString();
                this.lightTime = in.readString();
                this.middleTime = in.readString();
                this.hardTime = in.readString();
                this.walkingTime = in.readString();
                this.runningTime = in.readString();
                this.shootingTime = in.readString();
                this.passingTime = in.readString();
                this.dribbleTime = in.readString();
                this.avgAngle = in.readString();
                this.avgAccSpeed = in.readString();
                this.avgSpeed = in.readString();
                this.kcalArray = in.readString();
                this.dribbleArray = in.readString();
                this.shootArray = in.readString();
                this.runDistance = in.readString();
                // Builds a new ArrayList from the parcel data, or returns null when the writer
                // stored a null list.
                this.enhancedShootArray = in.createStringArrayList();
            }

            /**
             * Parcel looks this field up by the name CREATOR when FootPrintsBean reads
             * handSensorData with readParcelable, so its name and public static final modifiers
             * must stay as they are.
             */
            public static final Creator<HandSensorDataBean> CREATOR = new Creator<HandSensorDataBean>() {
                @Override
                public HandSensorDataBean createFromParcel(Parcel source) {
                    // Delegates to the protected constructor, which consumes exactly the bytes one
                    // writeToParcel call produced.
                    return new HandSensorDataBean(source);
                }

                @Override
                public HandSensorDataBean[] newArray(int size) {
                    return new HandSensorDataBean[size];
                }
            };

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                HandSensorDataBean that = (HandSensorDataBean) o;

                // Each check returns false at the first mismatch. Two null fields count as equal,
                // and null against non-null counts as different.
                if (id != null ? !id.equals(that.id) : that.id != null)
                    return false;
                if (theUserId != null ? !theUserId.equals(that.theUserId) : that.theUserId != null)
                    return false;
                if (handSensor != null ? !handSensor.equals(that.handSensor) : that.handSensor != null)
                    return false;
                if (beginTime != null ? !beginTime.equals(that.beginTime) : that.beginTime != null)
                    return false;
                if (endTime != null ? !endTime.equals(that.endTime) : that.endTime != null)
                    return false;
                if (kcal != null ? !kcal.equals(that.kcal) : that.kcal != null) return false;
                if (walk != null ? !walk.equals(that.walk) : that.walk != null) return false;
                if (run != null ? !run.equals(that.run) : that.run != null) return false;
                if (shoot != null ? !shoot.equals(that.shoot) : that.shoot != null) return false;
                if (pass != null ? !pass.equals(that.pass) : that.pass != null) return false;
                if (dribble != null ? !dribble.equals(that.dribble) : that.dribble != null)
                    return false;
                if (stopTime != null ? !stopTime.equals(that.stopTime) : that.stopTime != null)
                    return false;
                if (lightTime != null ? !lightTime.equals(that.lightTime) : that.lightTime != null)
                    return false;
                if (middleTime != null ? !middleTime.equals(that.middleTime) : that.middleTime != null)
                    return false;
                if (hardTime != null ? !hardTime.equals(that.hardTime) : that.hardTime != null)
                    return false;
                if (walkingTime != null ? !walkingTime.equals(that.walkingTime) : that.walkingTime != null)
                    return false;
                if (runningTime != null ? !runningTime.equals(that.runningTime) : that.runningTime != null)
                    return false;
                if (shootingTime != null ? !shootingTime.equals(that.shootingTime) : that.shootingTime != null)
                    return false;
                if (passingTime != null ? !passingTime.equals(that.passingTime) : that.passingTime != null)
                    return false;
                if (dribbleTime != null ? !dribbleTime.equals(that.dribbleTime) : that.dribbleTime != null)
                    return false;
                if (avgAngle != null ? !avgAngle.equals(that.avgAngle) : that.avgAngle != null)
                    return false;
                if (avgAccSpeed != null ? !avgAccSpeed.equals(that.avgAccSpeed) : that.avgAccSpeed != null)
                    return false;
                if (avgSpeed != null ? !avgSpeed.equals(that.avgSpeed) : that.avgSpeed != null)
                    return false;
                if (kcalArray != null ? !kcalArray.equals(that.kcalArray) : that.kcalArray != null)
                    return false;
                if (dribbleArray != null ? !dribbleArray.equals(that.dribbleArray) : that.dribbleArray != null)
                    return false;
                if (shootArray != null ? !shootArray.equals(that.shootArray) : that.shootArray != null)
                    return false;
                if (runDistance != null ? !runDistance.equals(that.runDistance) : that.runDistance != null)
                    return false;
                // List.equals compares size and then elements in order, so the same strings in
                // another order make the beans unequal.
                return enhancedShootArray != null ? enhancedShootArray.equals(that.enhancedShootArray) : that.enhancedShootArray == null;

            }

            @Override
            public int hashCode() {
                int result = id != null ? id.hashCode() : 0;
                result = 31 * result + (theUserId != null ? theUserId.hashCode() : 0);
                result = 31 * result + (handSensor != null ? handSensor.hashCode() : 0);
                result = 31 * result + (beginTime != null ? beginTime.hashCode() : 0);
                result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
                result = 31 * result + (kcal != null ? kcal.hashCode() : 0);
                result = 31 * result + (walk != null ? walk.hashCode() : 0);
                result = 31 * result + (run != null ? run.hashCode() : 0);
                result = 31 * result + (shoot != null ? shoot.hashCode() : 0);
                result = 31 * result + (pass != null ? pass.hashCode() : 0);
                result = 31 * result + (dribble != null ? dribble.hashCode() : 0);
                result = 31 * result + (stopTime != null ? stopTime.hashCode() : 0);
                result = 31 * result + (lightTime != null ? lightTime.hashCode() : 0);
                result = 31 * result + (middleTime != null ? middleTime.hashCode() : 0);
                result = 31 * result + (hardTime != null ? hardTime.hashCode() : 0);
                result = 31 * result + (walkingTime != null ? walkingTime.hashCode() : 0);
                result = 31 * result + (runningTime != null ? runningTime.hashCode() : 0);
                result = 31 * result + (shootingTime != null ? shootingTime.hashCode() : 0);
                result = 31 * result + (passingTime != null ? passingTime.hashCode() : 0);
                result = 31 * result + (dribbleTime != null ? dribbleTime.hashCode() : 0);
                result = 31 * result + (avgAngle != null ? avgAngle.hashCode() : 0);
                result = 31 * result + (avgAccSpeed != null ? avgAccSpeed.hashCode() : 0);
                result = 31 * result + (avgSpeed != null ? avgSpeed.hashCode() : 0);
                result = 31 * result + (kcalArray != null ? kcalArray.hashCode() : 0);
                result = 31 * result + (dribbleArray != null ? dribbleArray.hashCode() : 0);
                result = 31 * result + (shootArray != null ? shootArray.hashCode() : 0);
                result = 31 * result + (runDistance != null ? runDistance.hashCode() : 0);
                result = 31 * result + (enhancedShootArray != null ? enhancedShootArray.hashCode() : 0);
                return result;
            }
        }

        /**
         * One media item of a footprint. Like the enclosing bean, this class implements both
         * Parcelable and Serializable.
         */
        public static class MediasBean implements Parcelable,Serializable {

            /**
             * Every media field is a String, including height, width, mediaOrder and createTime.
             * Nothing in this class parses them into numbers, and equals compares them as text.
             * This createTime is unrelated to the long createTime of FootPrintsBean.
             */
            private String mediaId;
            private String mediaOrder;
            private String mediaType;
            private String mediaUrl;
            private String mediaMp4Url;
            private String thumbnailUrl;
            private String mediaTime;
            private String footprintItemId;
            private String height;
            private String width;
            private String createTime;

            public String getMediaId() {
                return mediaId;
            }

            public void setMediaId(String mediaId) {
                this.mediaId = mediaId;
            }

            /**
             * Returned exactly as stored. Nothing in this class sorts the medias list by this
             * value, so list order is whatever the setter or the parcel supplied.
             */
            public String getMediaOrder() {
                return mediaOrder;
            }

            public void setMediaOrder(String mediaOrder) {
                this.mediaOrder = mediaOrder;
            }

            public String getMediaType() {
                return mediaType;
            }

            public void setMediaType(String mediaType) {
                this.mediaType = mediaType;
            }

            public String getMediaUrl() {
                return mediaUrl;
            }

            public void setMediaUrl(String mediaUrl) {
                this.mediaUrl = mediaUrl;
            }

            public String getMediaMp4Url() {
                return mediaMp4Url;
            }

            public void setMediaMp4Url(String mediaMp4Url) {
                this.mediaMp4Url = mediaMp4Url;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }

            public String getMediaTime() {
                return mediaTime;
            }

            public void setMediaTime(String mediaTime) {
                this.mediaTime = mediaTime;
            }

            public String getFootprintItemId() {
                return footprintItemId;
            }

            public void setFootprintItemId(String footprintItemId) {
                this.footprintItemId = footprintItemId;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mediaId);
                dest.writeString(this.mediaOrder);
                dest.writeString(this.mediaType);
                dest.writeString(this.mediaUrl);
                dest.writeString(this.mediaMp4Url);
                dest.writeString(this.thumbnailUrl);
                dest.writeString(this.mediaTime);
                dest.writeString(this.footprintItemId);
                dest.writeString(this.height);
                dest.writeString(this.width);
                dest.writeString(this.createTime);
            }

            /**
             * Keeps a public no-argument constructor available, which Java would otherwise drop
             * once the Parcel constructor is declared.
             */
            public MediasBean() {
            }

            /**
             * Must read the 11 Strings in the same order writeToParcel wrote them. A mismatch
             * shifts every later value into the wrong field without raising an error.
             */
            protected MediasBean(Parcel in) {
                this.mediaId = in.readString();
                this.mediaOrder = in.readString();
                this.mediaType = in.readString();
                this.mediaUrl = in.readString();
                this.mediaMp4Url = in.readString();
                this.thumbnailUrl = in.readString();
                this.mediaTime = in.readString();
                this.footprintItemId = in.readString();
                this.height = in.readString();
                this.width = in.readString();
                this.createTime = in.readString();
            }

            /**
             * Found by name when FootPrintsBean's Parcel constructor rebuilds medias with
             * MediasBean's class loader; renaming or removing it breaks that read.
             */
            public static final Parcelable.Creator<MediasBean> CREATOR = new Parcelable.Creator<MediasBean>() {
                @Override
                public MediasBean createFromParcel(Parcel source) {
                    return new MediasBean(source);
                }

                @Override
                public MediasBean[] newArray(int size) {
                    return new MediasBean[size];
                }
            };

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                MediasBean mediasBean = (MediasBean) o;

                if (mediaId != null ? !mediaId.equals(mediasBean.mediaId) : mediasBean.mediaId != null)
                    return false;
                if (mediaOrder != null ? !mediaOrder.equals(mediasBean.mediaOrder) : mediasBean.mediaOrder != null)
                    return false;
                if (mediaType != null ? !mediaType.equals(mediasBean.mediaType) : mediasBean.mediaType != null)
                    return false;
                if (mediaUrl != null ? !mediaUrl.equals(mediasBean.mediaUrl) : mediasBean.mediaUrl != null)
                    return false;
                if (mediaMp4Url != null ? !mediaMp4Url.equals(mediasBean.mediaMp4Url) : mediasBean.mediaMp4Url != null)
                    return false;
                if (thumbnailUrl != null ? !thumbnailUrl.equals(mediasBean.thumbnailUrl) : mediasBean.thumbnailUrl != null)
                    return false;
                if (mediaTime != null ? !mediaTime.equals(mediasBean.mediaTime) : mediasBean.mediaTime != null)
                    return false;
                if (footprintItemId != null ? !footprintItemId.equals(mediasBean.footprintItemId) : mediasBean.footprintItemId != null)
                    return false;
                if (height != null ? !height.equals(mediasBean.height) : mediasBean.height != null)
                    return false;
                if (width != null ? !width.equals(mediasBean.width) : mediasBean.width != null)
                    return false;
                // The final field's result is returned directly instead of being tested and
                // followed by return true.
                return createTime != null ? createTime.equals(mediasBean.createTime) : mediasBean.createTime == null;

            }

            @Override
            public int hashCode() {
                int result = mediaId != null ? mediaId.hashCode() : 0;
                result = 31 * result + (mediaOrder != null ? mediaOrder.hashCode() : 0);
                result = 31 * result + (mediaType != null ? mediaType.hashCode() : 0);
                result = 31 * result + (mediaUrl != null ? mediaUrl.hashCode() : 0);
                result = 31 * result + (mediaMp4Url != null ? mediaMp4Url.hashCode() : 0);
                result = 31 * result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
                result = 31 * result + (mediaTime != null ? mediaTime.hashCode() : 0);
                result = 31 * result + (footprintItemId != null ? footprintItemId.hashCode() : 0);
                result = 31 * result + (height != null ? height.hashCode() : 0);
                result = 31 * result + (width != null ? width.hashCode() : 0);
                result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
                return result;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.content);
            dest.writeInt(this.coachId);
            dest.writeInt(this.studentId);
            dest.writeString(this.footprintDate);
            dest.writeLong(this.createTime);
            dest.writeLong(this.updateTime);
            dest.writeString(this.isThumbup);
            dest.writeInt(this.handSensorDataId);
            dest.writeString(this.itemType);
            // Writes the nested bean's class name before its contents, so readParcelable can find
            // HandSensorDataBean.CREATOR. A null handSensorData is written as a null marker and
            // reads back as null. flags is passed through unchanged.
            dest.writeParcelable(this.handSensorData, flags);
            dest.writeInt(this.footprintId);
            // Writes the list length and then each MediasBean. A null list is written as length
            // -1, and the Parcel constructor then leaves its freshly made list empty.
            dest.writeList(this.medias);
        }

        /**
         * Keeps a public no-argument constructor available alongside the protected Parcel
         * constructor.
         */
        public FootPrintsBean() {
        }

        /**
         * Reads back in writeToParcel's order and with the matching types: int fields with readInt
         * and the two long fields with readLong.
         */
        protected FootPrintsBean(Parcel in) {
            this.id = in.readString();
            this.content = in.readString();
            this.coachId = in.readInt();
            this.studentId = in.readInt();
            this.footprintDate = in.readString();
            this.createTime = in.readLong();
            this.updateTime = in.readLong();
            this.isThumbup = in.readString();
            this.handSensorDataId = in.readInt();
            this.itemType = in.readString();
            // Passing HandSensorDataBean's class loader lets Parcel resolve the class name that
            // writeParcelable stored and locate its CREATOR.
            this.handSensorData = in.readParcelable(HandSensorDataBean.class.getClassLoader());
            this.footprintId = in.readInt();
            // The list is created first because readList only adds elements into an existing list.
            // As a result, medias is never null after this constructor.
            this.medias = new ArrayList<MediasBean>();
            // Each element is rebuilt through MediasBean.CREATOR, using MediasBean's class loader
            // to resolve the class name written for it.
            in.readList(this.medias, MediasBean.class.getClassLoader());
        }

        /**
         * Any Parcel read of a FootPrintsBean, such as readParcelable with this class's loader,
         * goes through createFromParcel and so through the protected constructor.
         */
        public static final Parcelable.Creator<FootPrintsBean> CREATOR = new Parcelable.Creator<FootPrintsBean>() {
            @Override
            public FootPrintsBean createFromParcel(Parcel source) {
                return new FootPrintsBean(source);
            }

            @Override
            public FootPrintsBean[] newArray(int size) {
                // Allocates a typed array whose slots are all null, for Parcel code that reads
                // arrays of this bean.
                return new FootPrintsBean[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FootPrintsBean that = (FootPrintsBean) o;

            if (coachId != that.coachId) return false;
            if (studentId != that.studentId) return false;
            if (createTime != that.createTime) return false;
            if (updateTime != that.updateTime) return false;
            if (handSensorDataId != that.handSensorDataId) return false;
            if (footprintId != that.footprintId) return false;
            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            if (content != null ? !content.equals(that.content) : that.content != null)
                return false;
            if (footprintDate != null ? !footprintDate.equals(that.footprintDate) : that.footprintDate != null)
                return false;
            if (isThumbup != null ? !isThumbup.equals(that.isThumbup) : that.isThumbup != null)
                return false;
            if (itemType != null ? !itemType.equals(that.itemType) : that.itemType != null)
                return false;
            // Two beans whose handSensorData are distinct objects with the same 28 field values
            // count as equal here.
            if (handSensorData != null ? !handSensorData.equals(that.handSensorData) : that.handSensorData != null)
                return false;
            // A null medias and an empty list are different here, because only a non-null list
            // reaches List.equals.
            return medias != null ? medias.equals(that.medias) : that.medias == null;

        }

        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (content != null ? content.hashCode() : 0);
            result = 31 * result + coachId;
            result = 31 * result + studentId;
            result = 31 * result + (footprintDate != null ? footprintDate.hashCode() : 0);
            // Folds the long to an int by XOR-ing its high 32 bits into its low 32 bits. For
            // example, createTime = 4294967301 (high half 1, low half 5) gives 4294967301 ^ 1 =
            // 4294967300, whose low 32 bits are 4.
            result = 31 * result + (int) (createTime ^ (createTime >>> 32));
            result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
            result = 31 * result + (isThumbup != null ? isThumbup.hashCode() : 0);
            result = 31 * result + handSensorDataId;
            result = 31 * result + (itemType != null ? itemType.hashCode() : 0);
            // Uses HandSensorDataBean.hashCode, which covers the same fields as its equals, so
            // beans equal under equals get equal hashes.
            result = 31 * result + (handSensorData != null ? handSensorData.hashCode() : 0);
            result = 31 * result + footprintId;
            // List.hashCode combines each MediasBean hash in list order, so reordering media
            // changes this hash just as it changes equals.
            result = 31 * result + (medias != null ? medias.hashCode() : 0);
            return result;
        }
    }
}
