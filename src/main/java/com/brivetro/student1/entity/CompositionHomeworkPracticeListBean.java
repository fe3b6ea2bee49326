/*
 * Holds a JSON payload of practice records as bound by Gson: the top level has _ip and _server
 * strings and a list of ListBean records, and each record carries text fields plus a list of
 * CompositionArr2Bean items with per-item counts, scores and text. Each @SerializedName fixes the
 * JSON key, so a Java field can be renamed freely but changing an annotation string breaks the
 * mapping for that value. Accessors are plain get/set pairs with no checks or copies, so any
 * object or boxed field is null when its key is absent, and only getters backed by primitive
 * fields can never return null.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as do both nested classes: Java serialization of this object walks into
 * every ListBean and CompositionArr2Bean it reaches, and a nested class lacking the interface
 * would make writeObject throw NotSerializableException.
 */
public class CompositionHomeworkPracticeListBean implements Serializable {

    /**
     * The leading underscore exists only in the JSON key _ip; without this annotation Gson would
     * look for a key named ip and leave the field null.
     */
    @SerializedName("_ip")
    private String ip;
    /**
     * Null when the payload has no list key, but an empty list for an empty JSON array, so callers
     * must handle both cases before iterating.
     */
    @SerializedName("list")
    private List<ListBean> list;
    @SerializedName("_server")
    private String server;

    public String getIp() {
        return ip;
    }

    /**
     * Returns the held list itself with no copy, so adding or removing through the result changes
     * this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public String getServer() {
        return server;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Stores the caller's list by reference; later changes to that list show through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * One practice record. Every scalar here is a String, including values named like numbers or
     * times such as score, unit, duration_time and the keys ending in _time, so arithmetic or date
     * handling needs explicit parsing by the caller.
     */
    public static class ListBean implements Serializable {

        @SerializedName("comment")
        private String comment;
        @SerializedName("complete_time")
        private String completeTime;
        @SerializedName("unit")
        private String unit;
        /**
         * Text, not a number: comparing two scores as strings puts "9" after "10", so parse them,
         * e.g. with Float.parseFloat, before sorting or comparing.
         */
        @SerializedName("score")
        private String score;
        /**
         * The keys temp1, temp2 and temp3 are bound as they stand; nothing in this class gives
         * them a fixed meaning or format.
         */
        @SerializedName("temp1")
        private String temp1;
        @SerializedName("temp2")
        private String temp2;
        @SerializedName("temp3")
        private String temp3;
        /**
         * Bound to the key id, separate from practice_id, user_id, grade_id and version_id below;
         * all of them are strings, so compare them with equals, not ==.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("duration_time")
        private String durationTime;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("practice_id")
        private String practiceId;
        /**
         * ascore is bound separately from score; both are strings and nothing here ties one value
         * to the other.
         */
        @SerializedName("ascore")
        private String ascore;
        @SerializedName("config")
        private String config;
        @SerializedName("practice_type")
        private String practiceType;
        @SerializedName("grade_id")
        private String gradeId;
        @SerializedName("version_id")
        private String versionId;
        @SerializedName("store_time")
        private String storeTime;
        @SerializedName("submit_time")
        private String submitTime;
        /**
         * Mapped element by element to CompositionArr2Bean; null when composition_arr2 is absent
         * from the JSON.
         */
        @SerializedName("composition_arr2")
        private List<CompositionArr2Bean> compositionArr2;

        private boolean isCheck;

        /**
         * Held as a String rather than a boolean, so any test on it compares text values; null
         * means the is_comment key was absent.
         */
        @SerializedName("is_comment")
        private String isComment;

        public String getAscore() {
            return ascore;
        }

