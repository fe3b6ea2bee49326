package com.brivetro.student1.entity;

import e.d.a.y.c_2;

import java.util.List;

/**
 * Not Serializable, unlike PracticeTestsDcBean, so it cannot be written with Java serialization as
 * declared.
 */
public class PracticeTestsDcGdBean {

    @c_2("info")
    private InfoBean info;
    @c_2("_ip")
    private String ip;
    @c_2("_server")
    private String server;

    public InfoBean getInfo() {
        return info;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public static class InfoBean {

        /**
         * tests is a list here, where PracticeTestsDcBean's InfoBean holds one TestsBean; the list
         * may be null or empty, so check it before get(0).
         */
        @c_2("tests")
        private List<TestsBean> tests;

        public List<TestsBean> getTests() {
            return tests;
        }

        public void setTests(List<TestsBean> tests) {
            this.tests = tests;
        }

        /**
         * Has the fields of PracticeTestsDcBean.InfoBean.TestsBean minus words; the two are
         * separate types, so values must be copied field by field to move between them.
         */
        public static class TestsBean {

            @c_2("id")
            private String id;
            @c_2("text")
            private String text;
            @c_2("voice_path")
            private String voicePath;
            /**
             * score and time are Integer and may be null before unboxing.
             */
            @c_2("score")
            private Integer score;
            @c_2("meaning")
            private String meaning;
            @c_2("phonetic_am")
            private String phoneticAm;
            @c_2("phonetic_en")
            private String phoneticEn;
            @c_2("time")
            private Integer time;

            public String getId() {
                return id;
            }

            public String getMeaning() {
                return meaning;
            }

            public String getPhoneticAm() {
                return phoneticAm;
            }

            public String getPhoneticEn() {
                return phoneticEn;
            }

            public Integer getScore() {
                return score;
            }

            public String getText() {
                return text;
            }

            public Integer getTime() {
                return time;
            }

            public String getVoicePath() {
                return voicePath;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMeaning(String meaning) {
                this.meaning = meaning;
            }

            public void setPhoneticAm(String phoneticAm) {
                this.phoneticAm = phoneticAm;
            }

            public void setPhoneticEn(String phoneticEn) {
                this.phoneticEn = phoneticEn;
            }

            public void setScore(Integer score) {
                this.score = score;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTime(Integer time) {
                this.time = time;
            }

            public void setVoicePath(String voicePath) {
                this.voicePath = voicePath;
            }
        }
    }
}
