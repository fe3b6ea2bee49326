/*
 * Gson target for a response whose "info" object holds a "tests" array, each element becoming a
 * TestsBean with id, text, voice_path, score, meaning, two phonetic strings and time. It mirrors
 * the entry fields of PracticeTestsDcBean but has no words array, and these classes do not
 * implement Serializable, so Java object serialization of an instance throws
 * NotSerializableException. A typical read is getInfo().getTests().get(0).getVoicePath(), where
 * info or tests may be null when their keys are missing.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PracticeTestsDcGdBean {

    @SerializedName("info")
    private InfoBean info;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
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
         * An array here, so a payload with a single object under "tests" does not fit this type;
         * the getter returns the stored list itself, not a copy.
         */
        @SerializedName("tests")
        private List<TestsBean> tests;

        public List<TestsBean> getTests() {
            return tests;
        }

        public void setTests(List<TestsBean> tests) {
            this.tests = tests;
        }

        public static class TestsBean {

            @SerializedName("id")
            private String id;
            @SerializedName("text")
            private String text;
            @SerializedName("voice_path")
            private String voicePath;
            /**
             * score and time are boxed Integer and stay null when absent, so unboxing them needs a
             * null check first.
             */
            @SerializedName("score")
            private Integer score;
            @SerializedName("meaning")
            private String meaning;
            @SerializedName("phonetic_am")
            private String phoneticAm;
            /**
             * phonetic_en and phonetic_am are independent keys; either may be null while the other
             * is set.
             */
            @SerializedName("phonetic_en")
            private String phoneticEn;
            @SerializedName("time")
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
