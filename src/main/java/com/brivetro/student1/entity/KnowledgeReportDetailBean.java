/*
 * Holds one knowledge report as Gson reads it from JSON: a Count summary, a length value, the _ip
 * and _server strings, and a list of Knowledge entries, each carrying its own list of Weikes
 * entries. Every field is bound to its JSON key by @SerializedName, so a Java field can be renamed
 * freely. A changed key string leaves the field at its default, because Gson skips keys it cannot
 * match. The three levels are nested static classes with no logic of their own; callers reach the
 * data top-down through getKnowledges() and then getWeikes().
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * None of the types in this file implements Serializable, so passing an instance to
 * ObjectOutputStream.writeObject throws NotSerializableException.
 */
public class KnowledgeReportDetailBean {
    /**
     * Decoded from the JSON object under "count"; it is null when the response lacks that key, so
     * read its counters only after a null check.
     */
    @SerializedName("count")
    private Count count;
    /**
     * Boxed Integer, so an absent or JSON null "length" leaves it null rather than 0, and unboxing
     * it into an int without a check throws NullPointerException.
     */
    @SerializedName("length")
    private Integer length;
    /**
     * The JSON key has a leading underscore that the Java name drops; the other response beans in
     * this package map the same "_ip" and "_server" pair.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * Entries keep the order of the JSON array; the field is null, not empty, when the key is
     * missing, so loops need a null check first.
     */
    @SerializedName("knowledges")
    private List<Knowledge> knowledges;

    public Count getCount() {
        return count;
    }

