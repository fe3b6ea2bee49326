/*
 * Mutable record of one user's practice statistics for a single knowledge point: ids, type,
 * practice and correct counts, level and last time, plus three spare string fields. Every field
 * has a setter and is stored exactly as given, with no checks and no values derived from other
 * fields. The three temp fields have setters but no getters, so they can only be read through the
 * log line that toString writes.
 */
package com.brivetro.student1.utils;

import android.util.Log;

/**
 * Plain holder for one knowledge-level record.
 */
public class PersonalKnowledgeLevel {
    /**
     * localId and id are separate strings that are set independently; nothing here links them.
     */
    private String localId;// 本地id
    private String id;// id
    private String knowledgeId;// 知识点id
    private String userId;// 用户id
    private String knowledgeType;// 知识点类型
    private int practiceTimes;// 练习次数
    private int rightTimes;// 正确次数
    /**
     * Stored as given; this class never computes level from practiceTimes or rightTimes.
     */
    private int level;// 知识点水平
    private String lastTime;// 最后时间
    private String temp1;
    private String temp2;
    private String temp3;

    public String getLocalId() {
        return localId;
    }

    public String getId() {
        return id;
    }

    public String getKnowledgeType() {
        return knowledgeType;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public int getLevel() {
        return level;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getPracticeTimes() {
        return practiceTimes;
    }

    public int getRightTimes() {
        return rightTimes;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setKnowledgeType(String knowledgeType) {
        this.knowledgeType = knowledgeType;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Writing every field to Logcat under this tag is a side effect of each toString call,
        // including implicit calls from string concatenation.
        Log.i("Ts_personal_knowledge_level", "localid:" + localId + "-----id:" + id + "-----knowledge_type:"
                + knowledgeType + "-----knowledge_id:" + knowledgeId + "-----user_id:"
                + userId + "-----practice_times:" + practiceTimes + "-----right_times:" + rightTimes + "-----level:"
                + level + "-----last_time:" + lastTime + "-----temp1:"
                + temp1 + "-----temp2:" + temp2 + "-----temp3:" + temp3);
        // Returns Object's default class-and-hash string, not the field values, so the fields can
        // be seen only in the log output above.
        return super.toString();
    }
}