        public String getComment() {
            return comment;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public List<CompositionArr2Bean> getCompositionArr2() {
            return compositionArr2;
        }

        public String getConfig() {
            return config;
        }

        public String getDurationTime() {
            return durationTime;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getId() {
            return id;
        }

        public String getPracticeId() {
            return practiceId;
        }

        public String getPracticeType() {
            return practiceType;
        }

        public String getScore() {
            return score;
        }

        public String getStoreTime() {
            return storeTime;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getTemp1() {
            return temp1;
        }

        public String getTemp2() {
            return temp2;
        }

        public String getTemp3() {
            return temp3;
        }

        public String getUnit() {
            return unit;
        }

        public String getUserId() {
            return userId;
        }

        public String getVersionId() {
            return versionId;
        }

        public void setAscore(String ascore) {
            this.ascore = ascore;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public void setCompositionArr2(List<CompositionArr2Bean> compositionArr2) {
            this.compositionArr2 = compositionArr2;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setDurationTime(String durationTime) {
            this.durationTime = durationTime;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPracticeId(String practiceId) {
            this.practiceId = practiceId;
        }

        public void setPracticeType(String practiceType) {
            this.practiceType = practiceType;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStoreTime(String storeTime) {
            this.storeTime = storeTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public void setTemp1(String temp1) {
            this.temp1 = temp1;
        }

        public void setTemp2(String temp2) {
            this.temp2 = temp2;
        }

        public void setTemp3(String temp3) {
            this.temp3 = temp3;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        /**
         * With the field named isCheck, this getter and setCheck follow the JavaBean boolean
         * pattern for a property called check; Gson ignores these methods and reads and writes the
         * field directly.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getIsComment() {
            return isComment;
        }

        public void setIsComment(String isComment) {
            this.isComment = isComment;
        }

        /**
         * Per-item values whose types vary: counts are boxed Integer, several scores are boxed
         * Float, and avgWordLen, grammarScore and avgSentenceLen are primitives. A missing boxed
         * value reads as null, while a missing primitive stays at its default of 0, so a 0 from a
         * primitive getter can't be told apart from an absent key.
         */
        public static class CompositionArr2Bean implements Serializable {

            @SerializedName("score")
            private String score;
            /**
             * is_answer_img is kept as a String, not a boolean, so any check against it compares
             * text.
             */
            @SerializedName("is_answer_img")
            private String isAnswerImg;
            /**
             * Boxed so an absent count is null; unboxing it in arithmetic, e.g.
             * getSentenceSimpleCount() + 1, then throws NullPointerException, and the same holds
             * for the other Integer counts here.
             */
            @SerializedName("sentence_simple_count")
            private Integer sentenceSimpleCount;
            /**
             * Boxed Float, like structureScore and topicScore, so all three are null when absent,
             * whereas grammarScore below is a primitive double that reads 0.0 instead.
             */
            @SerializedName("word_score")
            private Float wordScore;
            @SerializedName("id")
            private String id;
            /**
             * Kept as a String although the other counts are Integer, so adding it to them needs
             * Integer.parseInt first, which throws NumberFormatException on null or non-digit
             * text.
             */
            @SerializedName("conjunction_word_count")
            private String conjunctionWordCount;
            @SerializedName("test_id")
            private String testId;
            @SerializedName("test_str")
            private String testStr;
            @SerializedName("answer")
            private String answer;
            @SerializedName("sentence_compound_count")
            private Integer sentenceCompoundCount;
            /**
             * Primitive double: a missing avg_word_len key leaves 0.0, and getAvgWordLen never
             * returns null.
             */
            @SerializedName("avg_word_len")
            private double avgWordLen;
            @SerializedName("zhibi_pigai")
            private String zhibiPigai;
            @SerializedName("structure_score")
            private Float structureScore;
            @SerializedName("topic_score")
            private Float topicScore;
            /**
             * Raw string bound to structure_score_html; no parsing or escaping happens here, so
             * code that shows it gets the text exactly as it arrived, and the same holds for the
             * other _html fields.
             */
            @SerializedName("structure_score_html")
            private String structureScoreHtml;
            @SerializedName("composition1")
            private String composition1;
            @SerializedName("composition2")
            private String composition2;
            @SerializedName("composition3")
            private String composition3;
            /**
             * Primitive float behind a Float getter and setter, which box and unbox it on each
             * call.
             */
            @SerializedName("avg_sentence_len")
            private float avgSentenceLen;
            @SerializedName("grammar_score")
            private double grammarScore;
            @SerializedName("sentence_compound_complex_count")
            private Integer sentenceCompoundComplexCount;
            @SerializedName("topic_score_html")
            private String topicScoreHtml;
            @SerializedName("summary")
            private String summary;
            @SerializedName("sentence_complex_count")
            private Integer sentenceComplexCount;
            @SerializedName("word_count")
            private Integer wordCount;
            @SerializedName("sentence_count")
            private Integer sentenceCount;
            @SerializedName("word_score_html")
            private String wordScoreHtml;
            @SerializedName("unique_word")
            private Integer uniqueWord;
            @SerializedName("grammar_score_html")
            private String grammarScoreHtml;
            /**
             * The wildcard leaves the element type open, so Gson fills the list with its generic
             * values (maps for objects, lists for arrays, Double for numbers, String for text) and
             * callers must cast each element.
             */
            @SerializedName("pigai_page_arr")
            private List<?> pigaiPageArr;
            /**
             * Integer, unlike the String score at the top of this class; an absent list_score
             * gives null.
             */
            @SerializedName("list_score")
            private Integer listScore;
            @SerializedName("answer_img_url")
            private String answerImgUrl;

            public String getAnswer() {
                return answer;
            }

            public String getAnswerImgUrl() {
                return answerImgUrl;
            }

            /**
             * Boxes the primitive field, so the result is never null even when avg_sentence_len
             * was absent; it is 0.0 then.
             */
            public Float getAvgSentenceLen() {
                return avgSentenceLen;
            }

            public double getAvgWordLen() {
                return avgWordLen;
            }

            public String getComposition1() {
                return composition1;
            }

            public String getComposition2() {
                return composition2;
            }

            public String getComposition3() {
                return composition3;
            }

            public String getConjunctionWordCount() {
                return conjunctionWordCount;
            }

            public double getGrammarScore() {
                return grammarScore;
            }

            public String getGrammarScoreHtml() {
                return grammarScoreHtml;
            }

            public String getId() {
                return id;
            }

            public String getIsAnswerImg() {
                return isAnswerImg;
            }

            public Integer getListScore() {
                return listScore;
            }

            /**
             * Element types are unknown at compile time, so check each element with instanceof
             * before casting.
             */
            public List<?> getPigaiPageArr() {
                return pigaiPageArr;
            }

            public String getScore() {
                return score;
            }

            public Integer getSentenceComplexCount() {
                return sentenceComplexCount;
            }

            public Integer getSentenceCompoundComplexCount() {
                return sentenceCompoundComplexCount;
            }

            public Integer getSentenceCompoundCount() {
                return sentenceCompoundCount;
            }

            public Integer getSentenceCount() {
                return sentenceCount;
            }

            public Integer getSentenceSimpleCount() {
                return sentenceSimpleCount;
            }

            public Float getStructureScore() {
                return structureScore;
            }

            public String getStructureScoreHtml() {
                return structureScoreHtml;
            }

            public String getSummary() {
                return summary;
            }

            public String getTestId() {
                return testId;
            }

            public String getTestStr() {
                return testStr;
            }

            public Float getTopicScore() {
                return topicScore;
            }

            public String getTopicScoreHtml() {
                return topicScoreHtml;
            }

            public Integer getUniqueWord() {
                return uniqueWord;
            }

            public Integer getWordCount() {
                return wordCount;
            }

            public Float getWordScore() {
                return wordScore;
            }

            public String getWordScoreHtml() {
                return wordScoreHtml;
            }

            public String getZhibiPigai() {
                return zhibiPigai;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setAnswerImgUrl(String answerImgUrl) {
                this.answerImgUrl = answerImgUrl;
            }

            /**
             * Unboxes the argument into the primitive field, so passing null throws
             * NullPointerException.
             */
            public void setAvgSentenceLen(Float avgSentenceLen) {
                this.avgSentenceLen = avgSentenceLen;
            }

            public void setAvgWordLen(double avgWordLen) {
                this.avgWordLen = avgWordLen;
            }

            public void setComposition1(String composition1) {
                this.composition1 = composition1;
            }

            public void setComposition2(String composition2) {
                this.composition2 = composition2;
            }

            public void setComposition3(String composition3) {
                this.composition3 = composition3;
            }

            public void setConjunctionWordCount(String conjunctionWordCount) {
                this.conjunctionWordCount = conjunctionWordCount;
            }

            public void setGrammarScore(double grammarScore) {
                this.grammarScore = grammarScore;
            }

            public void setGrammarScoreHtml(String grammarScoreHtml) {
                this.grammarScoreHtml = grammarScoreHtml;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsAnswerImg(String isAnswerImg) {
                this.isAnswerImg = isAnswerImg;
            }

            public void setListScore(Integer listScore) {
                this.listScore = listScore;
            }

            public void setPigaiPageArr(List<?> pigaiPageArr) {
                this.pigaiPageArr = pigaiPageArr;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setSentenceComplexCount(Integer sentenceComplexCount) {
                this.sentenceComplexCount = sentenceComplexCount;
            }

            public void setSentenceCompoundComplexCount(Integer sentenceCompoundComplexCount) {
                this.sentenceCompoundComplexCount = sentenceCompoundComplexCount;
            }

            public void setSentenceCompoundCount(Integer sentenceCompoundCount) {
                this.sentenceCompoundCount = sentenceCompoundCount;
            }

            public void setSentenceCount(Integer sentenceCount) {
                this.sentenceCount = sentenceCount;
            }

            public void setSentenceSimpleCount(Integer sentenceSimpleCount) {
                this.sentenceSimpleCount = sentenceSimpleCount;
            }

            public void setStructureScore(Float structureScore) {
                this.structureScore = structureScore;
            }

            public void setStructureScoreHtml(String structureScoreHtml) {
                this.structureScoreHtml = structureScoreHtml;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTestId(String testId) {
                this.testId = testId;
            }

            public void setTestStr(String testStr) {
                this.testStr = testStr;
            }

            public void setTopicScore(Float topicScore) {
                this.topicScore = topicScore;
            }

            public void setTopicScoreHtml(String topicScoreHtml) {
                this.topicScoreHtml = topicScoreHtml;
            }

            public void setUniqueWord(Integer uniqueWord) {
                this.uniqueWord = uniqueWord;
            }

            public void setWordCount(Integer wordCount) {
                this.wordCount = wordCount;
            }

            public void setWordScore(Float wordScore) {
                this.wordScore = wordScore;
            }

            public void setWordScoreHtml(String wordScoreHtml) {
                this.wordScoreHtml = wordScoreHtml;
            }

            public void setZhibiPigai(String zhibiPigai) {
                this.zhibiPigai = zhibiPigai;
            }
        }
    }
}
