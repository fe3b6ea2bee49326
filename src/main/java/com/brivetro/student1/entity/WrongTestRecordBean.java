/*
 * Maps a wrong-test record response through Gson's @SerializedName keys into three parts, plus the
 * _ip and _server values. The parts are the knowledge points involved (words, grammar items and an
 * untyped phrase list), a practice count, and the list of earlier practice attempts. The types
 * only hold data: no method reads one field to compute another. The count is therefore never
 * checked against the list length, and ids shared between words and grammars are never checked
 * against each other.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WrongTestRecordBean {

    @SerializedName("knowledges")
    private KnowledgesBean knowledges;
    /**
     * The JSON keys _ip and _server start with an underscore but map to ip and server, so the
     * accessors are getIp and getServer.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * A boxed Integer, so it is null when the key is missing or null in the JSON. Unboxing it, for
     * example in getPracticeNum() > 0, then throws NullPointerException.
     */
    @SerializedName("practice_num")
    private Integer practiceNum;
    @SerializedName("practice_record")
    private List<PracticeRecordBean> practiceRecord;

    public String getIp() {
        return ip;
    }

    public KnowledgesBean getKnowledges() {
        return knowledges;
    }

    public Integer getPracticeNum() {
        return practiceNum;
    }

    public List<PracticeRecordBean> getPracticeRecord() {
        return practiceRecord;
    }

    public String getServer() {
        return server;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setKnowledges(KnowledgesBean knowledges) {
        this.knowledges = knowledges;
    }

    public void setPracticeNum(Integer practiceNum) {
        this.practiceNum = practiceNum;
    }

    public void setPracticeRecord(List<PracticeRecordBean> practiceRecord) {
        this.practiceRecord = practiceRecord;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public static class KnowledgesBean {
        /**
         * The element type is a wildcard, so Gson builds each element from the JSON value itself:
         * objects become maps, numbers Double, and strings String. Callers inspect each element's
         * type before using it.
         */
        @SerializedName("phrases")
        private List<?> phrases;
        /**
         * The key is the singular word while grammars and phrases are plural, and Gson fills the
         * list only when the key matches exactly.
         */
        @SerializedName("word")
        private List<WordBean> word;
        @SerializedName("grammars")
        private List<GrammarsBean> grammars;

        public List<GrammarsBean> getGrammars() {
            return grammars;
        }

        public List<?> getPhrases() {
            return phrases;
        }

        public List<WordBean> getWord() {
            return word;
        }

        public void setGrammars(List<GrammarsBean> grammars) {
            this.grammars = grammars;
        }

        public void setPhrases(List<?> phrases) {
            this.phrases = phrases;
        }

        public void setWord(List<WordBean> word) {
            this.word = word;
        }

        /**
         * One vocabulary knowledge point. knowledgeType, score and time are boxed Integers and are
         * null when their keys are absent, just like practiceNum, while the ids stay strings.
         */
        public static class WordBean {

            @SerializedName("category")
            private String category;
            @SerializedName("category_id")
            private String categoryId;
            @SerializedName("id")
            private String id;
            @SerializedName("knowledge_id")
            private String knowledgeId;
            @SerializedName("knowledge_type")
            private Integer knowledgeType;
            @SerializedName("score")
            private Integer score;
            @SerializedName("text")
            private String text;
            @SerializedName("time")
            private Integer time;
            @SerializedName("meaning")
            private String meaning;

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

            public String getMeaning() {
                return meaning;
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

            public void setMeaning(String meaning) {
                this.meaning = meaning;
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
        }

        /**
         * One grammar knowledge point. Unlike WordBean it has paperId and no score, time, category
         * or meaning, so code that handles both kinds cannot read one through the other's getters.
         */
        public static class GrammarsBean {

            @SerializedName("id")
            private String id;
            @SerializedName("text")
            private String text;
            @SerializedName("knowledge_id")
            private String knowledgeId;
            @SerializedName("knowledge_type")
            private Integer knowledgeType;
            @SerializedName("paper_id")
            private String paperId;

            public String getId() {
                return id;
            }

            public String getKnowledgeId() {
                return knowledgeId;
            }

            public Integer getKnowledgeType() {
                return knowledgeType;
            }

            public String getPaperId() {
                return paperId;
            }

            public String getText() {
                return text;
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

            public void setPaperId(String paperId) {
                this.paperId = paperId;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    /**
     * One earlier attempt. answer and completeTime are raw strings, so any splitting of the answer
     * or parsing of the time is left to callers.
     */
    public static class PracticeRecordBean {

        @SerializedName("answer")
        private String answer;
        @SerializedName("practice_record_id")
        private String practiceRecordId;
        @SerializedName("complete_time")
        private String completeTime;

        public String getAnswer() {
            return answer;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public String getPracticeRecordId() {
            return practiceRecordId;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public void setPracticeRecordId(String practiceRecordId) {
            this.practiceRecordId = practiceRecordId;
        }
    }
}
