/*
 * Holds one entry of a live-session list as read from JSON by Gson, which fills the private fields
 * by reflection and uses each @SerializedName key in place of the field name. The getters and
 * setters only read and write those fields, and toString prints all of them. equals and hashCode
 * look at id alone, so instances can sit in hash-based collections keyed by that id while every
 * other field stays free to change. Because it is Serializable, a whole entry, including its four
 * Date fields, can also pass through Java serialization.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class LiveListBean implements Serializable {
    private String id;
    private String title;
    private String summary;
    /**
     * The head counts arrive and stay as strings, so a caller doing arithmetic on totalNumber or
     * alreadyNumber must parse them and handle null or non-numeric text itself.
     */
    @SerializedName("total_number")
    private String totalNumber;
    @SerializedName("already_number")
    private String alreadyNumber;
    @SerializedName("start_notice")
    private String startNotice;
    @SerializedName("room_number")
    private String roomNumber;
    @SerializedName("room_code")
    private String roomCode;
    private String courseware;
    @SerializedName("courseware_type")
    private String coursewareType;
    @SerializedName("file_name")
    private String fileName;
    private String status;
    @SerializedName("create_time")
    private Date createTime;
    @SerializedName("start_time")
    private Date startTime;
    @SerializedName("end_time")
    private Date endTime;
    @SerializedName("finish_time")
    private Date finishTime;
    @SerializedName("record_url")
    private String recordUrl;
    @SerializedName("status_result")
    private String statusResult;
    @SerializedName("status_str")
    private String statusStr;
    /**
     * type is a primitive int, so an entry whose JSON lacks the key reads as 0, not null.
     */
    private int type;
    @SerializedName("code_url")
    private String codeUrl;
    @SerializedName("detail_url")
    private String detailUrl;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("is_apply")
    private String isApply;//是否报名


    public String getAlreadyNumber() {
        return alreadyNumber;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getCourseware() {
        return courseware;
    }

    public String getCoursewareType() {
        return coursewareType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getFileName() {
        return fileName;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsApply() {
        return isApply;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getStartNotice() {
        return startNotice;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusResult() {
        return statusResult;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public int getType() {
        return type;
    }

    public void setAlreadyNumber(String alreadyNumber) {
        this.alreadyNumber = alreadyNumber;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setCourseware(String courseware) {
        this.courseware = courseware;
    }

    public void setCoursewareType(String coursewareType) {
        this.coursewareType = coursewareType;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setStartNotice(String startNotice) {
        this.startNotice = startNotice;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusResult(String statusResult) {
        this.statusResult = statusResult;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes but Dates and type are not, and a null string prints
        // as 'null' inside quotes, which looks the same as the literal text null.
        return "LiveListBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", totalNumber='" + totalNumber + '\'' +
                ", alreadyNumber='" + alreadyNumber + '\'' +
                ", startNotice='" + startNotice + '\'' +
                ", roomNumber='" + roomNumber + '\'' +
                ", roomCode='" + roomCode + '\'' +
                ", courseware='" + courseware + '\'' +
                ", coursewareType='" + coursewareType + '\'' +
                ", fileName='" + fileName + '\'' +
                ", status='" + status + '\'' +
                ", createTime=" + createTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", finishTime=" + finishTime +
                ", recordUrl='" + recordUrl + '\'' +
                ", statusResult='" + statusResult + '\'' +
                ", statusStr='" + statusStr + '\'' +
                ", type=" + type +
                ", codeUrl='" + codeUrl + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isApply='" + isApply + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes instead of using instanceof, so a subclass instance never
        // equals a LiveListBean even with the same id, and equals stays symmetric.
        if (o == null || LiveListBean.class != o.getClass()) {
            return false;
        }
        LiveListBean that = (LiveListBean) o;
        // Only id decides equality: two entries with the same id but different titles or times are
        // equal, and two entries whose ids are both null are also equal, because Objects.equals
        // treats null as equal to null.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id; Objects.hash wraps it in a one-element array, so a
        // null id hashes to 31 * 1 + 0 = 31 and a non-null id to 31 + id.hashCode(). Changing id
        // while the bean is held in a HashSet or used as a HashMap key leaves it filed under its
        // old hash.
        return Objects.hash(id);
    }
}
