/*
 * Describes a Gson-mapped response that pairs each word id with its level statistics and a list of
 * related weike entries. The top level holds _ip, _server and the words list; each WordsBean holds
 * one level_app object and one weikes list, both built from static nested classes.
 * UserWordpartLevelsBean.DataBean keeps level, practice_times and right_times as strings, whereas
 * LevelAppBean holds them as Integer.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WordWeikeAndLevelBean {

    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * Null when words is absent; getWords returns the stored list, so check before looping.
     */
    @SerializedName("words")
    private List<WordsBean> words;

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setWords(List<WordsBean> words) {
        this.words = words;
    }

    public static class WordsBean {

        /**
         * A single object, not a list; null when level_app is missing, so test getLevelApp()
         * before reading its values.
         */
        @SerializedName("level_app")
        private LevelAppBean levelApp;
        @SerializedName("word_id")
        private String wordId;
        /**
         * An empty JSON array gives an empty list, but a missing key gives null.
         */
        @SerializedName("weikes")
        private List<WeikesBean> weikes;

        public LevelAppBean getLevelApp() {
            return levelApp;
        }

        public List<WeikesBean> getWeikes() {
            return weikes;
        }

        public String getWordId() {
            return wordId;
        }

        public void setLevelApp(LevelAppBean levelApp) {
            this.levelApp = levelApp;
        }

        public void setWeikes(List<WeikesBean> weikes) {
            this.weikes = weikes;
        }

        public void setWordId(String wordId) {
            this.wordId = wordId;
        }

        /**
         * Boxed Integers tell a missing key (null) apart from 0; unboxing null, as in int lv =
         * app.getLevel(), throws NullPointerException.
         */
        public static class LevelAppBean {

            @SerializedName("level")
            private Integer level;
            @SerializedName("practice_times")
            private Integer practiceTimes;
            /**
             * For a ratio, check that practiceTimes is non-null and non-zero and divide as double:
             * 3 right out of 4 gives 0.75, while int division gives 0.
             */
            @SerializedName("right_times")
            private Integer rightTimes;

            public Integer getLevel() {
                return level;
            }

            public Integer getPracticeTimes() {
                return practiceTimes;
            }

            public Integer getRightTimes() {
                return rightTimes;
            }

            public void setLevel(Integer level) {
                this.level = level;
            }

            public void setPracticeTimes(Integer practiceTimes) {
                this.practiceTimes = practiceTimes;
            }

            public void setRightTimes(Integer rightTimes) {
                this.rightTimes = rightTimes;
            }
        }

        public static class WeikesBean {

            /**
             * Typed Object, so Gson picks the runtime type from the JSON: text becomes String, a
             * number Double, an object a map and an array a list; test with instanceof before use.
             */
            @SerializedName("introduction")
            private Object introduction;
            @SerializedName("tags")
            private String tags;
            /**
             * unit_id, version_id and grade_id arrive as strings, so convert them before comparing
             * them with int ids such as VersionInfo.getVersionId().
             */
            @SerializedName("unit_id")
            private String unitId;
            @SerializedName("version_id")
            private String versionId;
            @SerializedName("difficult")
            private String difficult;
            @SerializedName("word_frequency")
            private String wordFrequency;
            @SerializedName("grade_id")
            private String gradeId;
            @SerializedName("id")
            private String id;
            @SerializedName("core")
            private String core;
            @SerializedName("file_name")
            private String fileName;
            @SerializedName("free_weike")
            private String freeWeike;

            public Object getIntroduction() {
                return introduction;
            }

            public String getTags() {
                return tags;
            }

            public String getUnitId() {
                return unitId;
            }

            public String getVersionId() {
                return versionId;
            }

            public String getDifficult() {
                return difficult;
            }

            public String getWordFrequency() {
                return wordFrequency;
            }

            public String getGradeId() {
                return gradeId;
            }

            public String getId() {
                return id;
            }

            public String getCore() {
                return core;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFreeWeike() {
                return freeWeike;
            }

            public void setIntroduction(Object introduction) {
                this.introduction = introduction;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setVersionId(String versionId) {
                this.versionId = versionId;
            }

            public void setDifficult(String difficult) {
                this.difficult = difficult;
            }

            public void setWordFrequency(String wordFrequency) {
                this.wordFrequency = wordFrequency;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setCore(String core) {
                this.core = core;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setFreeWeike(String freeWeike) {
                this.freeWeike = freeWeike;
            }
        }
    }
}
