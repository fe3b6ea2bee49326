/*
 * Holds one message type's settings and display data as a mutable bean. Five fields are bound to
 * snake_case JSON keys through Gson's @SerializedName, and the other five keep their own names.
 * toString prints every field.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class MessageTypeBean {

    @SerializedName("type_id")
    private Integer typeId;
    @SerializedName("is_hidden")
    private Integer hidden;
    @SerializedName("logo_url")
    private String logoUrl;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("is_show_badge_num")
    private Integer showBadgeNum;
    /**
     * These five fields have no annotation, so under Gson's default naming they bind to keys
     * spelled exactly like the field names. Renaming one of them changes its JSON key.
     */
    private Integer eventType;
    private String eventData;
    private Integer deleted;
    private String summary;
    private String time;

    public Integer getDeleted() {
        return deleted;
    }

    public String getEventData() {
        return eventData;
    }

    public Integer getEventType() {
        return eventType;
    }

    public Integer getHidden() {
        return hidden;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Integer getShowBadgeNum() {
        return showBadgeNum;
    }

    public String getSummary() {
        return summary;
    }

    public String getTime() {
        return time;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public void setHidden(Integer hidden) {
        this.hidden = hidden;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setShowBadgeNum(Integer showBadgeNum) {
        this.showBadgeNum = showBadgeNum;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return "MessageTypeBean{" +
                "typeId=" + typeId +
                ", hidden=" + hidden +
                ", logoUrl='" + logoUrl + '\'' +
                ", typeName='" + typeName + '\'' +
                ", showBadgeNum=" + showBadgeNum +
                ", eventType=" + eventType +
                ", eventData='" + eventData + '\'' +
                ", deleted=" + deleted +
                ", summary='" + summary + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
