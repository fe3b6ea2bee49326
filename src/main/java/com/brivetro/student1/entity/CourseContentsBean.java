/*
 * Holds one course entry as flat fields with a getter and setter each, mixing int ids and flags
 * with string text, image and time fields. isSelect is the only boolean, and its accessors are
 * isSelect() and setSelect(), so bean-style tools see a property named select. The class
 * implements Serializable without an explicit serialVersionUID, so the JVM derives one from the
 * class shape, and adding or removing fields changes it. toString prints most of the fields for
 * logging.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

public class CourseContentsBean implements Serializable {
    /**
     * The int fields (id, group_id, status, charge_type, is_mark, is_read) read 0 when never set.
     * The string fields read null.
     */
    private int id;
    private String video_id;
    private int group_id;
    private String title;
    private String summary;
    private String description;
    private String course_type;
    private String teacher_id;
    private int status;
    private String is_chosen;
    private String tags;
    private int charge_type;
    /**
     * price is a binary double, so values such as 0.1 are not exact. toString uses default double
     * formatting, so 12 prints as 12.0 and 12.5 as 12.5.
     */
    private double price;
    private String course_order;
    private String create_time;
    private int is_mark;
    private String teacher_name;

    /**
     * The image fields image_url, image_mobile, image and image_mobile_url are stored separately
     * from banner_url, and nothing here chooses one of them over another.
     */
    private String image_url;
    private String banner_url;
    private String showVipTip;
    /**
     * false by default. The setter is named setSelect, not setIsSelect, which matters to code that
     * looks up setters by name.
     */
    private boolean isSelect;
    private int is_read;
    private String image_mobile;
    private String image;
    private String image_mobile_url;

    public String getBanner_url() {
        return banner_url;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public String getCourse_order() {
        return course_order;
    }

    public String getCourse_type() {
        return course_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getIs_chosen() {
        return is_chosen;
    }

    public int getIs_mark() {
        return is_mark;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getTags() {
        return tags;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }

    public void setCourse_order(String course_order) {
        this.course_order = course_order;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIs_chosen(String is_chosen) {
        this.is_chosen = is_chosen;
    }

    public void setIs_mark(int is_mark) {
        this.is_mark = is_mark;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getShowVipTip() {
        return showVipTip;
    }

    public void setShowVipTip(String showVipTip) {
        this.showVipTip = showVipTip;
    }


    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getImage_mobile() {
        return image_mobile;
    }

    public void setImage_mobile(String image_mobile) {
        this.image_mobile = image_mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
    public String getImage_mobile_url() {
        return image_mobile_url;
    }

    public void setImage_mobile_url(String image_mobile_url) {
        this.image_mobile_url = image_mobile_url;
    }


    /**
     * status and charge_type are ints but print inside quotes like strings. For example, id 3,
     * status 1 and charge_type 2 print as id=3, status='1', charge_type='2'. showVipTip,
     * image_mobile, image and image_mobile_url are not printed, so a new field must be added here
     * by hand to appear in logs.
     */
    @Override
    public String toString() {
        return "CourseContentsBean{" +
                "id=" + id +
                ", video_id='" + video_id + '\'' +
                ", group_id=" + group_id +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", description='" + description + '\'' +
                ", course_type='" + course_type + '\'' +
                ", teacher_id='" + teacher_id + '\'' +
                ", status='" + status + '\'' +
                ", is_chosen='" + is_chosen + '\'' +
                ", tags='" + tags + '\'' +
                ", charge_type='" + charge_type + '\'' +
                ", price=" + price +
                ", course_order='" + course_order + '\'' +
                ", create_time='" + create_time + '\'' +
                ", is_mark=" + is_mark +
                ", teacher_name='" + teacher_name + '\'' +
                ", image_url='" + image_url + '\'' +
                ", banner_url='" + banner_url + '\'' +
                ", isSelect=" + isSelect +
                ", is_read=" + is_read +
                '}';
    }
}
