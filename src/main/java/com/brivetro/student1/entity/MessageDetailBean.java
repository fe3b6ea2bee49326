/*
 * Describes one message as read from JSON by Gson: ids, type codes, title and summary, start and
 * expiry times as strings, read and deleted markers, alert settings, an event type with its data,
 * a model number and an image URL. The class also declares integer constants for message models.
 * The accessors only store and return fields, and toString prints them all.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class MessageDetailBean {

    /**
     * NOTIF_MODEL, WORK_MODEL and ACCOUNT_MODEL all equal 1310, and MOCRO_LESSON_MODEL and
     * COMPETITION_MODEL both equal 1530. A value of 1310 therefore matches all three names at
     * once, and a switch cannot list two same-valued constants as case labels, because Java
     * rejects duplicate case labels.
     */
    public static final int NOTIF_MODEL = 1310;//系统通知
    public static final int WORK_MODEL = 1310;//作业状态通知
    public static final int ACCOUNT_MODEL = 1310;//账户状态通知
    public static final int ARTICLE_MODEL = 1120;//图文类通知
    public static final int MOCRO_LESSON_MODEL = 1530;//微访谈课
    public static final int COMPETITION_MODEL = 1530;//大赛


    @SerializedName("message_id")
    private Integer messageId;
    @SerializedName("message_original_id")
    private Integer messageOriginalId;
    @SerializedName("message_type")
    private Integer messageType;
    private Integer subType;
    @SerializedName("title")
    private String title;
    @SerializedName("summary")
    private String summary;
    /**
     * Start and expiry times stay as raw strings, so checking whether a message has expired
     * requires parsing them in the server's format.
     */
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("expire_time")
    private String expireTime;
    /**
     * haveRead and deleted are boxed Integers, so they are null when their keys are missing and
     * must be null-checked before unboxing.
     */
    @SerializedName("have_read")
    private Integer haveRead;
    @SerializedName("event_type")
    private Integer eventType;
    /**
     * eventData is kept as an unparsed string, and nothing here interprets it.
     */
    @SerializedName("event_data")
    private String eventData;
    @SerializedName("alert_type")
    private Integer alertType;
    @SerializedName("alert_category")
    private Integer alertCategory;
    /**
     * modelNum is a boxed Integer, so comparing it with one of the constants above by == unboxes
     * it and throws NullPointerException when it is null; Objects.equals(modelNum, NOTIF_MODEL)
     * avoids that.
     */
    @SerializedName("model_num")
    private Integer modelNum;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("deleted")
    private Integer deleted;

    public Integer getMessageId() {
        return messageId;
    }

    public Integer getMessageOriginalId() {
        return messageOriginalId;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public Integer getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public Integer getHaveRead() {
        return haveRead;
    }

    public Integer getEventType() {
        return eventType;
    }

    public String getEventData() {
        return eventData;
    }

    public Integer getAlertType() {
        return alertType;
    }

    public Integer getAlertCategory() {
        return alertCategory;
    }

    public Integer getModelNum() {
        return modelNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public void setMessageOriginalId(Integer messageOriginalId) {
        this.messageOriginalId = messageOriginalId;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setHaveRead(Integer haveRead) {
        this.haveRead = haveRead;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setAlertType(Integer alertType) {
        this.alertType = alertType;
    }

    public void setAlertCategory(Integer alertCategory) {
        this.alertCategory = alertCategory;
    }

    public void setModelNum(Integer modelNum) {
        this.modelNum = modelNum;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    @Override
    public String toString() {
        return "MessageDetailBean{" +
                "messageId=" + messageId +
                ", messageOriginalId=" + messageOriginalId +
                ", messageType=" + messageType +
                ", subType=" + subType +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", startTime='" + startTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", haveRead=" + haveRead +
                ", eventType=" + eventType +
                ", eventData='" + eventData + '\'' +
                ", alertType=" + alertType +
                ", alertCategory=" + alertCategory +
                ", modelNum=" + modelNum +
                ", imageUrl='" + imageUrl + '\'' +
                ", deleted=" + deleted +
                '}';
    }
}
