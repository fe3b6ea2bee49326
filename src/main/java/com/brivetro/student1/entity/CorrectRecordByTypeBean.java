/*
 * Decodes, through Gson, a JSON object whose correctRecord key holds an array of records, each of
 * which becomes one CorrectRecordBean with its fields filled by @SerializedName key mapping. The
 * outer class only wraps that list together with the _ip and _server strings. The inner class is a
 * flat record of identifiers, text results, sentence and word statistics, scores and title
 * variants, with no logic beyond getters and setters. Gson sets the fields directly, so renaming a
 * Java field is harmless while editing an annotation string changes which JSON key is read.
 * Neither class implements Serializable.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CorrectRecordByTypeBean {

    /**
     * Null when the key is missing and empty when the JSON array is empty, so callers iterating it
     * must handle both cases.
     */
    @SerializedName("correctRecord")
    private List<CorrectRecordBean> correctRecord;
    /**
     * The _ip and _server keys sit beside correctRecord at the top level, not inside each record.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean's
     * contents.
     */
    public List<CorrectRecordBean> getCorrectRecord() {
        return correctRecord;
    }

    public void setCorrectRecord(List<CorrectRecordBean> correctRecord) {
        this.correctRecord = correctRecord;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }


    /**
     * Each record is flat, and nothing here computes or validates a value. Every statistic and
     * score is exactly what the JSON carried, or null when absent.
     */
    public static class CorrectRecordBean {

        /**
         * practice_record_id, id and test_record_id are three separate keys held in separate
         * fields; the class does not link them or check that they agree.
         */
        @SerializedName("practice_record_id")
        private String practiceRecordId;
        /**
         * Averages are Double, so a JSON 12 decodes to 12.0 and a JSON 3.75 stays 3.75. Unboxing a
         * null average to double throws NullPointerException.
         */
        @SerializedName("avg_sentence_len")
        private Double avgSentenceLen;
        @SerializedName("avg_word_len")
        private Double avgWordLen;
        /**
         * The three composition strings are kept as separate fields, one per numbered key, with no
         * list or index to loop over.
         */
        @SerializedName("composition1")
        private String composition1;
        @SerializedName("composition2")
        private String composition2;
        @SerializedName("composition3")
        private String composition3;
        @SerializedName("conjunction_word_count")
        private Integer conjunctionWordCount;
        /**
         * create_time and result_time stay raw text, so any ordering or elapsed time must be
         * parsed by the caller.
         */
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("result_answer_text")
        private String resultAnswerText;
        /**
         * The sentence counts are stored independently. Nothing checks that the simple, compound,
         * complex and compound complex counts add up to sentence_count, so, for example, 4, 2, 1
         * and 0 with a total of 9 are kept as given.
         */
        @SerializedName("sentence_complex_count")
        private Integer sentenceComplexCount;
        @SerializedName("sentence_compound_complex_count")
        private Integer sentenceCompoundComplexCount;
        @SerializedName("sentence_compound_count")
        private Integer sentenceCompoundCount;
        @SerializedName("sentence_count")
        private Integer sentenceCount;
        @SerializedName("sentence_simple_count")
        private Integer sentenceSimpleCount;
        /**
         * unique_word and word_count are separate Integers. A ratio such as 60 unique of 150
         * words, 0.4, must be computed by the caller in floating point, since the integer division
         * 60 / 150 gives 0, and a zero word_count must be guarded.
         */
        @SerializedName("unique_word")
        private Integer uniqueWord;
        @SerializedName("word_count")
        private Integer wordCount;
        /**
         * result_content and result_answer_text are two separate result strings; the class does
         * not derive one from the other.
         */
        @SerializedName("result_content")
        private String resultContent;
        @SerializedName("id")
        private String id;
        @SerializedName("stu_id")
        private String stuId;
        /**
         * practice_type and practice_type_class are both kept as text, with no mapping to an enum
         * or code table.
         */
        @SerializedName("practice_type")
        private String practiceType;
        @SerializedName("practice_type_class")
        private String practiceTypeClass;
        /**
         * title_type, title and category are kept as text only; unlike CompositionTestInfoBean,
         * there is no image field beside the title here.
         */
        @SerializedName("title_type")
        private String titleType;
        @SerializedName("title")
        private String title;
        @SerializedName("category")
        private String category;
        /**
         * from_type and from_str are stored side by side, but nothing keeps them consistent.
         */
        @SerializedName("from_type")
        private String fromType;
        @SerializedName("from_str")
        private String fromStr;
        @SerializedName("summary")
        private String summary;
        @SerializedName("test_id")
        private String testId;
        @SerializedName("test_record_id")
        private String testRecordId;
        /**
         * correct_mode and sub_mode are free strings with no list of allowed values in this class,
         * so callers must match the exact text.
         */
        @SerializedName("correct_mode")
        private String correctMode;
        @SerializedName("sub_mode")
        private String subMode;
        @SerializedName("result")
        private String result;
        @SerializedName("result_time")
        private String resultTime;
        /**
         * state is a String, so a numeric state in the JSON arrives as its text form.
         */
        @SerializedName("state")
        private String state;
        /**
         * score is a String while fenzhong is an Integer, so the two cannot be compared without
         * parsing score first, and a non-numeric score makes Integer.parseInt throw
         * NumberFormatException.
         */
        @SerializedName("score")
        private String score;
        @SerializedName("fenzhong")
        private Integer fenzhong;
        /**
         * Score text and the short title come in plain and _wx variants, and the short title also
         * in _show forms. That makes six display strings, filled only from JSON and never derived
         * from score or title here.
         */
        @SerializedName("score_str")
        private String scoreStr;
        @SerializedName("score_str_wx")
        private String scoreStrWx;
        @SerializedName("title_short")
        private String titleShort;
        @SerializedName("title_short_wx")
        private String titleShortWx;
        @SerializedName("title_short_show")
        private String titleShortShow;
        @SerializedName("title_short_show_wx")
        private String titleShortShowWx;
        /**
         * user_answer holds the submitted text as the JSON gives it, separate from the result
         * fields above.
         */
        @SerializedName("user_answer")
        private String userAnswer;
        /**
         * submit_code, submit_param and submit_result are stored as strings; this class does not
         * parse any structured content inside them.
         */
        @SerializedName("submit_code")
        private String submitCode;
        @SerializedName("submit_param")
        private String submitParam;
        @SerializedName("submit_result")
        private String submitResult;

        public String getPracticeRecordId() {
            return practiceRecordId;
        }

        public void setPracticeRecordId(String practiceRecordId) {
            this.practiceRecordId = practiceRecordId;
        }

        /**
         * Returns the boxed Double, which is null when the key was absent.
         */
        public Double getAvgSentenceLen() {
            return avgSentenceLen;
        }

        public void setAvgSentenceLen(Double avgSentenceLen) {
            this.avgSentenceLen = avgSentenceLen;
        }

        public Double getAvgWordLen() {
            return avgWordLen;
        }

        public void setAvgWordLen(Double avgWordLen) {
            this.avgWordLen = avgWordLen;
        }

        public String getComposition1() {
            return composition1;
        }

        public void setComposition1(String composition1) {
            this.composition1 = composition1;
        }

        public String getComposition2() {
            return composition2;
        }

        public void setComposition2(String composition2) {
            this.composition2 = composition2;
        }

        public String getComposition3() {
            return composition3;
        }

        public void setComposition3(String composition3) {
            this.composition3 = composition3;
        }

        public Integer getConjunctionWordCount() {
            return conjunctionWordCount;
        }

        public void setConjunctionWordCount(Integer conjunctionWordCount) {
            this.conjunctionWordCount = conjunctionWordCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getResultAnswerText() {
            return resultAnswerText;
        }

        public void setResultAnswerText(String resultAnswerText) {
            this.resultAnswerText = resultAnswerText;
        }

        public Integer getSentenceComplexCount() {
            return sentenceComplexCount;
        }

        public void setSentenceComplexCount(Integer sentenceComplexCount) {
            this.sentenceComplexCount = sentenceComplexCount;
        }

        public Integer getSentenceCompoundComplexCount() {
            return sentenceCompoundComplexCount;
        }

        public void setSentenceCompoundComplexCount(Integer sentenceCompoundComplexCount) {
            this.sentenceCompoundComplexCount = sentenceCompoundComplexCount;
        }

        public Integer getSentenceCompoundCount() {
            return sentenceCompoundCount;
        }

        public void setSentenceCompoundCount(Integer sentenceCompoundCount) {
            this.sentenceCompoundCount = sentenceCompoundCount;
        }

        public Integer getSentenceCount() {
            return sentenceCount;
        }

        public void setSentenceCount(Integer sentenceCount) {
            this.sentenceCount = sentenceCount;
        }

        public Integer getSentenceSimpleCount() {
            return sentenceSimpleCount;
        }

        public void setSentenceSimpleCount(Integer sentenceSimpleCount) {
            this.sentenceSimpleCount = sentenceSimpleCount;
        }

        public Integer getUniqueWord() {
            return uniqueWord;
        }

        public void setUniqueWord(Integer uniqueWord) {
            this.uniqueWord = uniqueWord;
        }

        public Integer getWordCount() {
            return wordCount;
        }

        public void setWordCount(Integer wordCount) {
            this.wordCount = wordCount;
        }

        public String getResultContent() {
            return resultContent;
        }

        public void setResultContent(String resultContent) {
            this.resultContent = resultContent;
        }

        /**
         * The accessors are not in field order. This has no effect on decoding, since Gson maps by
         * field and key, not by method.
         */
        public String getScoreStr() {
            return scoreStr;
        }

        public void setScoreStr(String scoreStr) {
            this.scoreStr = scoreStr;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }

        public String getPracticeType() {
            return practiceType;
        }

        public void setPracticeType(String practiceType) {
            this.practiceType = practiceType;
        }

        public String getPracticeTypeClass() {
            return practiceTypeClass;
        }

        public void setPracticeTypeClass(String practiceTypeClass) {
            this.practiceTypeClass = practiceTypeClass;
        }

        public String getTitleType() {
            return titleType;
        }

        public void setTitleType(String titleType) {
            this.titleType = titleType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getFromType() {
            return fromType;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public String getFromStr() {
            return fromStr;
        }

        public void setFromStr(String fromStr) {
            this.fromStr = fromStr;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTestId() {
            return testId;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public String getTestRecordId() {
            return testRecordId;
        }

        public void setTestRecordId(String testRecordId) {
            this.testRecordId = testRecordId;
        }

        public String getCorrectMode() {
            return correctMode;
        }

        public void setCorrectMode(String correctMode) {
            this.correctMode = correctMode;
        }

        public String getSubMode() {
            return subMode;
        }

        public void setSubMode(String subMode) {
            this.subMode = subMode;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getResultTime() {
            return resultTime;
        }

        public void setResultTime(String resultTime) {
            this.resultTime = resultTime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Returns a boxed Integer that is null when fenzhong was missing.
         */
        public Integer getFenzhong() {
            return fenzhong;
        }

        public void setFenzhong(Integer fenzhong) {
            this.fenzhong = fenzhong;
        }

        public String getScoreStrWx() {
            return scoreStrWx;
        }

        public void setScoreStrWx(String scoreStrWx) {
            this.scoreStrWx = scoreStrWx;
        }

        public String getTitleShort() {
            return titleShort;
        }

        public void setTitleShort(String titleShort) {
            this.titleShort = titleShort;
        }

        public String getTitleShortWx() {
            return titleShortWx;
        }

        public void setTitleShortWx(String titleShortWx) {
            this.titleShortWx = titleShortWx;
        }

        public String getTitleShortShow() {
            return titleShortShow;
        }

        public void setTitleShortShow(String titleShortShow) {
            this.titleShortShow = titleShortShow;
        }

        public String getTitleShortShowWx() {
            return titleShortShowWx;
        }

        public void setTitleShortShowWx(String titleShortShowWx) {
            this.titleShortShowWx = titleShortShowWx;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public String getSubmitCode() {
            return submitCode;
        }

        public void setSubmitCode(String submitCode) {
            this.submitCode = submitCode;
        }

        /**
         * Returns the raw submit_param text; callers decode it themselves if needed.
         */
        public String getSubmitParam() {
            return submitParam;
        }

        public void setSubmitParam(String submitParam) {
            this.submitParam = submitParam;
        }

        public String getSubmitResult() {
            return submitResult;
        }

        /**
         * Like every setter here, overwrites the field with no check, so passing null clears it.
         */
        public void setSubmitResult(String submitResult) {
            this.submitResult = submitResult;
        }
    }
}
