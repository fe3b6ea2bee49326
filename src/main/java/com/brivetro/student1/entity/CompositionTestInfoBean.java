/*
 * Holds one record decoded from JSON by Gson. Each @SerializedName annotation ties a field to its
 * JSON key, so a Java field can be renamed freely, but changing an annotation string changes which
 * key is read. Gson writes the fields directly by reflection, so the setters serve other code that
 * builds or edits an instance by hand. No field has a default or is checked, and any key missing
 * from the JSON leaves its field null.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java serialization as a whole, since every
 * field is a String.
 */
public class CompositionTestInfoBean implements Serializable {

    /**
     * Every field here is a String, so Gson keeps a JSON number such as 42 as the text "42";
     * compare ids with equals, not as numbers.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("type")
    private String type;
    /**
     * Title, main idea, answer and hint each come as a triple of a type key, a text key and an
     * image key. Nothing here ties the three together or decides which one is filled.
     */
    @SerializedName("title_type")
    private String titleType;
    @SerializedName("title")
    private String title;
    @SerializedName("title_img")
    private String titleImg;
    @SerializedName("main_idea_type")
    private String mainIdeaType;
    @SerializedName("main_idea")
    private String mainIdea;
    @SerializedName("main_idea_img")
    private String mainIdeaImg;
    @SerializedName("answer_type")
    private String answerType;
    @SerializedName("answer")
    private String answer;
    @SerializedName("answer_img")
    private String answerImg;
    @SerializedName("hint_type")
    private String hintType;
    @SerializedName("hint")
    private String hint;
    @SerializedName("hint_img")
    private String hintImg;
    /**
     * This flag is a String, not a boolean, so callers must compare it against the exact text the
     * JSON carries.
     */
    @SerializedName("is_publish")
    private String isPublish;
    @SerializedName("status")
    private String status;
    /**
     * Both timestamps stay as raw text; this class does no parsing and no time zone handling.
     */
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    /**
     * Like every getter here, returns the stored value as is, which is null when the key was
     * absent from the JSON.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public String getMainIdeaType() {
        return mainIdeaType;
    }

    public void setMainIdeaType(String mainIdeaType) {
        this.mainIdeaType = mainIdeaType;
    }

    public String getMainIdea() {
        return mainIdea;
    }

    public void setMainIdea(String mainIdea) {
        this.mainIdea = mainIdea;
    }

    public String getMainIdeaImg() {
        return mainIdeaImg;
    }

    public void setMainIdeaImg(String mainIdeaImg) {
        this.mainIdeaImg = mainIdeaImg;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerImg() {
        return answerImg;
    }

    public void setAnswerImg(String answerImg) {
        this.answerImg = answerImg;
    }

    public String getHintType() {
        return hintType;
    }

    public void setHintType(String hintType) {
        this.hintType = hintType;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHintImg() {
        return hintImg;
    }

    public void setHintImg(String hintImg) {
        this.hintImg = hintImg;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
