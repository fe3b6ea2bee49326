/*
 * Holds a course group as plain fields with a getter and setter for each: descriptive text,
 * pricing at several levels, and the list of contained course entries. The three group totals are
 * floats while the single price is a double, and discount, is_sub_all and the other flags are
 * ints, so callers must not assume a common number type. Nothing in the class derives one value
 * from another, and no total is checked against the list or against price and discount. Unlike
 * RecordCourseBean, it does not implement Serializable.
 */
package com.brivetro.student1.entity;

import java.util.List;

/**
 * Description : 名师实录组
 */

public class RecordGroupDetailBean {

    /**
     * Fields carry no annotations, so a name-based mapper reads each key from the exact field
     * name. Renaming a field changes the key it binds to.
     */
    private int id;
    private String title;
    private String summary;
    private String description;
    private int course_type;
    private int teacher_id;
    private int status;
    private int is_chosen;
    private String tags;
    private int charge_type;
    private double price;
    /**
     * discount is a plain int with no range enforced here, and this class does not fix its unit.
     */
    private int discount;
    private String image;
    private String banner;
    /**
     * The course count is text kept apart from the list's size, and nothing keeps the two in step.
     */
    private String record_course_num;
    private String play_count;
    private String create_time;
    /**
     * description and description_mobile_url are stored side by side; this class does not choose
     * between them.
     */
    private String description_mobile_url;
    /**
     * The three group totals are floats, so they read 0.0 when unset and carry float rounding.
     */
    private float group_price_total;
    private float group_price_total_dis;
    private float group_price_total_vip;
    /**
     * is_sub_all is an int flag. Any value is accepted, and 0 is what an unset field reads as.
     */
    private int is_sub_all;
    /**
     * The list is null until set. The getter and setter hand over the list reference itself
     * without copying, so edits by a caller change this bean's list.
     */
    private List<CourseContentsBean> record_course_list;

    public String getBanner() {
        return banner;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public int getCourse_type() {
        return course_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_mobile_url() {
        return description_mobile_url;
    }

    public int getDiscount() {
        return discount;
    }

    public float getGroup_price_total() {
        return group_price_total;
    }

    public float getGroup_price_total_dis() {
        return group_price_total_dis;
    }

    public float getGroup_price_total_vip() {
        return group_price_total_vip;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_chosen() {
        return is_chosen;
    }

    public int getIs_sub_all() {
        return is_sub_all;
    }

    public String getPlay_count() {
        return play_count;
    }

    public double getPrice() {
        return price;
    }

    public List<CourseContentsBean> getRecord_course_list() {
        return record_course_list;
    }

    public String getRecord_course_num() {
        return record_course_num;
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

    public int getTeacher_id() {
        return teacher_id;
    }

    public String getTitle() {
        return title;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescription_mobile_url(String description_mobile_url) {
        this.description_mobile_url = description_mobile_url;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setGroup_price_total(float group_price_total) {
        this.group_price_total = group_price_total;
    }

    public void setGroup_price_total_dis(float group_price_total_dis) {
        this.group_price_total_dis = group_price_total_dis;
    }

    public void setGroup_price_total_vip(float group_price_total_vip) {
        this.group_price_total_vip = group_price_total_vip;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_chosen(int is_chosen) {
        this.is_chosen = is_chosen;
    }

    public void setIs_sub_all(int is_sub_all) {
        this.is_sub_all = is_sub_all;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRecord_course_list(List<CourseContentsBean> record_course_list) {
        this.record_course_list = record_course_list;
    }

    public void setRecord_course_num(String record_course_num) {
        this.record_course_num = record_course_num;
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

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a debug string in declaration order, except that record_course_list comes before the
     * group totals. The list is printed through List.toString, which calls each element's
     * toString, and a null list shows as null. price prints bare, while the float totals are
     * quoted, e.g. group_price_total='30.0'.
     */
    @Override
    public String toString() {
        return "RecordGroupDetailBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", description='" + description + '\'' +
                ", course_type=" + course_type +
                ", teacher_id=" + teacher_id +
                ", status=" + status +
                ", is_chosen=" + is_chosen +
                ", tags='" + tags + '\'' +
                ", charge_type=" + charge_type +
                ", price=" + price +
                ", discount=" + discount +
                ", image='" + image + '\'' +
                ", banner='" + banner + '\'' +
                ", record_course_num='" + record_course_num + '\'' +
                ", play_count='" + play_count + '\'' +
                ", create_time='" + create_time + '\'' +
                ", description_mobile_url='" + description_mobile_url + '\'' +
                ", record_course_list=" + record_course_list +
                ", group_price_total='" + group_price_total + '\'' +
                ", group_price_total_dis='" + group_price_total_dis + '\'' +
                ", group_price_total_vip='" + group_price_total_vip + '\'' +
                ", is_sub_all=" + is_sub_all +
                '}';
    }
}
