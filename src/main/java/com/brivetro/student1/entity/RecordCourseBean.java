/*
 * Holds one course record as plain fields, with a getter and setter for each, shaped for Gson. The
 * annotated field takes its JSON key from @SerializedName. Every other field is matched by its own
 * snake_case name, so renaming a field stops it from being filled. Fields missing from the input
 * keep Java defaults: 0 for int and float, null for String. The class implements Serializable and
 * every field is a primitive or a String, so it can be written with Java object streams. No method
 * derives one value from another.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description : 名师实录实体
 */

public class RecordCourseBean implements Serializable {

    /**
     * The id is read as an int, so a missing key leaves 0, which callers cannot tell apart from a
     * real id of 0.
     */
    private int id;
    private int video_id;
    private String title;
    /**
     * Gson reads and writes this field under the key title_old rather than titleOld. The
     * annotation is needed because the Java name is camelCase while the key is not.
     */
    @SerializedName("title_old")
    private String titleOld;
    private String summary;
    private int course_type;
    private int teacher_id;
    private int status;
    /**
     * Flags such as is_chosen and is_mark are ints rather than booleans, so any value is possible.
     * The class places no range on them.
     */
    private int is_chosen;
    private String tags;
    private int charge_type;
    private int is_mark;
    /**
     * The price is kept as raw text, unlike the three float totals below. Callers must parse it
     * themselves and handle null or non-numeric text.
     */
    private String price;
    private String image;
    private String banner;
    /**
     * Counts such as play_count, record_course_num and sub_num are Strings too. The bean does no
     * conversion or validation on them.
     */
    private String play_count;
    private String record_course_num;
    /**
     * 订阅数量
     */
    private String sub_num;
    /**
     * create_time is kept as text, and no date parsing happens in this class.
     */
    private String create_time;
    private String teacher_name;
    /**
     * The three totals are floats, so a missing key gives 0.0 and amounts carry binary rounding;
     * for example, 0.1 is stored as about 0.100000001.
     */
    private float total_price;
    private float total_price_dis;
    private float total_price_vip;
    /**
     * This id is stored as text, unlike the int id and teacher_id fields, so any numeric use needs
     * parsing.
     */
    private String first_course_id;
    private String teacher_photo;
    private String image_mobile_url;
    private String banner_mobile_url;
    private String times;
    private String banner_url;
    private String image_url;

    public String getBanner() {
        return banner;
    }

    public String getBanner_mobile_url() {
        return banner_mobile_url;
    }

    public String getBanner_url() {
        return banner_url;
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

    public String getFirst_course_id() {
        return first_course_id;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_mobile_url() {
        return image_mobile_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getIs_chosen() {
        return is_chosen;
    }

    public int getIs_mark() {
        return is_mark;
    }

    public String getPlay_count() {
        return play_count;
    }

    public String getPrice() {
        return price;
    }

    public String getRecord_course_num() {
        return record_course_num;
    }

    public int getStatus() {
        return status;
    }

    public String getSub_num() {
        return sub_num;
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

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_photo() {
        return teacher_photo;
    }

    public String getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the value stored under the title_old key, or null when that key was absent.
     */
    public String getTitleOld() {
        return titleOld;
    }

    public float getTotal_price() {
        return total_price;
    }

    public float getTotal_price_dis() {
        return total_price_dis;
    }

    public float getTotal_price_vip() {
        return total_price_vip;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBanner_mobile_url(String banner_mobile_url) {
        this.banner_mobile_url = banner_mobile_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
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

    public void setFirst_course_id(String first_course_id) {
        this.first_course_id = first_course_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_mobile_url(String image_mobile_url) {
        this.image_mobile_url = image_mobile_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIs_chosen(int is_chosen) {
        this.is_chosen = is_chosen;
    }

    public void setIs_mark(int is_mark) {
        this.is_mark = is_mark;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRecord_course_num(String record_course_num) {
        this.record_course_num = record_course_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSub_num(String sub_num) {
        this.sub_num = sub_num;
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

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTeacher_photo(String teacher_photo) {
        this.teacher_photo = teacher_photo;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleOld(String titleOld) {
        this.titleOld = titleOld;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public void setTotal_price_dis(float total_price_dis) {
        this.total_price_dis = total_price_dis;
    }

    public void setTotal_price_vip(float total_price_vip) {
        this.total_price_vip = total_price_vip;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    /**
     * Builds a debug string by concatenation in declaration order. String fields are wrapped in
     * single quotes and a null shows as null. The float totals are also quoted, e.g.
     * total_price='12.5'. titleOld, banner_url and image_url are left out, so a log line does not
     * show them.
     */
    @Override
    public String toString() {
        return "RecordCourseBean{" +
                "id=" + id +
                ", video_id=" + video_id +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", course_type=" + course_type +
                ", teacher_id=" + teacher_id +
                ", status=" + status +
                ", is_chosen=" + is_chosen +
                ", tags='" + tags + '\'' +
                ", charge_type=" + charge_type +
                ", is_mark=" + is_mark +
                ", price='" + price + '\'' +
                ", image='" + image + '\'' +
                ", banner='" + banner + '\'' +
                ", play_count='" + play_count + '\'' +
                ", record_course_num='" + record_course_num + '\'' +
                ", sub_num='" + sub_num + '\'' +
                ", create_time='" + create_time + '\'' +
                ", teacher_name='" + teacher_name + '\'' +
                ", total_price='" + total_price + '\'' +
                ", total_price_dis='" + total_price_dis + '\'' +
                ", total_price_vip='" + total_price_vip + '\'' +
                ", first_course_id='" + first_course_id + '\'' +
                ", teacher_photo='" + teacher_photo + '\'' +
                ", image_mobile_url='" + image_mobile_url + '\'' +
                ", banner_mobile_url='" + banner_mobile_url + '\'' +
                ", times='" + times + '\'' +
                '}';
    }
}
