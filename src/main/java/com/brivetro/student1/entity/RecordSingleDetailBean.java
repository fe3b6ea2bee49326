/*
 * Mutable data holder for one course's detail record: ids, text fields, teacher fields, several
 * price figures, image and play URLs, and a list of CourseContentsBean entries. Each field is
 * private and is read or written only through a plain getter and setter. There is no validation,
 * defaulting or cross-field logic, so whatever a caller or deserializer stores comes back out
 * unchanged. Unset fields keep Java defaults: 0 for int, 0.0 for float, and null for String and
 * the list. The class implements Serializable, and toString builds a one-line dump of most fields.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情（单节课）
 */
public class RecordSingleDetailBean implements Serializable{


    /**
     * The int ids default to 0 when never set, so this field alone cannot tell an unset id from a
     * real id of 0.
     */
    private int id;
    private int video_id;
    private int group_id;
    private String title;
    private String summary;
    private String description;
    /**
     * course_type, status, is_chosen, charge_type and is_mark are plain ints; nothing here
     * restricts their range or gives meaning to particular values.
     */
    private int course_type;
    private int teacher_id;
    private int status;
    private int is_chosen;
    private String tags;
    private int charge_type;
    private int is_mark;
    /**
     * All prices are floats, which hold only about seven significant digits, so a large amount
     * loses precision: 1234567.89f is stored as 1234567.875 and prints as 1234567.9.
     */
    private float price;
    private String image_url;
    private String banner_url;
    /**
     * play_count and create_time are Strings, so no numeric or date parsing happens here; a caller
     * that sorts or compares them must parse them first.
     */
    private String play_count;
    private String create_time;
    private String teacher_name;
    private String teacher_photo;
    private String teacher_desc;
    private String video_str;
    private String play_url;
    private float group_price_total;
    private float group_price_total_dis;
    private float group_price_total_vip;
    private float course_price_vip;
    /**
     * record_course_list and record_course_list_count are set independently and the count is never
     * derived from the list's size, so they can disagree. For example, a list of 3 items keeps a
     * count of 0 if only the list was set.
     */
    private List<CourseContentsBean> record_course_list;
    private int record_course_list_count;
    /**
     * showVipTip is kept as a String rather than a boolean, so any interpretation of its text is
     * left to the caller.
     */
    private String showVipTip;
    private String description_small;
    private String description_type;
    private String description_image_web;
    private String course_order;
    private String group_title;
    private int last_num;
    /**
     * The field bannner is used as written: its accessors are getBannner and setBannner, so
     * renaming the field means renaming both accessors with it.
     */
    private String bannner;

    /**
     * image and image_mobile are separate from image_url and banner_url; none of these falls back
     * to another when null.
     */
    private String image;
    private String image_mobile;

    /**
     * The accessors for aboutList appear above its declaration, which Java allows because field
     * position within a class does not affect access from methods.
     */
    public String getAboutList() {
        return aboutList;
    }

    public void setAboutList(String aboutList) {
        this.aboutList = aboutList;
    }

    private String aboutList;//关联的网络课程列表

    public String getBannner() {
        return bannner;
    }

    public void setBannner(String bannner) {
        this.bannner = bannner;
    }

    /**
     * last_num is a plain int defaulting to 0; nothing here decrements, bounds or checks it.
     */
    public int getLast_num() {
        return last_num;
    }