    public Integer getLength() {
        return length;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    /**
     * Returns the held list itself, not a copy, so edits made through it change this bean for
     * every other holder too.
     */
    public List<Knowledge> getKnowledges() {
        return knowledges;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible through getKnowledges().
     */
    public void setKnowledges(List<Knowledge> knowledges) {
        this.knowledges = knowledges;
    }

    /**
     * Every counter here except unmasterCount is a String, so arithmetic needs a parse first:
     * Integer.parseInt(getTotalCount()) turns "12" into 12, while a null or non-numeric value
     * throws NumberFormatException.
     */
    public static class Count {
        @SerializedName("id")
        private String id;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("month")
        private String month;
        @SerializedName("level")
        private String level;
        @SerializedName("practice_times")
        private String practiceTimes;
        @SerializedName("right_times")
        private String rightTimes;
        @SerializedName("total_count")
        private String totalCount;
        @SerializedName("master_count")
        private String masterCount;
        /**
         * The only counter typed as Integer; it needs a null check before unboxing rather than a
         * parse, and it is null when the key is absent.
         */
        @SerializedName("unmaster_count")
        private Integer unmasterCount;
        /**
         * Both timestamps stay as the raw strings sent; nothing in this class parses them as
         * dates, so their format is whatever the JSON carries.
         */
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("updated_at")
        private String updatedAt;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getMonth() {
            return month;
        }

        public String getLevel() {
            return level;
        }

        public String getPracticeTimes() {
            return practiceTimes;
        }

        public String getRightTimes() {
            return rightTimes;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getMasterCount() {
            return masterCount;
        }

        public Integer getUnmasterCount() {
            return unmasterCount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPracticeTimes(String practiceTimes) {
            this.practiceTimes = practiceTimes;
        }

        public void setRightTimes(String rightTimes) {
            this.rightTimes = rightTimes;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public void setMasterCount(String masterCount) {
            this.masterCount = masterCount;
        }

        public void setUnmasterCount(Integer unmasterCount) {
            this.unmasterCount = unmasterCount;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }

    /**
     * One knowledge item; its identifiers are Strings, while changeFlag, pindex and knowledgeType
     * are boxed Integers that stay null when their keys are absent.
     */
    public static class Knowledge {
        @SerializedName("id")
        private String id;
        @SerializedName("version_id")
        private String versionId;
        @SerializedName("grade_id")
        private String gradeId;
        @SerializedName("category_id")
        private String categoryId;
        @SerializedName("category")
        private String category;
        /**
         * text and text_str arrive under separate keys into separate fields; nothing here derives
         * one from the other, so each is read and set on its own.
         */
        @SerializedName("text")
        private String text;
        @SerializedName("text_str")
        private String textStr;
        @SerializedName("level")
        private String level;
        /**
         * Kept as the raw string from the JSON; this class neither resolves nor checks it as a
         * file path or address.
         */
        @SerializedName("voice_path")
        private String voicePath;
        /**
         * Boxed, so compare with equals or unbox after a null check; == between two Integer
         * objects compares references, and for values outside -128 to 127 two equal numbers can
         * compare unequal.
         */
        @SerializedName("change_flag")
        private Integer changeFlag;
        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("pindex")
        private Integer pindex;
        @SerializedName("knowledge_type")
        private Integer knowledgeType;
        @SerializedName("meaning")
        private String meaning;
        /**
         * Like knowledges, this list is null when the key is missing, and getWeikes() hands back
         * this same instance rather than a copy.
         */
        @SerializedName("weikes")
        private List<Weikes> weikes;

        public String getId() {
            return id;
        }

        public String getVersionId() {
            return versionId;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategory() {
            return category;
        }

        public String getText() {
            return text;
        }

        public String getTextStr() {
            return textStr;
        }

        public String getLevel() {
            return level;
        }

        public String getVoicePath() {
            return voicePath;
        }

        public Integer getChangeFlag() {
            return changeFlag;
        }

        public String getPaperId() {
            return paperId;
        }

        public Integer getPindex() {
            return pindex;
        }

        public Integer getKnowledgeType() {
            return knowledgeType;
        }

        public List<Weikes> getWeikes() {
            return weikes;
        }

        public String getMeaning() {
            return meaning;
        }
        public void setId(String id) {
            this.id = id;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextStr(String textStr) {
            this.textStr = textStr;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setVoicePath(String voicePath) {
            this.voicePath = voicePath;
        }

        public void setChangeFlag(Integer changeFlag) {
            this.changeFlag = changeFlag;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setPindex(Integer pindex) {
            this.pindex = pindex;
        }

        public void setKnowledgeType(Integer knowledgeType) {
            this.knowledgeType = knowledgeType;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }
        public void setWeikes(List<Weikes> weikes) {
            this.weikes = weikes;
        }

        /**
         * Innermost level of the report; every field is a String, including core, difficult and
         * free_weike, so checks on them compare text rather than numbers or booleans.
         */
        public static class Weikes {
            @SerializedName("id")
            private String id;
            @SerializedName("version_id")
            private String versionId;
            @SerializedName("grade_id")
            private String gradeId;
            @SerializedName("unit_id")
            private String unitId;
            @SerializedName("file_name")
            private String fileName;
            @SerializedName("core")
            private String core;
            @SerializedName("difficult")
            private String difficult;
            @SerializedName("free_weike")
            private String freeWeike;
            @SerializedName("introduction")
            private String introduction;
            /**
             * A single String, not a list: if the JSON sends an array under "tags", Gson cannot
             * read it into this field and fails with a JsonSyntaxException.
             */
            @SerializedName("tags")
            private String tags;
            @SerializedName("word_frequency")
            private String wordFrequency;

            public String getId() {
                return id;
            }

            public String getVersionId() {
                return versionId;
            }

            public String getGradeId() {
                return gradeId;
            }

            public String getUnitId() {
                return unitId;
            }

            public String getFileName() {
                return fileName;
            }

            public String getCore() {
                return core;
            }

            public String getDifficult() {
                return difficult;
            }

            public String getFreeWeike() {
                return freeWeike;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getTags() {
                return tags;
            }

            public String getWordFrequency() {
                return wordFrequency;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setVersionId(String versionId) {
                this.versionId = versionId;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setCore(String core) {
                this.core = core;
            }

            public void setDifficult(String difficult) {
                this.difficult = difficult;
            }

            public void setFreeWeike(String freeWeike) {
                this.freeWeike = freeWeike;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setWordFrequency(String wordFrequency) {
                this.wordFrequency = wordFrequency;
            }
        }
    }
}
