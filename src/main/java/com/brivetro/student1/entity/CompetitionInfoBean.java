/*
 * Holds one competition listing with its schedule, counts, flags and links, plus a nested BtnText
 * describing a button. Most fields have no annotation, so under Gson's default naming each maps
 * from a key spelled exactly like the field, such as type_name or detail_url; only urlMobile is
 * renamed, from url_mobile. Counts and flags are Strings except id, weixin_status and BtnText's
 * is_join, which are ints and read 0 when absent.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class CompetitionInfoBean {

    private int id;
    private String name;
    private String logo;
    private String type_name;
    private String teacher_name;
    private String award;
    private String need_teacher;
    private String start_time;
    private String end_time;
    /**
     * show_join_num, total_times and remained_times are strings, so arithmetic such as total minus
     * remaining needs parsing first, turning "5" and "2" into 5 and 2.
     */
    private String show_join_num;
    private String total_times;
    /**
     * BtnText has its own remained_times; the two fields are independent, and either may be set
     * without the other.
     */
    private String remained_times;
    private String test_paper;
    private String need_video;
    private String free_join;
    private String if_lineoff;
    private String status_name;
    private int weixin_status;


    private String detail_url;
    /**
     * The only renamed key: url_mobile in the JSON, urlMobile in Java, while detail_url keeps its
     * snake_case name.
     */
    @SerializedName("url_mobile")
    private String urlMobile;
    /**
     * No annotation, so its JSON key is btnText in camelCase, unlike the snake_case keys around
     * it.
     */
    private BtnText btnText;

    public String getAward() {
        return award;
    }

    public BtnText getBtnText() {
        return btnText;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFree_join() {
        return free_join;
    }

    public int getId() {
        return id;
    }

    public String getIf_lineoff() {
        return if_lineoff;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNeed_teacher() {
        return need_teacher;
    }

    public String getNeed_video() {
        return need_video;
    }

    public String getRemained_times() {
        return remained_times;
    }

    public String getShow_join_num() {
        return show_join_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTest_paper() {
        return test_paper;
    }

    public String getTotal_times() {
        return total_times;
    }

    public String getType_name() {
        return type_name;
    }

    public int getWeixin_status() {
        return weixin_status;
    }


    public void setAward(String award) {
        this.award = award;
    }

    public void setBtnText(BtnText btnText) {
        this.btnText = btnText;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFree_join(String free_join) {
        this.free_join = free_join;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIf_lineoff(String if_lineoff) {
        this.if_lineoff = if_lineoff;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed_teacher(String need_teacher) {
        this.need_teacher = need_teacher;
    }

    public void setNeed_video(String need_video) {
        this.need_video = need_video;
    }

    public void setRemained_times(String remained_times) {
        this.remained_times = remained_times;
    }

    public void setShow_join_num(String show_join_num) {
        this.show_join_num = show_join_num;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTest_paper(String test_paper) {
        this.test_paper = test_paper;
    }

    public void setTotal_times(String total_times) {
        this.total_times = total_times;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setWeixin_status(int weixin_status) {
        this.weixin_status = weixin_status;
    }

    public String getUrlMobile() {
        return urlMobile;
    }

    public void setUrlMobile(String urlMobile) {
        this.urlMobile = urlMobile;
    }

    /**
     * Declared without static, so each instance is bound to an enclosing CompetitionInfoBean; code
     * outside this class creates one with info.new BtnText().
     */
    public class BtnText {

        private String btnType;
        private String btn_text;
        private String ifPass;
        /**
         * The only non-String field of BtnText; a missing value leaves it 0.
         */
        private int is_join;
        private String remained_times;
        private String sid;

        public String getIfPass() {
            return ifPass;
        }

        public String getRemained_times() {
            return remained_times;
        }

        public String getBtnType() {
            return btnType;
        }

        public String getBtn_text() {
            return btn_text;
        }

        public int getIs_join() {
            return is_join;
        }

        public String getSid() {
            return sid;
        }

        public void setBtnType(String btnType) {
            this.btnType = btnType;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
        }

        public void setIfPass(String ifPass) {
            this.ifPass = ifPass;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        public void setRemained_times(String remained_times) {
            this.remained_times = remained_times;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
