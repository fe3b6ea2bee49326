/*
 * Holds a homework record: submit and title strings, _ip and _server strings, and a list of
 * listBean items. Each item describes one file through its name, tags, duration, difficult, md5
 * and mp4, ogg and webm variants. Both classes implement Serializable, so instances can go through
 * Java object streams. listBean is a non-static inner class, so each item keeps a hidden reference
 * to the WeiKeHomeworkBean that created it, and writing a listBean to a stream also writes that
 * enclosing bean.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;

public class WeiKeHomeworkBean implements Serializable {

    /**
     * submit is a String, not a boolean, and this class does not interpret it.
     */
    private String submit;
    private String title;
    private String _ip;
    private String _server;
    /**
     * Null until setList runs or a reader fills it; getList returns the stored list itself, not a
     * copy.
     */
    private List<listBean> list;

    public List<listBean> getList() {
        return list;
    }

    public String getSubmit() {
        return submit;
    }

    public String getTitle() {
        return title;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setList(List<listBean> list) {
        this.list = list;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    /**
     * Creating an item from another class needs an outer instance, as in homework.new listBean();
     * a plain new listBean() does not compile there.
     */
    public class listBean implements Serializable{

        private String core;
        private String difficult;
        private String duration;
        private String ext;
        /**
         * Snake_case names keep accessors such as getFile_name, so JavaBeans introspection reports
         * the property as file_name.
         */
        private String file_name;
        private String free_weike;
        private String id;
        /**
         * is_finish, free_weike and duration are text, not boolean or number; parse them before
         * testing or adding.
         */
        private String is_finish;
        /**
         * md5 is only stored; no hash is computed or compared here.
         */
        private String md5;
        /**
         * Each format has a pair of fields, as with mp4 and mp4_to_oss; this class treats them as
         * independent strings and picks neither.
         */
        private String mp4;
        private String mp4_to_oss;
        private String ogg;
        private String ogg_to_oss;
        private String source_to_oss;
        private String tags;
        private String type;
        private String webm;
        private String webm_to_oss;
        private String word_frequency;
        /**
         * The only non-String field: a primitive boolean that starts false, with the accessors
         * isStudyMicro and setStudyMicro, giving the bean property studyMicro.
         */
        private boolean isStudyMicro;

        public String getCore() {
            return core;
        }

        public String getDifficult() {
            return difficult;
        }

        public String getDuration() {
            return duration;
        }

        public String getExt() {
            return ext;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getFree_weike() {
            return free_weike;
        }

        public String getId() {
            return id;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public String getMd5() {
            return md5;
        }

        public String getMp4() {
            return mp4;
        }

        public String getMp4_to_oss() {
            return mp4_to_oss;
        }

        public String getOgg() {
            return ogg;
        }

        public String getOgg_to_oss() {
            return ogg_to_oss;
        }

        public String getSource_to_oss() {
            return source_to_oss;
        }

        public String getTags() {
            return tags;
        }

        public String getType() {
            return type;
        }

        public String getWebm() {
            return webm;
        }

        public String getWebm_to_oss() {
            return webm_to_oss;
        }

        public String getWord_frequency() {
            return word_frequency;
        }

        public boolean isStudyMicro() {
            return isStudyMicro;
        }

        public void setCore(String core) {
            this.core = core;
        }

        public void setDifficult(String difficult) {
            this.difficult = difficult;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setFree_weike(String free_weike) {
            this.free_weike = free_weike;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMp4(String mp4) {
            this.mp4 = mp4;
        }

        public void setMp4_to_oss(String mp4_to_oss) {
            this.mp4_to_oss = mp4_to_oss;
        }

        public void setOgg(String ogg) {
            this.ogg = ogg;
        }

        public void setOgg_to_oss(String ogg_to_oss) {
            this.ogg_to_oss = ogg_to_oss;
        }

        public void setSource_to_oss(String source_to_oss) {
            this.source_to_oss = source_to_oss;
        }

        public void setStudyMicro(boolean studyMicro) {
            isStudyMicro = studyMicro;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWebm(String webm) {
            this.webm = webm;
        }

        public void setWebm_to_oss(String webm_to_oss) {
            this.webm_to_oss = webm_to_oss;
        }

        public void setWord_frequency(String word_frequency) {
            this.word_frequency = word_frequency;
        }
    }
}
