/*
 * Gson-mapped knowledge list without paging: _ip, _server and the knowledges array at the top, and
 * each entry with its own weikes array, each mapped key bound through @SerializedName. It mirrors
 * KnowledgeByKDTJBean with fewer fields, yet its nested classes are separate types. Objects
 * therefore cannot be passed between the two without copying field by field.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KnowledgeByUnitBean {
    @SerializedName("_ip")
    private String ip;
    /**
     * Null rather than empty when the response omits knowledges; getKnowledges returns the stored
     * list itself.
     */
    @SerializedName("knowledges")
    private List<KnowledgesBean> knowledges;
    @SerializedName("_server")
    private String server;

    public String getIp() {
        return ip;
    }

    public List<KnowledgesBean> getKnowledges() {
        return knowledges;
    }

    public String getServer() {
        return server;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setKnowledges(List<KnowledgesBean> knowledges) {
        this.knowledges = knowledges;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Static nested entry type; compared with the KDTJ entry it has count but no category,
     * category_id, score or time.
     */
    public static class KnowledgesBean {
        /**
         * count is a String here, so totals need Integer.parseInt, which throws
         * NumberFormatException on text that is not a number.
         */
        @SerializedName("count")
        private String count;
        @SerializedName("id")
        private String id;
        /**
         * id and knowledge_id are read from separate keys, and nothing here links them.
         */
        @SerializedName("knowledge_id")
        private String knowledgeId;
        /**
         * The only boxed number in this entry; a missing knowledge_type makes getKnowledgeType()
         * return null, and unboxing it throws NullPointerException.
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
        @SerializedName("text")
        private String text;
        @SerializedName("voice_path")
        private String voicePath;
        /**
         * weikes stays null when the entry has no weikes key; iterate only after a null check.
         */
        @SerializedName("weikes")
        private List<WeikesBean> weikes;
        /**
         * Unannotated, so Gson maps it from a JSON key literally named isShow if one is present.
         * Otherwise it keeps its default false, and isShow/setShow expose it as the bean property
         * show.
         */
        private boolean isShow;

        public String getCount() {
            return count;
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

        public String getText() {
            return text;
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

        public void setCount(String count) {
            this.count = count;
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

        /**
         * The parameter is named show, which lets the unqualified assignment target the isShow
         * field.
         */
        public void setShow(boolean show) {
            isShow = show;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setVoicePath(String voicePath) {
            this.voicePath = voicePath;
        }

        public void setWeikes(List<WeikesBean> weikes) {
            this.weikes = weikes;
        }

        /**
         * Nine-field weikes element that lacks the grade_id, unit_id and version_id keys of the
         * KDTJ variant, so Gson drops those values if the response sends them.
         */
        public static class WeikesBean {
            @SerializedName("core")
            private String core;
            @SerializedName("difficult")
            private String difficult;
            /**
             * All fields are Strings, so numeric JSON values under these keys arrive as their
             * text.
             */
            @SerializedName("file_name")
            private String fileName;
            /**
             * freeWeike is text, not a flag; any decision on it means comparing strings.
             */
            @SerializedName("free_weike")
            private String freeWeike;
            @SerializedName("id")
            private String id;
            @SerializedName("introduction")
            private String introduction;
            @SerializedName("md5")
            private String md5;
            @SerializedName("tags")
            private String tags;
            /**
             * wordFrequency is text too; ordering entries by it needs parsing first.
             */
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
             * Stores the value as given, null included; like every setter here, it does no copying
             * or checking.
             */
            public void setWordFrequency(String wordFrequency) {
                this.wordFrequency = wordFrequency;
            }
        }
    }
}
