/*
 * Holds one course record for a list of popular courses as flat fields with plain getters and
 * setters, and does no checking or conversion. Field names keep the underscored spelling of the
 * keys they carry, and there are no mapping annotations, so anything that binds by field name
 * depends on these exact spellings. Ids and type codes are primitive ints, while prices, counts
 * and most other values are Strings.
 */
package com.brivetro.student1.entity;

/**
 * 描述：热门课程请求实体
 */
public class HotCourseBean {

    /**
     * banner and banner_mobile sit beside banner_url and banner_mobile_url as four independent
     * fields; nothing here derives a URL from its partner.
     */
    private String banner;
    private String banner_mobile;
    private String banner_mobile_url;
    private String banner_url;
    /**
     * Primitive ints default to 0, so an absent or never-set charge_type, course_type, id,
     * is_chosen, status or teacher_id reads as 0 and cannot be told apart from a real 0.
     */
    private int charge_type;
    private int course_type;
    /**
     * The creation time is raw text; any ordering by it needs parsing in the caller.
     */
    private String create_time;
    private String description;
    private String description_image_mobile;
    private String description_image_web;
    /**
     * The discount and prices are text, so arithmetic such as applying a discount needs parsing in
     * the caller, and nothing here relates price to vip_price.
     */
    private String discount;
    /**
     * Kept as a String even though id and teacher_id are ints, so comparing it with an id needs
     * conversion.
     */
    private String first_course_id;
    private int id;
    /**
     * The image fields mirror the banner ones: image and image_mobile beside separate _url fields,
     * none derived from another.
     */
    private String image;
    private String image_mobile;
    private String image_mobile_url;
    private String image_url;
    private int is_chosen;
    /**
     * play_count, record_course_num and sub_num are text and need parsing before numeric
     * comparison, because as strings "9" sorts after "10".
     */
    private String play_count;
    private String price;
    private String record_course_num;
    private int status;
    private String sub_num;
    private String summary;
    private String tags;
    private int teacher_id;
    private String title;
    private String vip_price;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBanner_mobile() {
        return banner_mobile;
    }

    public void setBanner_mobile(String banner_mobile) {
        this.banner_mobile = banner_mobile;
    }

    public String getBanner_mobile_url() {
        return banner_mobile_url;
    }

    public void setBanner_mobile_url(String banner_mobile_url) {
        this.banner_mobile_url = banner_mobile_url;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription_image_mobile() {
        return description_image_mobile;
    }

    public void setDescription_image_mobile(String description_image_mobile) {
        this.description_image_mobile = description_image_mobile;
    }

    public String getDescription_image_web() {
        return description_image_web;
    }

    public void setDescription_image_web(String description_image_web) {
        this.description_image_web = description_image_web;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFirst_course_id() {
        return first_course_id;
    }

    public void setFirst_course_id(String first_course_id) {
        this.first_course_id = first_course_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_mobile() {
        return image_mobile;
    }

    public void setImage_mobile(String image_mobile) {
        this.image_mobile = image_mobile;
    }

    public String getImage_mobile_url() {
        return image_mobile_url;
    }

    public void setImage_mobile_url(String image_mobile_url) {
        this.image_mobile_url = image_mobile_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * The is_chosen flag is an int rather than a boolean, so callers test it against a number.
     */
    public int getIs_chosen() {
        return is_chosen;
    }

    public void setIs_chosen(int is_chosen) {
        this.is_chosen = is_chosen;
    }

    public String getPlay_count() {
        return play_count;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRecord_course_num() {
        return record_course_num;
    }

    public void setRecord_course_num(String record_course_num) {
        this.record_course_num = record_course_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSub_num() {
        return sub_num;
    }

    public void setSub_num(String sub_num) {
        this.sub_num = sub_num;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }
}
