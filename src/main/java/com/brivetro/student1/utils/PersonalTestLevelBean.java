/*
 * Holds one user's level record for a test item: how many times it was practised, how many times
 * it was answered right, the current level, the last practice time and three spare text fields.
 * Callers fill it through the setters and read back a subset of fields through the getters.
 * toString has a side effect: it writes every field to Logcat under the tag
 * "Ts_personal_test_level".
 */
package com.brivetro.student1.utils;

import android.util.Log;

public class PersonalTestLevelBean {
    /**
     * localId, id and the three temp fields have setters but no getters, so within this class they
     * are read only by toString.
     */
    private String localId;
    private String id;
    private String type;
    private String testId;
    private String itemOrder;
    private String userId;
    /**
     * Counters start at 0 until a setter is called.
     */
    private int practiceTimes;
    private int rightTimes;
    private int level;//当前等级
    private String lastTime;
    private String temp1;
    private String temp2;
    private String temp3;
    public String getItemOrder() {
        return itemOrder;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getLevel() {
        return level;
    }

    public int getPracticeTimes() {
        return practiceTimes;
    }

    public int getRightTimes() {
        return rightTimes;
    }

    public String getTestId() {
        return testId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemOrder(String itemOrder) {
        this.itemOrder = itemOrder;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setPracticeTimes(int practiceTimes) {
        this.practiceTimes = practiceTimes;
    }

    public void setRightTimes(int rightTimes) {
        this.rightTimes = rightTimes;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setType(String type) {
        this.type = type;
    }



    /**
     * Calling this (including implicit string concatenation of the bean) logs a full dump of the
     * fields, separated by "-----" markers, at info level.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("localid:"+localId);
        builder.append("-----id:"+id);
        builder.append("-----type:"+type);
        builder.append("-----test_id:"+testId);
        builder.append("-----item_order:"+itemOrder);
        builder.append("-----user_id:"+userId);
        builder.append("-----practice_times:"+practiceTimes);
        builder.append("-----right_times:"+rightTimes);
        builder.append("-----level:"+level);
        builder.append("-----last_time:"+lastTime);
        builder.append("-----temp1:"+temp1);
        builder.append("-----temp2:"+temp2);
        builder.append("-----temp3:"+temp3);
        Log.i("Ts_personal_test_level", builder.toString());
        // Returns Object's default class-and-hash text, not the built dump, so the field values
        // are only visible in the log.
        return super.toString();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
