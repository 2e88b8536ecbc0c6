/*
 * Holds one device's readings as a mutable, serializable bean: three identity strings, about two
 * dozen int counters and durations, two floats and a list of integer calorie values. Every number
 * starts at -1, so -1 means a value that no setter has filled yet, while the strings start null
 * and the list starts empty. Data comes in through the setters or the three-argument constructor
 * and goes out through the getters, chiefly to SportResult.getSportFromShouInfo, which turns the
 * counts, durations, distance and calorie list into text. Nothing validates or converts a value;
 * each setter simply overwrites its field.
 */
package com.valneto.lanbufflite.sportsdata.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShouhuanInfo implements Serializable {
    /**
     * Both start null; neither constructor sets bindUserId, and only the three-argument one sets
     * deviceName.
     */
    private String deviceName,bindUserId;
    /**
     * The -1 defaults let a reader tell a reading that was never set from a real zero; SportResult
     * copies -1 through as the text "-1", which its getters do not replace with "0".
     */
    private int actionType=-1,angle = -1,times = -1,durationTimems = -1,checkInd = -1;
    private int calorie = -1,walkSteo = -1,runStep = -1,shootFrequency = -1,passFrequency = -1,derebbleFrequency = -1;
    private int qurescetDuration = -1,mildDuration = -1,midiumDuration = -1,seriousDuration = -1,walkDuration = -1,runDuration = -1,
            shootDuration = -1,passDuration = -1,deribbleDuration = -1;
    /**
     * Not included in toString, though SportResult copies it into its own runDistance.
     */
    private int runDistance = -1;
    /**
     * The floats use the same -1 default, which toString prints as -1.0.
     */
    private float acceleration = -1,speed = -1;
    private int powData = -1;
    /**
     * Set only by the three-argument constructor or setMac, and left out of toString.
     */
    private String mac;
    /**
     * Starts as an empty list rather than null, so a fresh bean yields an empty kcalArray in
     * SportResult; setCalories can still replace it with null.
     */
    private ArrayList<Integer> calories = new ArrayList<>();

    /**
     * Leaves every field at its declared default: null strings, -1 numbers and an empty calories
     * list.
     */
    public ShouhuanInfo(){

    }



    /**
     * Fills only the name, power and mac fields; every reading stays at -1 until its setter runs.
     */
    public ShouhuanInfo(String deviceName,int powData,String mac){
        this.deviceName = deviceName;
        this.powData = powData;
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean's calories directly.
     */
    public ArrayList<Integer> getCalories() {
        return calories;
    }

    public int getRunDistance() {
        return runDistance;
    }

    public void setRunDistance(int runDistance) {
        this.runDistance = runDistance;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show up here; null
     * is accepted and is handled by the null check in getSportFromShouInfo.
     */
    public void setCalories(ArrayList<Integer> calories) {
        this.calories = calories;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public float getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getDurationTimems() {
        return durationTimems;
    }

    public void setDurationTimems(int durationTimems) {
        this.durationTimems = durationTimems;
    }

    public int getCheckInd() {
        return checkInd;
    }

    public void setCheckInd(int checkInd) {
        this.checkInd = checkInd;
    }

    public String getBindUserId() {
        return bindUserId;
    }

    public void setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
    }

    public int getPowData() {
        return powData;
    }

    public void setPowData(int powData) {
        this.powData = powData;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getWalkSteo() {
        return walkSteo;
    }

    public void setWalkSteo(int walkSteo) {
        this.walkSteo = walkSteo;
    }

    public int getRunStep() {
        return runStep;
    }

    public void setRunStep(int runStep) {
        this.runStep = runStep;
    }

    public int getShootFrequency() {
        return shootFrequency;
    }

    public void setShootFrequency(int shootFrequency) {
        this.shootFrequency = shootFrequency;
    }

    public int getPassFrequency() {
        return passFrequency;
    }

    public void setPassFrequency(int passFrequency) {
        this.passFrequency = passFrequency;
    }

    public int getDerebbleFrequency() {
        return derebbleFrequency;
    }

    public void setDerebbleFrequency(int derebbleFrequency) {
        this.derebbleFrequency = derebbleFrequency;
    }

    public int getQurescetDuration() {
        return qurescetDuration;
    }

    public void setQurescetDuration(int qurescetDuration) {
        this.qurescetDuration = qurescetDuration;
    }

    public int getMildDuration() {
        return mildDuration;
    }

    public void setMildDuration(int mildDuration) {
        this.mildDuration = mildDuration;
    }

    public int getMidiumDuration() {
        return midiumDuration;
    }

    public void setMidiumDuration(int midiumDuration) {
        this.midiumDuration = midiumDuration;
    }

    public int getSeriousDuration() {
        return seriousDuration;
    }

    public void setSeriousDuration(int seriousDuration) {
        this.seriousDuration = seriousDuration;
    }

    public int getWalkDuration() {
        return walkDuration;
    }

    public void setWalkDuration(int walkDuration) {
        this.walkDuration = walkDuration;
    }

    public int getRunDuration() {
        return runDuration;
    }

    public void setRunDuration(int runDuration) {
        this.runDuration = runDuration;
    }

    public int getShootDuration() {
        return shootDuration;
    }

    public void setShootDuration(int shootDuration) {
        this.shootDuration = shootDuration;
    }

    public int getPassDuration() {
        return passDuration;
    }

    public void setPassDuration(int passDuration) {
        this.passDuration = passDuration;
    }

    public int getDeribbleDuration() {
        return deribbleDuration;
    }

    public void setDeribbleDuration(int deribbleDuration) {
        this.deribbleDuration = deribbleDuration;
    }

    /**
     * Prints every field except mac, runDistance and calories; floats print with a decimal point,
     * so an unset speed shows as -1.0 while an unset int shows as -1.
     */
    @Override
    public String toString() {
        return "ShouhuanInfo{" +
                "device=" + deviceName +
                ", bindUserId='" + bindUserId + '\'' +
                ", powData=" + powData +
                ", actionType=" + actionType +
                ", angle=" + angle +
                ", acceleration=" + acceleration +
                ", speed=" + speed +
                ", times=" + times +
                ", durationTimems=" + durationTimems +
                ", checkInd=" + checkInd +
                ", calorie=" + calorie +
                ", walkSteo=" + walkSteo +
                ", runStep=" + runStep +
                ", shootFrequency=" + shootFrequency +
                ", passFrequency=" + passFrequency +
                ", derebbleFrequency=" + derebbleFrequency +
                ", qurescetDuration=" + qurescetDuration +
                ", mildDuration=" + mildDuration +
                ", midiumDuration=" + midiumDuration +
                ", seriousDuration=" + seriousDuration +
                ", walkDuration=" + walkDuration +
                ", runDuration=" + runDuration +
                ", shootDuration=" + shootDuration +
                ", passDuration=" + passDuration +
                ", deribbleDuration=" + deribbleDuration +
                '}';
    }
}
