/*
 * Holds the details of one listening-class item as a flat set of String fields, each bound to its
 * JSON key by @SerializedName, with no nested types and no logic beyond get and set.
 * Numeric-looking values such as score, test_num, knowledge_num and paper_order stay as text, so
 * callers parse them and must handle null when a key is absent. The class implements Serializable,
 * and because every field is a String an instance can go through Java serialization as is.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListeningClassroomInfoBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("unit_id")
    private String unitId;
    @SerializedName("directory_id")
    private String directoryId;
    @SerializedName("title")
    private String title;
    @SerializedName("kind")
    private String kind;
    @SerializedName("name")
    private String name;
    @SerializedName("name_type")
    private String nameType;
    @SerializedName("type")
    private String type;
    @SerializedName("grade_id")
    private String gradeId;
    /**
     * Score arrives as text: Double.parseDouble("85.5") gives 85.5, while passing a null score
     * throws NullPointerException.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("url")
    private String url;
    @SerializedName("status")
    private String status;
    /**
     * name_gbk is a separate key from "name"; nothing here converts between the two, so each is
     * stored exactly as received.
     */
    @SerializedName("name_gbk")
    private String nameGbk;
    @SerializedName("paper_type")
    private String paperType;
    @SerializedName("info")
    private String info;
    @SerializedName("test_num")
    private String testNum;
    @SerializedName("knowledge_num")
    private String knowledgeNum;
    @SerializedName("version_id")
    private String versionId;
    /**
     * Stored as the raw string from the JSON; this class computes no digest and never compares it
     * against anything.
     */
    @SerializedName("md5")
    private String md5;
    /**
     * A String, not a boolean, so any check on it compares text; this class fixes no set of
     * allowed values.
     */
    @SerializedName("bshow")
    private String bshow;
    /**
     * _ip and _server are the same underscore-prefixed pair that the other response beans in this
     * package map.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * index is a String too, so ordering items by it sorts as text: "10" comes before "9" unless
     * the values are parsed first.
     */
    @SerializedName("index")
    private String index;
    /**
     * Kept as one opaque string; if the JSON carries an object instead of a string under "config",
     * Gson cannot read it into this field and throws JsonSyntaxException.
     */
    @SerializedName("config")
    private String config;
    @SerializedName("struct_id")
    private String structId;
    @SerializedName("application")
    private String application;
    @SerializedName("paper_order")
    private String paperOrder;
    @SerializedName("school_type")
    private String schoolType;
    @SerializedName("practice_time")
    private String practiceTime;

    public String getId() {
        return id;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getDirectoryId() {
        return directoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getNameType() {
        return nameType;
    }

    public String getType() {
        return type;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getScore() {
        return score;
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public String getNameGbk() {
        return nameGbk;
    }

    public String getPaperType() {
        return paperType;
    }

    public String getInfo() {
        return info;
    }

    public String getTestNum() {
        return testNum;
    }

    public String getKnowledgeNum() {
        return knowledgeNum;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getMd5() {
        return md5;
    }

    public String getBshow() {
        return bshow;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public String getIndex() {
        return index;
    }

    public String getConfig() {
        return config;
    }

    public String getStructId() {
        return structId;
    }

    public String getApplication() {
        return application;
    }

    public String getPaperOrder() {
        return paperOrder;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public String getPracticeTime() {
        return practiceTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNameGbk(String nameGbk) {
        this.nameGbk = nameGbk;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTestNum(String testNum) {
        this.testNum = testNum;
    }

    public void setKnowledgeNum(String knowledgeNum) {
        this.knowledgeNum = knowledgeNum;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setBshow(String bshow) {
        this.bshow = bshow;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setStructId(String structId) {
        this.structId = structId;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setPaperOrder(String paperOrder) {
        this.paperOrder = paperOrder;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public void setPracticeTime(String practiceTime) {
        this.practiceTime = practiceTime;
    }
}