    public void setLast_num(int last_num) {
        this.last_num = last_num;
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

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    /**
     * course_order is a String, so sorting by it compares text: "10" sorts before "9" unless the
     * caller parses it to a number.
     */
    public String getCourse_order() {
        return course_order;
    }

    public void setCourse_order(String course_order) {
        this.course_order = course_order;
    }

    public String getDescription_image_web() {
        return description_image_web;
    }

    public void setDescription_image_web(String description_image_web) {
        this.description_image_web = description_image_web;
    }

    public String getDescription_type() {
        return description_type;
    }

    public void setDescription_type(String description_type) {
        this.description_type = description_type;
    }

    public String getDescription_small() {
        return description_small;
    }

    public void setDescription_small(String description_small) {
        this.description_small = description_small;
    }

    public String getShowVipTip() {
        return showVipTip;
    }

    public void setShowVipTip(String showVipTip) {
        this.showVipTip = showVipTip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_chosen() {
        return is_chosen;
    }

    public void setIs_chosen(int is_chosen) {
        this.is_chosen = is_chosen;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }

    public int getIs_mark() {
        return is_mark;
    }

    public void setIs_mark(int is_mark) {
        this.is_mark = is_mark;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getPlay_count() {
        return play_count;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_photo() {
        return teacher_photo;
    }

    public void setTeacher_photo(String teacher_photo) {
        this.teacher_photo = teacher_photo;
    }

    public String getTeacher_desc() {
        return teacher_desc;
    }

    public void setTeacher_desc(String teacher_desc) {
        this.teacher_desc = teacher_desc;
    }

    public String getVideo_str() {
        return video_str;
    }

    public void setVideo_str(String video_str) {
        this.video_str = video_str;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public float getGroup_price_total() {
        return group_price_total;
    }

    public void setGroup_price_total(float group_price_total) {
        this.group_price_total = group_price_total;
    }

    public float getGroup_price_total_dis() {
        return group_price_total_dis;
    }

    public void setGroup_price_total_dis(float group_price_total_dis) {
        this.group_price_total_dis = group_price_total_dis;
    }

    public float getGroup_price_total_vip() {
        return group_price_total_vip;
    }

    public void setGroup_price_total_vip(float group_price_total_vip) {
        this.group_price_total_vip = group_price_total_vip;
    }

    public float getCourse_price_vip() {
        return course_price_vip;
    }

    public void setCourse_price_vip(float course_price_vip) {
        this.course_price_vip = course_price_vip;
    }

    /**
     * Returns the same list reference given to setRecord_course_list, with no defensive copy, so
     * edits to the returned list change this bean's contents.
     */
    public List<CourseContentsBean> getRecord_course_list() {
        return record_course_list;
    }

    /**
     * Stores the caller's list as is and accepts null or empty. Java serialization of this bean
     * writes every element too, so each non-null CourseContentsBean in the list must be
     * serializable for writeObject to succeed.
     */
    public void setRecord_course_list(List<CourseContentsBean> record_course_list) {
        this.record_course_list = record_course_list;
    }

    public int getRecord_course_list_count() {
        return record_course_list_count;
    }

    public void setRecord_course_list_count(int record_course_list_count) {
        this.record_course_list_count = record_course_list_count;
    }

    /**
     * toString leaves out course_order, bannner, image, image_mobile and aboutList, so those
     * values never appear in output built from it.
     */
    @Override
    public String toString() {
        // Concatenation renders a null String as the text null. Fields up to play_url are quoted,
        // but showVipTip onward are not, so a null title prints title='null' while a null
        // showVipTip prints showVipTip=null. The list is printed through its own toString, which
        // calls each element's toString.
        return "RecordSingleDetailBean{" +
                "id=" + id +
                ", video_id=" + video_id +
                ", group_id=" + group_id +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", description='" + description + '\'' +
                ", course_type=" + course_type +
                ", teacher_id=" + teacher_id +
                ", status=" + status +
                ", is_chosen=" + is_chosen +
                ", tags='" + tags + '\'' +
                ", charge_type=" + charge_type +
                ", is_mark=" + is_mark +
                ", price=" + price +
                ", image_url='" + image_url + '\'' +
                ", banner_url='" + banner_url + '\'' +
                ", play_count='" + play_count + '\'' +
                ", create_time='" + create_time + '\'' +
                ", teacher_name='" + teacher_name + '\'' +
                ", teacher_photo='" + teacher_photo + '\'' +
                ", teacher_desc='" + teacher_desc + '\'' +
                ", video_str='" + video_str + '\'' +
                ", play_url='" + play_url + '\'' +
                ", group_price_total=" + group_price_total +
                ", group_price_total_dis=" + group_price_total_dis +
                ", group_price_total_vip=" + group_price_total_vip +
                ", course_price_vip=" + course_price_vip +
                ", record_course_list=" + record_course_list +
                ", record_course_list_count=" + record_course_list_count +
                ", showVipTip=" + showVipTip +
                ", description_small=" + description_small +
                ", description_type=" + description_type +
                ", description_image_web=" + description_image_web +
                ", group_title=" + group_title +
                ", last_num=" + last_num +
                '}';
    }
}
