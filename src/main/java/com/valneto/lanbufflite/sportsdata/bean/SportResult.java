/*
 * Stores one session's results as strings, mostly counts and durations, plus an int sync state and
 * a check flag. Most count and duration getters return "0" when their field is null or
 * zero-length, while the identity, time, average and kcalArray getters return the raw field, which
 * may be null. The static getSportFromShouInfo builds a result from a ShouhuanInfo by turning each
 * int into decimal text and joining its calorie list with commas; it leaves the identity, time and
 * average fields unset.
 */
package com.valneto.lanbufflite.sportsdata.bean;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SportResult implements Serializable {

    /**
     * An int that defaults to 0; this class only stores and returns it.
     */
    private int syncState;

    private String id;
    private String studentName;
    private String studentPic;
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
    private String avgSpeed;
    private String avgAccSpeed;
    private String avgAngle;
    /**
     * When filled by getSportFromShouInfo, holds the calorie list as comma-separated integers, or
     * an empty string for a null or empty list.
     */
    private String kcalArray;
    /**
     * Defaults to false; its accessors are named isCheck and setCheck.
     */
    private boolean isCheck;

    //运动距离
    private String runDistance;


    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public void setStudentPic(String studentPic) {
        this.studentPic = studentPic;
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

    /**
     * StringUtils.isEmpty is true for null or a zero-length string, so both give "0"; a value of
     * "-1" copied from an unset ShouhuanInfo reading is not empty and comes back as "-1". The same
     * rule holds for each getter down to getDribbleTime.
     */
    public String getKcal() {
        return StringUtils.isEmpty(kcal)?"0":kcal;
    }

    public void setKcal(String kcal) {
        this.kcal = kcal;
    }

    public String getWalk() {
        return StringUtils.isEmpty(walk)?"0":walk;
    }

    public void setWalk(String walk) {
        this.walk = walk;
    }

    public String getRun() {
        return StringUtils.isEmpty(run)?"0":run;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public String getShoot() {
        return StringUtils.isEmpty(shoot)?"0":shoot;
    }

    public void setShoot(String shoot) {
        this.shoot = shoot;
    }

    public String getPass() {
        return StringUtils.isEmpty(pass)?"0":pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getDribble() {
        return StringUtils.isEmpty(dribble)?"0":dribble;
    }

    public void setDribble(String dribble) {
        this.dribble = dribble;
    }

    public String getStopTime() {
        return StringUtils.isEmpty(stopTime)?"0":stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getLightTime() {
        return StringUtils.isEmpty(lightTime)?"0":lightTime;
    }

    public void setLightTime(String lightTime) {
        this.lightTime = lightTime;
    }

    public String getMiddleTime() {
        return StringUtils.isEmpty(middleTime)?"0":middleTime;
    }

    public void setMiddleTime(String middleTime) {
        this.middleTime = middleTime;
    }

    public String getHardTime() {
        return StringUtils.isEmpty(hardTime)?"0":hardTime;
    }

    public void setHardTime(String hardTime) {
        this.hardTime = hardTime;
    }

    public String getWalkingTime() {
        return StringUtils.isEmpty(walkingTime)?"0":walkingTime;
    }

    public void setWalkingTime(String walkingTime) {
        this.walkingTime = walkingTime;
    }

    public String getRunningTime() {
        return StringUtils.isEmpty(runningTime)?"0":runningTime;
    }

    public void setRunningTime(String runningTime) {
        this.runningTime = runningTime;
    }

    public String getShootingTime() {
        return StringUtils.isEmpty(shootingTime)?"0":shootingTime;
    }

    public void setShootingTime(String shootingTime) {
        this.shootingTime = shootingTime;
    }

    public String getPassingTime() {
        return StringUtils.isEmpty(passingTime)?"0":passingTime;
    }

    public void setPassingTime(String passingTime) {
        this.passingTime = passingTime;
    }

    public String getDribbleTime() {
        return StringUtils.isEmpty(dribbleTime)?"0":dribbleTime;
    }

    public void setDribbleTime(String dribbleTime) {
        this.dribbleTime = dribbleTime;
    }

    /**
     * Unlike the count getters, the three average getters apply no default and can return null.
     */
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

    /**
     * Returns its field unchanged, so a bean built from a ShouhuanInfo with no calories yields an
     * empty string here, not "0".
     */
    public String getKcalArray() {
        return kcalArray;
    }

    public void setKcalArray(String kcalArray) {
        this.kcalArray = kcalArray;
    }

    /**
     * Same empty-to-"0" rule as getKcal, written as an if and else.
     */
    public String getRunDistance() {
        if(StringUtils.isEmpty(runDistance)){
            return "0";
        }else {
            return runDistance;
        }
    }

    public void setRunDistance(String runDistance) {
        this.runDistance = runDistance;
    }

    /**
     * The argument must be non-null, since its first getter is called without a check. Fields the
     * device bean does not supply, such as id, studentName, handSensor, beginTime, endTime and the
     * three averages, stay null on the result.
     */
    public static SportResult getSportFromShouInfo(ShouhuanInfo shouhuanInfo){

        SportResult sportResult = new SportResult();

            // Concatenating with an empty string turns each int into decimal text, so a reading of
            // 12 becomes "12" and an unset -1 becomes "-1".
            sportResult.setDribble(""+shouhuanInfo.getDerebbleFrequency());
            sportResult.setDribbleTime(""+shouhuanInfo.getDeribbleDuration());

            sportResult.setPass(""+shouhuanInfo.getPassFrequency());
            sportResult.setPassingTime(""+shouhuanInfo.getPassDuration());

            sportResult.setShoot(""+shouhuanInfo.getShootFrequency());
            sportResult.setShootingTime(""+shouhuanInfo.getShootDuration());

            sportResult.setWalk(""+shouhuanInfo.getWalkSteo());
            sportResult.setWalkingTime(""+shouhuanInfo.getWalkDuration());

            sportResult.setRun(""+shouhuanInfo.getRunStep());
            sportResult.setRunningTime(""+shouhuanInfo.getRunDuration());

            // The int distance becomes text here; an unset distance arrives as "-1".
            sportResult.setRunDistance(""+shouhuanInfo.getRunDistance());



            // The single calorie total goes to kcal, while the per-entry list below goes to
            // kcalArray.
            sportResult.setKcal(""+shouhuanInfo.getCalorie());

            // This is the device bean's own list, read here but not changed.
            ArrayList<Integer> cals = shouhuanInfo.getCalories();
            String jcal = "";
            // A null or empty list skips the join and leaves jcal as the empty string.
            if(cals!=null && cals.size()>0){

                StringBuilder builder = new StringBuilder();
                for(int i=0;i<cals.size();i++){
                    // Only the last element is appended without a trailing comma, so a list of 12,
                    // 15 and 9 yields "12,15,9" and a one-element list of 7 yields "7".
                    if(i==cals.size()-1){
                        builder.append(""+cals.get(i));
                    }else{
                        builder.append(cals.get(i)+",");
                    }
                }

                jcal = builder.toString();
            }
            sportResult.setKcalArray(jcal);
            // The four intensity durations map in order: qurescetDuration to stopTime,
            // mildDuration to lightTime, midiumDuration to middleTime and seriousDuration to
            // hardTime.
            sportResult.setStopTime(""+shouhuanInfo.getQurescetDuration());
            sportResult.setLightTime(""+shouhuanInfo.getMildDuration());
            sportResult.setMiddleTime(""+shouhuanInfo.getMidiumDuration());
            sportResult.setHardTime(""+shouhuanInfo.getSeriousDuration());
        return sportResult;
    }

}
