/*
 * Holds one award record for a match: name, award level and content, delivery and certificate
 * details and two image URLs, all as strings. It has no @SerializedName annotations, so Gson,
 * which the other entities here use, would match JSON keys spelled exactly like these camelCase
 * field names. It does not override equals, so two records are equal only when they are the same
 * object.
 */
package com.brivetro.student1.entity;

public class MatchAwardRecordBean {
    private String id;//获奖记录表中的id
    private String name;//赛事名称
    private String awardLevel;//奖项名称
    private String awardContent;//奖项内容
    private String expressStatus;//	物流状态
    private String expressInfo;//物流信息
    private String deliveryAddress;//寄送地址
    private String certificateNumber;//	证书编号
    /**
     * status is a free string, so code that branches on it must compare the exact text and handle
     * null.
     */
    private String status;
    private String matchImageUrl;//赛事封面照
    /**
     * Both image fields are plain strings, and nothing here checks that they hold a usable URL or
     * are non-null.
     */
    private String certificateImageUrl;//证书图片

    public String getAwardContent() {
        return awardContent;
    }

    public String getAwardLevel() {
        return awardLevel;
    }

    public String getCertificateImageUrl() {
        return certificateImageUrl;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getExpressInfo() {
        return expressInfo;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public String getId() {
        return id;
    }

    public String getMatchImageUrl() {
        return matchImageUrl;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setAwardContent(String awardContent) {
        this.awardContent = awardContent;
    }

    public void setAwardLevel(String awardLevel) {
        this.awardLevel = awardLevel;
    }

    public void setCertificateImageUrl(String certificateImageUrl) {
        this.certificateImageUrl = certificateImageUrl;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setExpressInfo(String expressInfo) {
        this.expressInfo = expressInfo;
    }

    public void setExpressStatus(String expressStatus) {
        this.expressStatus = expressStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchImageUrl(String matchImageUrl) {
        this.matchImageUrl = matchImageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints every field, including the delivery address and certificate number, so logging a
        // record writes those details to the log.
        return "MatchAwardRecordBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", awardLevel='" + awardLevel + '\'' +
                ", awardContent='" + awardContent + '\'' +
                ", expressStatus='" + expressStatus + '\'' +
                ", expressInfo='" + expressInfo + '\'' +
                ", deliveryAddress='" + deliveryAddress + '\'' +
                ", certificateNumber='" + certificateNumber + '\'' +
                ", status='" + status + '\'' +
                ", matchImageUrl='" + matchImageUrl + '\'' +
                ", certificateImageUrl='" + certificateImageUrl + '\'' +
                '}';
    }
}
