/*
 * Data holder for one recorded lecture: id, title, description, upload time, view count, video
 * length, a VIP-only flag, an image URL and the lecturing teacher as a FamousTeacherBean.
 * Accessors only store and return values, and toString joins them into one line. Unlike the
 * Serializable beans beside it, this class does not implement Serializable.
 */
package com.brivetro.student1.entity;

/**
 * 录播讲座
 */
public class RecordingLectureBean {

  /**
   * id
   */
  private String id;
  /**
   * 标题
   */
  private String title;
  /**
   * 描述
   */
  private String description;
  /**
   * 上传时间
   */
  private String uploadTime;
  /**
   * 观看人数
   */
  private String viewCount;
  /**
   * 视频时长
   */
  private String videoLength;
  /**
   * 是否只有VIP可看
   */
  private boolean isVip;
  /**
   * 图片链接
   */
  private String imageUrl;

  /**
   * 主讲老师
   */
  private FamousTeacherBean famousTeacherBean;

  public String getDescription() {
    return description;
  }

  public FamousTeacherBean getFamousTeacherBean() {
    return famousTeacherBean;
  }

  public String getId() {
    return id;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getTitle() {
    return title;
  }

  public String getUploadTime() {
    return uploadTime;
  }

  /**
   * videoLength and viewCount are Strings, so comparing or summing them needs parsing by the
   * caller.
   */
  public String getVideoLength() {
    return videoLength;
  }

  public String getViewCount() {
    return viewCount;
  }

  /**
   * The getter is isVip and the setter is setVip, so under JavaBeans naming the property is vip;
   * the flag stays false until set.
   */
  public boolean isVip() {
    return isVip;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setFamousTeacherBean(FamousTeacherBean famousTeacherBean) {
    this.famousTeacherBean = famousTeacherBean;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUploadTime(String uploadTime) {
    this.uploadTime = uploadTime;
  }

  public void setVideoLength(String videoLength) {
    this.videoLength = videoLength;
  }

  public void setViewCount(String viewCount) {
    this.viewCount = viewCount;
  }

  public void setVip(boolean vip) {
    isVip = vip;
  }

  @Override
  public String toString() {
    // famousTeacherBean is printed through its own toString, or as null when unset.
    return "RecordingLectureBean{" +
        "id='" + id + '\'' +
        ", title='" + title + '\'' +
        ", description='" + description + '\'' +
        ", uploadTime='" + uploadTime + '\'' +
        ", viewCount='" + viewCount + '\'' +
        ", videoLength='" + videoLength + '\'' +
        ", isVip=" + isVip +
        ", imageUrl='" + imageUrl + '\'' +
        ", famousTeacherBean=" + famousTeacherBean +
        '}';
  }
}
