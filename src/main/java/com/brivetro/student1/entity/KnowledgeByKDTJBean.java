/*
 * Gson-mapped page of knowledge entries: the top level carries _ip, _server, page and total_page
 * next to the knowledges list, and each entry carries its own weikes list. Every field except
 * isShow names its JSON key through @SerializedName. The getters read the parsed tree, and the
 * setters let code replace parts of it afterwards.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KnowledgeByKDTJBean {
    @SerializedName("_ip")
    private String ip;
    /**
     * Null when the key is absent or null in the JSON, not an empty list; check before iterating.
     */
    @SerializedName("knowledges")
    private List<KnowledgesBean> knowledges;
    /**
     * page and totalPage are boxed Integers, so a response without them yields null. For example,
     * if total_page is missing, getTotalPage() returns null and page < getTotalPage() throws
     * NullPointerException on unboxing.
     */
    @SerializedName("page")
    private Integer page;
    @SerializedName("_server")
    private String server;
    @SerializedName("total_page")
    private Integer totalPage;

    public String getIp() {
        return ip;
    }

    public List<KnowledgesBean> getKnowledges() {
        return knowledges;
    }

    public Integer getPage() {
        return page;
    }

    public String getServer() {
        return server;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setKnowledges(List<KnowledgesBean> knowledges) {
        this.knowledges = knowledges;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Static nested class, so it can be created without an outer instance; it shares its simple
     * name with KnowledgeByUnitBean.KnowledgesBean but is a separate type, with score, time and
     * category that the other lacks.
     */
    public static class KnowledgesBean {
        @SerializedName("category")
        private String category;
        /**
         * Ids and counts such as category_id, level and practice_times are Strings, so numeric
         * comparison needs parsing, for example Integer.parseInt(level), which throws
         * NumberFormatException on text that is not a number.
         */
        @SerializedName("category_id")
        private String categoryId;
        /**
         * Both id and knowledge_id are mapped; they are distinct keys, and this class does not
         * relate them.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("knowledge_id")
        private String knowledgeId;
        /**
         * knowledgeType, score and time are boxed Integers; unboxing one that the response omitted
         * throws NullPointerException.
         */
        @SerializedName("knowledge_type")
        private Integer knowledgeType;
        @SerializedName("last_time")
        private String lastTime;
        @SerializedName("level")
        private String level;
        @SerializedName("meaning")
        private String meaning;
        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("practice_times")
        private String practiceTimes;
        @SerializedName("score")
        private Integer score;
        @SerializedName("text")
        private String text;
        @SerializedName("time")
        private Integer time;
        /**
         * voicePath is kept as the raw string from the response; nothing here resolves or checks
         * it.
         */
        @SerializedName("voice_path")
        private String voicePath;
        @SerializedName("weikes")
        private List<WeikesBean> weikes;
        private boolean isShow;

        public String getCategory() {
            return category;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getId() {
            return id;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public Integer getKnowledgeType() {
            return knowledgeType;
        }

        public String getLastTime() {
            return lastTime;
        }

        public String getLevel() {
            return level;
        }

        public String getMeaning() {
            return meaning;
        }

        public String getPaperId() {
            return paperId;
        }

        public String getPracticeTimes() {
            return practiceTimes;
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

        public List<WeikesBean> getWeikes() {
            return weikes;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledgeType(Integer knowledgeType) {
            this.knowledgeType = knowledgeType;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setPracticeTimes(String practiceTimes) {
            this.practiceTimes = practiceTimes;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        /**
         * The setter parameter is named show, so the bare assignment reaches the field isShow.
         */
        public void setShow(boolean show) {
            isShow = show;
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

        public void setWeikes(List<WeikesBean> weikes) {
            this.weikes = weikes;
        }

        /**
         * Static nested type for one weikes element; unlike the KnowledgeByUnitBean version it
         * also maps grade_id, unit_id and version_id.
         */
        public static class WeikesBean {
            /**
             * Every field is a String, including id, so Gson reads a JSON number under these keys
             * as its text.
             */
            @SerializedName("core")
            private String core;
            @SerializedName("difficult")
            private String difficult;
            @SerializedName("file_name")
            private String fileName;
            /**
             * freeWeike is a String rather than a boolean, so callers must compare its text to
             * decide anything from it.
             */
            @SerializedName("free_weike")
            private String freeWeike;
            @SerializedName("id")
            private String id;
            /**
             * These three keys exist only in this variant of WeikesBean; code moving between the
             * two knowledge beans cannot rely on them.
             */
            @SerializedName("grade_id")
            private String gradeId;
            @SerializedName("unit_id")
            private String unitId;
            @SerializedName("version_id")
            private String versionId;
            @SerializedName("introduction")
            private String introduction;
            /**
             * md5 is carried as given; nothing here computes or verifies it.
             */
            @SerializedName("md5")
            private String md5;
            @SerializedName("tags")
            private String tags;
            @SerializedName("word_frequency")
            private String wordFrequency;

            public String getCore() {
                return core;
            }

            public String getDifficult() {
                return difficult;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFreeWeike() {
                return freeWeike;
            }

            public String getId() {
                return id;
            }

            public String getGradeId() {
                return gradeId;
            }

            public String getUnitId() {
                return unitId;
            }

            public String getVersionId() {
                return versionId;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getMd5() {
                return md5;
            }

            public String getTags() {
                return tags;
            }

            public String getWordFrequency() {
                return wordFrequency;
            }

            public void setCore(String core) {
                this.core = core;
            }

            public void setDifficult(String difficult) {
                this.difficult = difficult;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setFreeWeike(String freeWeike) {
                this.freeWeike = freeWeike;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setVersionId(String versionId) {
                this.versionId = versionId;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            /**
             * Like the other setters, it assigns without copying or checking, so a null is stored
             * as is.
             */
            public void setWordFrequency(String wordFrequency) {
                this.wordFrequency = wordFrequency;
            }
        }
    }
}
