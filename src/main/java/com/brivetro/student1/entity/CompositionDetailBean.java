/*
 * Mirrors one JSON response object field for field, so it can be parsed with Gson and passed
 * around as a single Serializable value. Gson fills the private fields directly by reflection. It
 * matches each @SerializedName key, or otherwise the field's own name, and callers then read the
 * values through the getters. The setters only store what they are given. Nested static classes
 * model the nested JSON objects: comment blocks, evaluation notes, related-word entries, text
 * statistics, paragraph and sentence details with their flagged questions, and sub-scores. No
 * method here computes, checks or copies anything, so every value is exactly what the payload or a
 * setter supplied.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson creates this bean through the implicit no-argument constructor and then sets only the keys
 * present in the JSON. Any field initializer added here would therefore survive as the value for a
 * key the payload lacks. Because every getter returns the stored reference, a caller that changes
 * a returned list or nested bean changes this object as well.
 */
public class CompositionDetailBean implements Serializable {

    /**
     * Under Gson's default naming, the unannotated fields in this block bind to JSON keys spelled
     * exactly like the field, such as answer_html or essay_normalized. Renaming one of these
     * fields changes which key it reads. Renaming its getter or setter has no effect on parsing,
     * because Gson never calls them.
     */
    private String account;
    private String answer;
    private String answer_html;
    private CommentsBean comments;
    private String essay_normalized;
    /**
     * A primitive, so a missing key or a JSON null leaves it at 0, and a real id of 0 looks the
     * same as no id. A fractional number such as 12.5 makes Gson abort the whole parse with
     * JsonSyntaxException instead of truncating it.
     */
    private int id;
    /**
     * Not marked transient. Java serialization of the bean therefore stores it, and Gson's toJson
     * writes it out whenever it is non-null, along with every other field.
     */
    private String password;
    /**
     * Like id, it stays 0 when the key is missing, so callers cannot tell an absent result from a
     * zero one.
     */
    private int result;
    /**
     * A float keeps about seven significant digits. 87.5 is held exactly, while 87.3 becomes the
     * nearest float: (double) 87.3f gives 87.30000305175781. Widening to double or comparing with
     * == can therefore surprise. Compare scores with a tolerance or after rounding.
     */
    private float score;
    /**
     * Held as text. Check state, status and status2 with equals rather than ==, because ==
     * compares object identity and strings from separate parses are generally different objects.
     */
    private String state;
    private StatisticsBean statistics;
    /**
     * status and status2 are stored independently of each other and of state. Nothing in this
     * class keeps them consistent, so each must be read and checked on its own.
     */
    private String status;
    private String status2;
    /**
     * Kept as a String. A caller needing a number must parse it itself: Float.parseFloat("85")
     * yields 85.0, text such as "85%" throws NumberFormatException, and a null left by a missing
     * key throws NullPointerException.
     */
    private String surpass_rate;
    /**
     * Gson binds this field to the key "_ip", and _server to "_server". The leading underscore is
     * part of the key, and the accessors get_ip and set_ip keep it in their names too.
     */
    private String _ip;
    private String _server;
    /**
     * Gson reads each array element with its Integer adapter. [3, 17] becomes a list holding 3 and
     * 17, while an element such as 4.5 aborts the parse with JsonSyntaxException. A JSON null
     * element becomes a null entry, which throws NullPointerException when unboxed to int.
     */
    @SerializedName("all_word_id_arr")
    private List<Integer> allWordIdArr;
    @SerializedName("answer_img")
    private String answerImg;
    /**
     * For a field declared as List, Gson creates an ArrayList, and that is what lets Java
     * serialization handle the field. A list passed in through the setter must itself be
     * Serializable, or serializing the bean fails with NotSerializableException.
     */
    @SerializedName("evaluate_info")
    private List<EvaluateInfoBean> evaluateInfo;
    @SerializedName("main_idea")
    private String mainIdea;
    @SerializedName("file_grade_id")
    private String fileGradeId;
    @SerializedName("file_id")
    private String fileId;
    @SerializedName("file_img_url")
    private String fileImgUrl;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("file_unit")
    private String fileUnit;
    @SerializedName("file_version_id")
    private String fileVersionId;
    /**
     * A flag held as text rather than boolean. Gson's string reading turns a JSON true into "true"
     * and a JSON 1 into "1", so a check must match the exact spelling the payload uses.
     */
    @SerializedName("has_evaluate")
    private String hasEvaluate;
    /**
     * The explicit key equals the field name. The annotation only fixes the JSON key as "md5" in
     * case a different naming policy is ever set on the Gson instance.
     */
    @SerializedName("md5")
    private String md5;
    /**
     * Another text flag. An absent key leaves it null, so write comparisons as
     * "1".equals(showDanju) or similar to avoid a NullPointerException.
     */
    @SerializedName("show_danju")
    private String showDanju;
    /**
     * Null whenever the payload has no sub_score object. Results of getSubScore() need a null
     * check before any of their four Double parts are read.
     */
    @SerializedName("sub_score")
    private SubScoreBean subScore;
    /**
     * Entries under related_last are parsed with RelatedBean, the same class used for related.
     * Both lists therefore expose identical accessors, including getAgainst and getSame.
     */
    @SerializedName("related_last")
    private List<RelatedBean> relatedLast;
    @SerializedName("related")
    private List<RelatedBean> related;
    /**
     * Parsed with RelatedArrLastDTO, a smaller shape than RelatedBean. It holds only an id list, a
     * word, and the against and same lists.
     */
    @SerializedName("related_arr_last")
    private List<RelatedArrLastDTO> relatedArrLast;
    /**
     * Unannotated, so it binds to the key "details". Each element is one DetailsBean carrying its
     * own nested list of sentences.
     */
    private List<DetailsBean> details;

    /**
     * Returns the stored list itself, not a copy, or null when the key was absent. Check for null
     * before iterating, and expect any change made to the returned list to show up in this bean.
     */
    public List<Integer> getAllWordIdArr() {
        return allWordIdArr;
    }

    /**
     * Stores the reference as given. Later changes to the caller's list are visible through this
     * bean, and passing null clears the field.
     */
    public void setAllWordIdArr(List<Integer> allWordIdArr) {
        this.allWordIdArr = allWordIdArr;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer_html() {
        return answer_html;
    }

    public void setAnswer_html(String answer_html) {
        this.answer_html = answer_html;
    }

    public CommentsBean getComments() {
        return comments;
    }

    public void setComments(CommentsBean comments) {
        this.comments = comments;
    }

    public String getEssay_normalized() {
        return essay_normalized;
    }

    public void setEssay_normalized(String essay_normalized) {
        this.essay_normalized = essay_normalized;
    }

    public String getFileGradeId() {
        return fileGradeId;
    }

    public void setFileGradeId(String fileGradeId) {
        this.fileGradeId = fileGradeId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileImgUrl() {
        return fileImgUrl;
    }

    public void setFileImgUrl(String fileImgUrl) {
        this.fileImgUrl = fileImgUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUnit() {
        return fileUnit;
    }

    public void setFileUnit(String fileUnit) {
        this.fileUnit = fileUnit;
    }

    public String getFileVersionId() {
        return fileVersionId;
    }

    public void setFileVersionId(String fileVersionId) {
        this.fileVersionId = fileVersionId;
    }

    public String getHasEvaluate() {
        return hasEvaluate;
    }

    public void setHasEvaluate(String hasEvaluate) {
        this.hasEvaluate = hasEvaluate;
    }

    /**
     * Returns 0 both when the payload had no id and when it sent an explicit 0. Code that needs to
     * tell these apart cannot do so from this value.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Returns the float exactly as parsed. A JSON 92 arrives as 92.0, and a value with more
     * precision than a float holds is rounded to the nearest float.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getShowDanju() {
        return showDanju;
    }

    public void setShowDanju(String showDanju) {
        this.showDanju = showDanju;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus2() {
        return status2;
    }

    public void setStatus2(String status2) {
        this.status2 = status2;
    }

    /**
     * Returns the raw text, or null when absent; no parsing or formatting is applied.
     */
    public String getSurpass_rate() {
        return surpass_rate;
    }

    public void setSurpass_rate(String surpass_rate) {
        this.surpass_rate = surpass_rate;
    }

    public String get_ip() {
        return _ip;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public String get_server() {
        return _server;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    public List<EvaluateInfoBean> getEvaluateInfo() {
        return evaluateInfo;
    }

    public void setEvaluateInfo(List<EvaluateInfoBean> evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
    }

    /**
     * Null when details was missing from the JSON, and an empty list when the payload sent [].
     * Code that walks paragraphs has to handle both cases.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public List<RelatedBean> getRelatedLast() {
        return relatedLast;
    }

    public void setRelatedLast(List<RelatedBean> relatedLast) {
        this.relatedLast = relatedLast;
    }

    public List<RelatedArrLastDTO> getRelatedArrLast() {
        return relatedArrLast;
    }

    public void setRelatedArrLast(List<RelatedArrLastDTO> relatedArrLast) {
        this.relatedArrLast = relatedArrLast;
    }

    public SubScoreBean getSubScore() {
        return subScore;
    }

    public void setSubScore(SubScoreBean subScore) {
        this.subScore = subScore;
    }

    /**
     * Shares the live list with the bean, as with relatedLast. Sorting or filtering the returned
     * list in place rewrites this bean's data.
     */
    public List<RelatedBean> getRelated() {
        return related;
    }

    public void setRelated(List<RelatedBean> related) {
        this.related = related;
    }

    public String getAnswerImg() {
        return answerImg;
    }

    public void setAnswerImg(String answerImg) {
        this.answerImg = answerImg;
    }

    public void setMainIdea(String mainIdea) {
        this.mainIdea = mainIdea;
    }

    public String getMainIdea() {
        return mainIdea;
    }

    /**
     * Static, so Gson and Java serialization can create it without an enclosing
     * CompositionDetailBean. A non-static inner class would carry a hidden outer reference that
     * Gson cannot supply by itself.
     */
    public static class CommentsBean implements Serializable {

        /**
         * Typed as CommentsBean.SentenceBean. This is a different class from
         * DetailsBean.SentencesBean.SentenceBean despite the shared simple name, so imports and
         * qualified names must pick the right enclosing class.
         */
        private SentenceBean sentence;
        /**
         * Unannotated, so the key is exactly speech_url. It is held as plain text, and nothing
         * here checks its form.
         */
        private String speech_url;
        private StructureBean structure;
        /**
         * Plain text from the summary key, or null when the comments object omits it.
         */
        private String summary;
        private WordBean word;

        public SentenceBean getSentence() {
            return sentence;
        }

        public void setSentence(SentenceBean sentence) {
            this.sentence = sentence;
        }

        public String getSpeech_url() {
            return speech_url;
        }

        public void setSpeech_url(String speech_url) {
            this.speech_url = speech_url;
        }

        public StructureBean getStructure() {
            return structure;
        }

        public void setStructure(StructureBean structure) {
            this.structure = structure;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public WordBean getWord() {
            return word;
        }

        public void setWord(WordBean word) {
            this.word = word;
        }

        /**
         * SentenceBean, StructureBean and WordBean have identical members but are separate types.
         * An instance of one cannot be assigned to a field of another, so code that treats all
         * three alike must repeat itself or copy values across.
         */
        public static class SentenceBean implements Serializable {

            /**
             * A float, so a missing star key leaves 0.0. A value such as 3.5 is stored exactly,
             * while 3.3 is rounded to the nearest float. No range is enforced.
             */
            private float star;
            private String text;
            /**
             * The explicit "title" key equals the field name. It keeps the binding fixed even if
             * the Gson instance is configured with a naming policy.
             */
            @SerializedName("title")
            private String title;

            public float getStar() {
                return star;
            }

            public void setStar(float star) {
                this.star = star;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Holds the same three members as the SentenceBean above and is filled from the structure
         * object inside the comments block.
         */
        public static class StructureBean implements Serializable {

            /**
             * Stored as received: negative or very large ratings pass through unchanged because
             * nothing here bounds them.
             */
            private float star;
            private String text;
            @SerializedName("title")
            private String title;

            public float getStar() {
                return star;
            }

            public void setStar(float star) {
                this.star = star;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Filled from the word object of the comments block. CommentsBean.getWord() returns null
         * when the payload omits that object.
         */
        public static class WordBean implements Serializable {

            /**
             * Same float handling as the other two star fields, with 0.0 for a missing key.
             */
            private float star;
            private String text;
            @SerializedName("title")
            private String title;

            public float getStar() {
                return star;
            }

            public void setStar(float star) {
                this.star = star;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Each element of evaluate_info becomes one instance. Every member is a String, so numeric ids
     * and times in the payload arrive as their text, e.g. 42 becomes "42".
     */
    public static class EvaluateInfoBean implements Serializable {

        /**
         * Named idX in Java but bound to the JSON key "id". Here it is a single String, whereas
         * the id of the related entries is a list of integers and the outer bean's id is an int.
         */
        @SerializedName("id")
        private String idX;
        @SerializedName("from")
        private String from;
        @SerializedName("level")
        private String level;
        @SerializedName("text")
        private String text;
        @SerializedName("submit_id")
        private String submitId;
        /**
         * Kept as raw text with no date parsing. Sorting by it is lexical: "9" sorts after "10",
         * so convert to a number or date first if order matters.
         */
        @SerializedName("create_time")
        private String createTime;

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSubmitId() {
            return submitId;
        }

        public void setSubmitId(String submitId) {
            this.submitId = submitId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }


    }

    /**
     * Has the same field layout as RelatedBean, with its own nested SameBean and AgainstBean, but
     * it is a distinct type. A list of one cannot be assigned where the other is declared, and the
     * outer relatedLast field is declared with RelatedBean.
     */
    public static class RelatedLastBean implements Serializable {

        /**
         * Each element is RelatedLastBean.AgainstBean, which adds a has_same string to the shared
         * entry fields.
         */
        @SerializedName("against")
        private List<AgainstBean> against;
        @SerializedName("chunk")
        private String chunk;
        /**
         * A boxed Integer, so it is null when absent. Unboxing it into an int then throws
         * NullPointerException.
         */
        @SerializedName("file_id")
        private Integer fileId;
        @SerializedName("grade")
        private String grade;
        /**
         * The JSON "id" here is an array such as [4, 9]. A payload that sends a single number
         * instead makes Gson fail with JsonSyntaxException, since it expects an array at this key.
         */
        @SerializedName("id")
        private List<Integer> idX;
        @SerializedName("is_practice")
        private String isPractice;
        /**
         * The element type is String, so numbers in the array arrive as their text: [2, 3] becomes
         * "2" and "3".
         */
        @SerializedName("last_star_arr")
        private List<String> lastStarArr;
        @SerializedName("meaning")
        private String meaning;
        /**
         * Boxed like fileId and wordId, so check for null before arithmetic such as starNum + 1.
         */
        @SerializedName("star_num")
        private Integer starNum;
        @SerializedName("version")
        private String version;
        @SerializedName("word")
        private String word;
        @SerializedName("word_id")
        private Integer wordId;
        /**
         * Declared as List<?>, so Gson chooses element types itself. With default settings every
         * JSON number becomes a Double, so [1, 2] reads back as 1.0 and 2.0. Strings stay String
         * and objects become maps. Casting an element to Integer throws ClassCastException.
         */
        @SerializedName("star_arr")
        private List<?> starArr;
        /**
         * Each entry is RelatedLastBean.SameBean, which has the shared entry fields but no against
         * list and no has_same flag.
         */
        @SerializedName("same")
        private List<SameBean> same;

        public void setSame(List<SameBean> same) {
            this.same = same;
        }

        public List<SameBean> getSame() {
            return same;
        }

        /**
         * Nested inside RelatedLastBean. As a type it is unrelated to RelatedBean.SameBean, even
         * though their fields match one for one.
         */
        public static class SameBean implements Serializable {

            @SerializedName("chunk")
            private String chunk;
            @SerializedName("file_id")
            private Integer fileId;
            @SerializedName("grade")
            private String grade;
            @SerializedName("id")
            private List<Integer> idX;
            @SerializedName("is_practice")
            private String isPractice;
            @SerializedName("last_star_arr")
            private List<String> lastStarArr;
            @SerializedName("meaning")
            private String meaning;
            @SerializedName("star_num")
            private Integer starNum;
            @SerializedName("version")
            private String version;
            @SerializedName("word")
            private String word;
            @SerializedName("word_id")
            private Integer wordId;
            @SerializedName("star_arr")
            private List<?> starArr;

            public String getChunk() {
                return chunk;
            }

            public void setChunk(String chunk) {
                this.chunk = chunk;
            }

            public Integer getFileId() {
                return fileId;
            }

            public void setFileId(Integer fileId) {
                this.fileId = fileId;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public List<Integer> getIdX() {
                return idX;
            }

            public void setIdX(List<Integer> idX) {
                this.idX = idX;
            }

            public String getIsPractice() {
                return isPractice;
            }

            /**
             * The parameter name is_practice differs from the field name. Gson never calls
             * setters, so this has no effect on parsing.
             */
            public void setIsPractice(String is_practice) {
                this.isPractice = is_practice;
            }

            public List<String> getLastStarArr() {
                return lastStarArr;
            }

            public void setLastStarArr(List<String> last_star_arr) {
                this.lastStarArr = last_star_arr;
            }

            public String getMeaning() {
                return meaning;
            }

            public void setMeaning(String meaning) {
                this.meaning = meaning;
            }

            public Integer getStarNum() {
                return starNum;
            }

            public void setStarNum(Integer star_num) {
                this.starNum = star_num;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public Integer getWordId() {
                return wordId;
            }

            public void setWordId(Integer word_id) {
                this.wordId = word_id;
            }

            /**
             * Elements come back as plain Object. Test each one with instanceof, e.g. Double or
             * String, before casting.
             */
            public List<?> getStarArr() {
                return starArr;
            }

            public void setStarArr(List<?> star_arr) {
                this.starArr = star_arr;
            }
        }

        public List<AgainstBean> getAgainst() {
            return against;
        }

        public void setAgainst(List<AgainstBean> against) {
            this.against = against;
        }

        public String getChunk() {
            return chunk;
        }

        public void setChunk(String chunk) {
            this.chunk = chunk;
        }

        public Integer getFileId() {
            return fileId;
        }

        public void setFileId(Integer fileId) {
            this.fileId = fileId;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public List<Integer> getIdX() {
            return idX;
        }

        public void setIdX(List<Integer> idX) {
            this.idX = idX;
        }

        public String getIsPractice() {
            return isPractice;
        }

        public void setIsPractice(String is_practice) {
            this.isPractice = is_practice;
        }

        public List<String> getLastStarArr() {
            return lastStarArr;
        }

        public void setLastStarArr(List<String> last_star_arr) {
            this.lastStarArr = last_star_arr;
        }

        public String getMeaning() {
            return meaning;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public Integer getStarNum() {
            return starNum;
        }

        public void setStarNum(Integer star_num) {
            this.starNum = star_num;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public Integer getWordId() {
            return wordId;
        }

        public void setWordId(Integer word_id) {
            this.wordId = word_id;
        }

        public List<?> getStarArr() {
            return starArr;
        }

        public void setStarArr(List<?> star_arr) {
            this.starArr = star_arr;
        }

        /**
         * Adds has_same to the shared entry layout and fills the against list of RelatedLastBean.
         */
        public static class AgainstBean implements Serializable {

            @SerializedName("chunk")
            private String chunk;
            @SerializedName("file_id")
            private Integer fileId;
            @SerializedName("grade")
            private String grade;
            /**
             * A text flag. Compare it with equals against the exact spelling the payload uses, and
             * expect null when the key is absent.
             */
            @SerializedName("has_same")
            private String hasSame;
            @SerializedName("id")
            private List<Integer> idX;
            @SerializedName("is_practice")
            private String isPractice;
            @SerializedName("last_star_arr")
            private List<String> lastStarArr;
            @SerializedName("meaning")
            private String meaning;
            @SerializedName("star_num")
            private Integer starNum;
            @SerializedName("version")
            private String version;
            @SerializedName("word")
            private String word;
            @SerializedName("word_id")
            private Integer wordId;
            @SerializedName("star_arr")
            private List<?> starArr;

            public String getChunk() {
                return chunk;
            }

            public void setChunk(String chunk) {
                this.chunk = chunk;
            }

            public Integer getFileId() {
                return fileId;
            }

            public void setFileId(Integer fileId) {
                this.fileId = fileId;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getHasSame() {
                return hasSame;
            }

            public void setHasSame(String has_same) {
                this.hasSame = has_same;
            }

            public List<Integer> getIdX() {
                return idX;
            }

            public void setIdX(List<Integer> idX) {
                this.idX = idX;
            }

            public String getIsPractice() {
                return isPractice;
            }

            public void setIsPractice(String is_practice) {
                this.isPractice = is_practice;
            }

            public List<String> getLastStarArr() {
                return lastStarArr;
            }

            public void setLastStarArr(List<String> last_star_arr) {
                this.lastStarArr = last_star_arr;
            }

            public String getMeaning() {
                return meaning;
            }

            public void setMeaning(String meaning) {
                this.meaning = meaning;
            }

            public Integer getStarNum() {
                return starNum;
            }

            public void setStarNum(Integer star_num) {
                this.starNum = star_num;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public Integer getWordId() {
                return wordId;
            }

            public void setWordId(Integer word_id) {
                this.wordId = word_id;
            }

            public List<?> getStarArr() {
                return starArr;
            }

            public void setStarArr(List<?> star_arr) {
                this.starArr = star_arr;
            }
        }
    }

    /**
     * The class behind both related and relatedLast in the outer bean. Each entry carries a word
     * with its ids, star data, and two nested lists of neighbouring entries.
     */
    public static class RelatedBean implements Serializable {

        /**
         * Typed with RelatedBean.AgainstBean, not the equally shaped class inside RelatedLastBean.
         * Code moving data between the two must copy field by field.
         */
        @SerializedName("against")
        private List<AgainstBean> against;
        @SerializedName("chunk")
        private String chunk;
        @SerializedName("file_id")
        private Integer fileId;
        @SerializedName("grade")
        private String grade;
        /**
         * An "id" array as in the other entry classes. The list is stored as parsed, with no
         * de-duplication, so [4, 4] keeps both elements.
         */
        @SerializedName("id")
        private List<Integer> idX;
        @SerializedName("is_practice")
        private String isPractice;
        @SerializedName("last_star_arr")
        private List<String> lastStarArr;
        @SerializedName("meaning")
        private String meaning;
        @SerializedName("star_num")
        private Integer starNum;
        @SerializedName("version")
        private String version;
        @SerializedName("word")
        private String word;
        @SerializedName("word_id")
        private Integer wordId;
        @SerializedName("star_arr")
        private List<?> starArr;
        /**
         * Holds RelatedBean.SameBean entries, which lack the against list and the has_same flag.
         */
        @SerializedName("same")
        private List<SameBean> same;

        public void setSame(List<SameBean> same) {
            this.same = same;
        }

        public List<SameBean> getSame() {
            return same;
        }

        /**
         * Nested in RelatedBean and separate as a type from RelatedLastBean.SameBean. Its members
         * bind to the same snake_case keys.
         */
        public static class SameBean implements Serializable {

            @SerializedName("chunk")
            private String chunk;
            @SerializedName("file_id")
            private Integer fileId;
            @SerializedName("grade")
            private String grade;
            @SerializedName("id")
            private List<Integer> idX;
            @SerializedName("is_practice")
            private String isPractice;
            @SerializedName("last_star_arr")
            private List<String> lastStarArr;
            @SerializedName("meaning")
            private String meaning;
            @SerializedName("star_num")
            private Integer starNum;
            @SerializedName("version")
            private String version;
            @SerializedName("word")
            private String word;
            @SerializedName("word_id")
            private Integer wordId;
            /**
             * Default Gson settings give Double for numbers here as well, so star values compared
             * with integers need intValue() or a numeric tolerance.
             */
            @SerializedName("star_arr")
            private List<?> starArr;

            public String getChunk() {
                return chunk;
            }

            public void setChunk(String chunk) {
                this.chunk = chunk;
            }

            public Integer getFileId() {
                return fileId;
            }

            public void setFileId(Integer fileId) {
                this.fileId = fileId;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public List<Integer> getIdX() {
                return idX;
            }

            public void setIdX(List<Integer> idX) {
                this.idX = idX;
            }

            public String getIsPractice() {
                return isPractice;
            }

            public void setIsPractice(String is_practice) {
                this.isPractice = is_practice;
            }

            public List<String> getLastStarArr() {
                return lastStarArr;
            }

            public void setLastStarArr(List<String> last_star_arr) {
                this.lastStarArr = last_star_arr;
            }

            public String getMeaning() {
                return meaning;
            }

            public void setMeaning(String meaning) {
                this.meaning = meaning;
            }

            public Integer getStarNum() {
                return starNum;
            }

            public void setStarNum(Integer star_num) {
                this.starNum = star_num;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public Integer getWordId() {
                return wordId;
            }

            public void setWordId(Integer word_id) {
                this.wordId = word_id;
            }

            public List<?> getStarArr() {
                return starArr;
            }

            public void setStarArr(List<?> star_arr) {
                this.starArr = star_arr;
            }
        }

        public List<AgainstBean> getAgainst() {
            return against;
        }

        public void setAgainst(List<AgainstBean> against) {
            this.against = against;
        }

        public String getChunk() {
            return chunk;
        }

        public void setChunk(String chunk) {
            this.chunk = chunk;
        }

        public Integer getFileId() {
            return fileId;
        }

        public void setFileId(Integer fileId) {
            this.fileId = fileId;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        /**
         * Returns the live id list, so appending to it changes the entry held by the outer bean.
         */
        public List<Integer> getIdX() {
            return idX;
        }

        public void setIdX(List<Integer> idX) {
            this.idX = idX;
        }

        public String getIsPractice() {
            return isPractice;
        }

        public void setIsPractice(String is_practice) {
            this.isPractice = is_practice;
        }

        public List<String> getLastStarArr() {
            return lastStarArr;
        }

        public void setLastStarArr(List<String> last_star_arr) {
            this.lastStarArr = last_star_arr;
        }

        public String getMeaning() {
            return meaning;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public Integer getStarNum() {
            return starNum;
        }

        public void setStarNum(Integer star_num) {
            this.starNum = star_num;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public Integer getWordId() {
            return wordId;
        }

        public void setWordId(Integer word_id) {
            this.wordId = word_id;
        }

        public List<?> getStarArr() {
            return starArr;
        }

        public void setStarArr(List<?> star_arr) {
            this.starArr = star_arr;
        }

        /**
         * RelatedBean's own against entry type, adding has_same to the shared fields. It cannot be
         * mixed with RelatedLastBean.AgainstBean.
         */
        public static class AgainstBean implements Serializable {

            @SerializedName("chunk")
            private String chunk;
            @SerializedName("file_id")
            private Integer fileId;
            @SerializedName("grade")
            private String grade;
            /**
             * Same text-flag rule as the other has_same field: compare it with equals, and treat
             * null as absent.
             */
            @SerializedName("has_same")
            private String hasSame;
            @SerializedName("id")
            private List<Integer> idX;
            @SerializedName("is_practice")
            private String isPractice;
            @SerializedName("last_star_arr")
            private List<String> lastStarArr;
            @SerializedName("meaning")
            private String meaning;
            @SerializedName("star_num")
            private Integer starNum;
            @SerializedName("version")
            private String version;
            @SerializedName("word")
            private String word;
            @SerializedName("word_id")
            private Integer wordId;
            @SerializedName("star_arr")
            private List<?> starArr;

            public String getChunk() {
                return chunk;
            }

            public void setChunk(String chunk) {
                this.chunk = chunk;
            }

            public Integer getFileId() {
                return fileId;
            }

            public void setFileId(Integer fileId) {
                this.fileId = fileId;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getHasSame() {
                return hasSame;
            }

            public void setHasSame(String has_same) {
                this.hasSame = has_same;
            }

            public List<Integer> getIdX() {
                return idX;
            }

            public void setIdX(List<Integer> idX) {
                this.idX = idX;
            }

            public String getIsPractice() {
                return isPractice;
            }

            public void setIsPractice(String is_practice) {
                this.isPractice = is_practice;
            }

            public List<String> getLastStarArr() {
                return lastStarArr;
            }

            public void setLastStarArr(List<String> last_star_arr) {
                this.lastStarArr = last_star_arr;
            }

            public String getMeaning() {
                return meaning;
            }

            public void setMeaning(String meaning) {
                this.meaning = meaning;
            }

            public Integer getStarNum() {
                return starNum;
            }

            public void setStarNum(Integer star_num) {
                this.starNum = star_num;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public Integer getWordId() {
                return wordId;
            }

            public void setWordId(Integer word_id) {
                this.wordId = word_id;
            }

            public List<?> getStarArr() {
                return starArr;
            }

            public void setStarArr(List<?> star_arr) {
                this.starArr = star_arr;
            }
        }
    }

    public static class StatisticsBean implements Serializable {

        /**
         * A string form stored next to the list it accompanies. The two are read from separate
         * keys and kept as received, so they can disagree.
         */
        @SerializedName("adj_list_str")
        private String adjListStr;
        /**
         * adj_count and adj_list are set independently. Nothing here keeps the count equal to
         * adj_list.size(), so code needing one should not derive it from the other.
         */
        private int adj_count;
        private List<String> adj_list;
        @SerializedName("adv_list_str")
        private String advListStr;
        private int adv_count;
        private List<String> adv_list;
        @SerializedName("art_list_str")
        private String artListStr;
        private int art_count;
        private List<String> art_list;
        /**
         * Averages arrive precomputed as floats. Nothing here recomputes them from word_count or
         * sentence_count, and a missing key reads as 0.0.
         */
        private float avg_sentence_len;
        private float avg_word_len;
        @SerializedName("conj_list_str")
        private String conjListStr;
        private int conj_count;
        private List<String> conj_list;
        @SerializedName("conjunction_word_list_str")
        private String conjunctionWordListStr;
        /**
         * Unlike the other counts, this is a List<?>. Its elements take Gson's default shapes,
         * with numbers as Double and objects as maps, so inspect them before casting.
         */
        private List<?> conjunction_word_count;
        private List<String> conjunction_word_list;
        private int foreign_count;
        private List<String> foreign_list;
        /**
         * Plain int counters bound to keys of the same spelling. Missing keys read as 0, and
         * nothing checks these counters against word_count.
         */
        private int grade_7_count;
        private int grade_8_count;
        private int grade_9_count;
        private int higher_9_count;
        @SerializedName("interj_list_str")
        private String interjListStr;
        private int interj_count;
        private List<String> interj_list;
        private int lower_7_count;
        /**
         * The long_word counters here and the sentence_word counters below are separate ints.
         * Their sums are not checked against word_count or sentence_count.
         */
        private int long_word_11to15;
        private int long_word_16more;
        private int long_word_4less;
        private int long_word_4to6;
        private int long_word_7to10;
        @SerializedName("noun_list_str")
        private String nounListStr;
        private int noun_count;
        private List<String> noun_list;
        @SerializedName("num_list_str")
        private String numListStr;
        private int num_count;
        private List<String> num_list;
        @SerializedName("prep_list_str")
        private String prepListStr;
        private int prep_count;
        private List<String> prep_list;
        @SerializedName("pron_list_str")
        private String pronListStr;
        private int pron_count;
        private List<String> pron_list;
        /**
         * Each sentence-kind count comes paired with a list of strings under a matching key. As
         * with the word classes, the count and the list size are stored separately.
         */
        private int sentence_complex_count;
        private List<String> sentence_complex_list;
        private int sentence_compound_complex_count;
        private List<String> sentence_compound_complex_list;
        private int sentence_compound_count;
        private List<String> sentence_compound_list;
        /**
         * A missing key also reads as 0. Integer division by it, such as word_count /
         * sentence_count, throws ArithmeticException unless it is checked first.
         */
        private int sentence_count;
        private int sentence_simple_count;
        private List<String> sentence_simple_list;
        private int sentence_word_11to15;
        private int sentence_word_16to20;
        private int sentence_word_1to5;
        private int sentence_word_21to25;
        private int sentence_word_26to30;
        private int sentence_word_31to40;
        private int sentence_word_41to50;
        private int sentence_word_51more;
        private int sentence_word_6to10;
        /**
         * shici_num and xuci_num are plain ints bound to keys of the same spelling, defaulting to
         * 0.
         */
        private int shici_num;
        private int stopwords_count;
        private List<String> stopwords_list;
        /**
         * An int count read as given. Nothing here relates it to word_count or to any of the
         * lists.
         */
        private int unique_word;
        @SerializedName("verb_list_str")
        private String verbListStr;
        private int verb_count;
        private List<String> verb_list;
        /**
         * A missing key reads as 0, the same as an empty text would give. Check it before using it
         * as a divisor, e.g. for per-word ratios.
         */
        private int word_count;
        private int xuci_num;

        public String getAdjListStr() {
            return adjListStr;
        }

        /**
         * The parameter name adj_listStr only matters inside the method. Gson binds the field
         * through its annotation, not through this setter.
         */
        public void setAdjListStr(String adj_listStr) {
            this.adjListStr = adj_listStr;
        }

        public int getAdj_count() {
            return adj_count;
        }

        public void setAdj_count(int adj_count) {
            this.adj_count = adj_count;
        }

        public List<String> getAdj_list() {
            return adj_list;
        }

        public void setAdj_list(List<String> adj_list) {
            this.adj_list = adj_list;
        }

        public String getAdvListStr() {
            return advListStr;
        }

        public void setAdvListStr(String adv_listStr) {
            this.advListStr = adv_listStr;
        }

        public int getAdv_count() {
            return adv_count;
        }

        public void setAdv_count(int adv_count) {
            this.adv_count = adv_count;
        }

        public List<String> getAdv_list() {
            return adv_list;
        }

        public void setAdv_list(List<String> adv_list) {
            this.adv_list = adv_list;
        }

        public String getArtListStr() {
            return artListStr;
        }

        public void setArtListStr(String art_listStr) {
            this.artListStr = art_listStr;
        }

        public int getArt_count() {
            return art_count;
        }

        public void setArt_count(int art_count) {
            this.art_count = art_count;
        }

        public List<String> getArt_list() {
            return art_list;
        }

        public void setArt_list(List<String> art_list) {
            this.art_list = art_list;
        }

        public float getAvg_sentence_len() {
            return avg_sentence_len;
        }

        public void setAvg_sentence_len(float avg_sentence_len) {
            this.avg_sentence_len = avg_sentence_len;
        }

        public float getAvg_word_len() {
            return avg_word_len;
        }

        public void setAvg_word_len(float avg_word_len) {
            this.avg_word_len = avg_word_len;
        }

        public String getConjListStr() {
            return conjListStr;
        }

        public void setConjListStr(String conj_listStr) {
            this.conjListStr = conj_listStr;
        }

        public int getConj_count() {
            return conj_count;
        }

        public void setConj_count(int conj_count) {
            this.conj_count = conj_count;
        }

        public List<String> getConj_list() {
            return conj_list;
        }

        public void setConj_list(List<String> conj_list) {
            this.conj_list = conj_list;
        }

        public String getConjunctionWordListStr() {
            return conjunctionWordListStr;
        }

        public void setConjunctionWordListStr(String conjunction_word_listStr) {
            this.conjunctionWordListStr = conjunction_word_listStr;
        }

        /**
         * Returns the wildcard list as stored. Elements are Objects whose runtime type depends on
         * the JSON, and numbers are Double under default Gson settings.
         */
        public List<?> getConjunction_word_count() {
            return conjunction_word_count;
        }

        public void setConjunction_word_count(List<?> conjunction_word_count) {
            this.conjunction_word_count = conjunction_word_count;
        }

        public List<String> getConjunction_word_list() {
            return conjunction_word_list;
        }

        public void setConjunction_word_list(List<String> conjunction_word_list) {
            this.conjunction_word_list = conjunction_word_list;
        }

        public int getForeign_count() {
            return foreign_count;
        }

        public void setForeign_count(int foreign_count) {
            this.foreign_count = foreign_count;
        }

        public List<String> getForeign_list() {
            return foreign_list;
        }

        public void setForeign_list(List<String> foreign_list) {
            this.foreign_list = foreign_list;
        }

        public int getGrade_7_count() {
            return grade_7_count;
        }

        public void setGrade_7_count(int grade_7_count) {
            this.grade_7_count = grade_7_count;
        }

        public int getGrade_8_count() {
            return grade_8_count;
        }

        public void setGrade_8_count(int grade_8_count) {
            this.grade_8_count = grade_8_count;
        }

        public int getGrade_9_count() {
            return grade_9_count;
        }

        public void setGrade_9_count(int grade_9_count) {
            this.grade_9_count = grade_9_count;
        }

        public int getHigher_9_count() {
            return higher_9_count;
        }

        public void setHigher_9_count(int higher_9_count) {
            this.higher_9_count = higher_9_count;
        }

        public String getInterjListStr() {
            return interjListStr;
        }

        public void setInterjListStr(String interj_listStr) {
            this.interjListStr = interj_listStr;
        }

        public int getInterj_count() {
            return interj_count;
        }

        public void setInterj_count(int interj_count) {
            this.interj_count = interj_count;
        }

        public List<String> getInterj_list() {
            return interj_list;
        }

        public void setInterj_list(List<String> interj_list) {
            this.interj_list = interj_list;
        }

        public int getLower_7_count() {
            return lower_7_count;
        }

        public void setLower_7_count(int lower_7_count) {
            this.lower_7_count = lower_7_count;
        }

        public int getLong_word_11to15() {
            return long_word_11to15;
        }

        public void setLong_word_11to15(int long_word_11to15) {
            this.long_word_11to15 = long_word_11to15;
        }

        public int getLong_word_16more() {
            return long_word_16more;
        }

        public void setLong_word_16more(int long_word_16more) {
            this.long_word_16more = long_word_16more;
        }

        public int getLong_word_4less() {
            return long_word_4less;
        }

        public void setLong_word_4less(int long_word_4less) {
            this.long_word_4less = long_word_4less;
        }

        public int getLong_word_4to6() {
            return long_word_4to6;
        }

        public void setLong_word_4to6(int long_word_4to6) {
            this.long_word_4to6 = long_word_4to6;
        }

        public int getLong_word_7to10() {
            return long_word_7to10;
        }

        public void setLong_word_7to10(int long_word_7to10) {
            this.long_word_7to10 = long_word_7to10;
        }

        public String getNounListStr() {
            return nounListStr;
        }

        public void setNounListStr(String noun_listStr) {
            this.nounListStr = noun_listStr;
        }

        public int getNoun_count() {
            return noun_count;
        }

        public void setNoun_count(int noun_count) {
            this.noun_count = noun_count;
        }

        public List<String> getNoun_list() {
            return noun_list;
        }

        public void setNoun_list(List<String> noun_list) {
            this.noun_list = noun_list;
        }

        public String getNumListStr() {
            return numListStr;
        }

        public void setNumListStr(String num_listStr) {
            this.numListStr = num_listStr;
        }

        public int getNum_count() {
            return num_count;
        }

        public void setNum_count(int num_count) {
            this.num_count = num_count;
        }

        public List<String> getNum_list() {
            return num_list;
        }

        public void setNum_list(List<String> num_list) {
            this.num_list = num_list;
        }

        public String getPrepListStr() {
            return prepListStr;
        }

        public void setPrepListStr(String prep_listStr) {
            this.prepListStr = prep_listStr;
        }

        public int getPrep_count() {
            return prep_count;
        }

        public void setPrep_count(int prep_count) {
            this.prep_count = prep_count;
        }

        public List<String> getPrep_list() {
            return prep_list;
        }

        public void setPrep_list(List<String> prep_list) {
            this.prep_list = prep_list;
        }

        public String getPronListStr() {
            return pronListStr;
        }

        public void setPronListStr(String pron_listStr) {
            this.pronListStr = pron_listStr;
        }

        public int getPron_count() {
            return pron_count;
        }

        public void setPron_count(int pron_count) {
            this.pron_count = pron_count;
        }

        public List<String> getPron_list() {
            return pron_list;
        }

        public void setPron_list(List<String> pron_list) {
            this.pron_list = pron_list;
        }

        public int getSentence_complex_count() {
            return sentence_complex_count;
        }

        public void setSentence_complex_count(int sentence_complex_count) {
            this.sentence_complex_count = sentence_complex_count;
        }

        public List<String> getSentence_complex_list() {
            return sentence_complex_list;
        }

        public void setSentence_complex_list(List<String> sentence_complex_list) {
            this.sentence_complex_list = sentence_complex_list;
        }

        public int getSentence_compound_complex_count() {
            return sentence_compound_complex_count;
        }

        public void setSentence_compound_complex_count(int sentence_compound_complex_count) {
            this.sentence_compound_complex_count = sentence_compound_complex_count;
        }

        public List<String> getSentence_compound_complex_list() {
            return sentence_compound_complex_list;
        }

        public void setSentence_compound_complex_list(List<String> sentence_compound_complex_list) {
            this.sentence_compound_complex_list = sentence_compound_complex_list;
        }

        public int getSentence_compound_count() {
            return sentence_compound_count;
        }

        public void setSentence_compound_count(int sentence_compound_count) {
            this.sentence_compound_count = sentence_compound_count;
        }

        public List<String> getSentence_compound_list() {
            return sentence_compound_list;
        }

        public void setSentence_compound_list(List<String> sentence_compound_list) {
            this.sentence_compound_list = sentence_compound_list;
        }

        public int getSentence_count() {
            return sentence_count;
        }

        public void setSentence_count(int sentence_count) {
            this.sentence_count = sentence_count;
        }

        public int getSentence_simple_count() {
            return sentence_simple_count;
        }

        public void setSentence_simple_count(int sentence_simple_count) {
            this.sentence_simple_count = sentence_simple_count;
        }

        public List<String> getSentence_simple_list() {
            return sentence_simple_list;
        }

        public void setSentence_simple_list(List<String> sentence_simple_list) {
            this.sentence_simple_list = sentence_simple_list;
        }

        public int getSentence_word_11to15() {
            return sentence_word_11to15;
        }

        public void setSentence_word_11to15(int sentence_word_11to15) {
            this.sentence_word_11to15 = sentence_word_11to15;
        }

        public int getSentence_word_16to20() {
            return sentence_word_16to20;
        }

        public void setSentence_word_16to20(int sentence_word_16to20) {
            this.sentence_word_16to20 = sentence_word_16to20;
        }

        public int getSentence_word_1to5() {
            return sentence_word_1to5;
        }

        public void setSentence_word_1to5(int sentence_word_1to5) {
            this.sentence_word_1to5 = sentence_word_1to5;
        }

        public int getSentence_word_21to25() {
            return sentence_word_21to25;
        }

        public void setSentence_word_21to25(int sentence_word_21to25) {
            this.sentence_word_21to25 = sentence_word_21to25;
        }

        public int getSentence_word_26to30() {
            return sentence_word_26to30;
        }

        public void setSentence_word_26to30(int sentence_word_26to30) {
            this.sentence_word_26to30 = sentence_word_26to30;
        }

        public int getSentence_word_31to40() {
            return sentence_word_31to40;
        }

        public void setSentence_word_31to40(int sentence_word_31to40) {
            this.sentence_word_31to40 = sentence_word_31to40;
        }

        public int getSentence_word_41to50() {
            return sentence_word_41to50;
        }

        public void setSentence_word_41to50(int sentence_word_41to50) {
            this.sentence_word_41to50 = sentence_word_41to50;
        }

        public int getSentence_word_51more() {
            return sentence_word_51more;
        }

        public void setSentence_word_51more(int sentence_word_51more) {
            this.sentence_word_51more = sentence_word_51more;
        }

        public int getSentence_word_6to10() {
            return sentence_word_6to10;
        }

        public void setSentence_word_6to10(int sentence_word_6to10) {
            this.sentence_word_6to10 = sentence_word_6to10;
        }

        public int getShici_num() {
            return shici_num;
        }

        public void setShici_num(int shici_num) {
            this.shici_num = shici_num;
        }

        public int getStopwords_count() {
            return stopwords_count;
        }

        public void setStopwords_count(int stopwords_count) {
            this.stopwords_count = stopwords_count;
        }

        public List<String> getStopwords_list() {
            return stopwords_list;
        }

        public void setStopwords_list(List<String> stopwords_list) {
            this.stopwords_list = stopwords_list;
        }

        public int getUnique_word() {
            return unique_word;
        }

        public void setUnique_word(int unique_word) {
            this.unique_word = unique_word;
        }

        public String getVerbListStr() {
            return verbListStr;
        }

        public void setVerbListStr(String verb_listStr) {
            this.verbListStr = verb_listStr;
        }

        public int getVerb_count() {
            return verb_count;
        }

        public void setVerb_count(int verb_count) {
            this.verb_count = verb_count;
        }

        public List<String> getVerb_list() {
            return verb_list;
        }

        public void setVerb_list(List<String> verb_list) {
            this.verb_list = verb_list;
        }

        public int getWord_count() {
            return word_count;
        }

        public void setWord_count(int word_count) {
            this.word_count = word_count;
        }

        /**
         * The last counter accessor. It returns the stored int, 0 when the key was absent.
         */
        public int getXuci_num() {
            return xuci_num;
        }

        public void setXuci_num(int xuci_num) {
            this.xuci_num = xuci_num;
        }
    }

    /**
     * Holds one element of details. length, offset and pid are primitives, so absent keys give 0,
     * and the nested sentence list is null when absent.
     */
    public static class DetailsBean implements Serializable {

        private int length;
        /**
         * Stored as received, with no bounds check against any text. A caller slicing with
         * substring(offset, offset + length) must check bounds first, since offset 10 with length
         * 5 needs a string of at least 15 characters.
         */
        private int offset;
        /**
         * An int read from the pid key. Nothing here checks it for uniqueness across the details
         * list.
         */
        private int pid;
        private List<SentencesBean> sentences;

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public List<SentencesBean> getSentences() {
            return sentences;
        }

        public void setSentences(List<SentencesBean> sentences) {
            this.sentences = sentences;
        }

        /**
         * Pairs one sentence position with the questions found inside it. Both members are object
         * types and are null when their keys are absent.
         */
        public static class SentencesBean implements Serializable {

            /**
             * Null when the sentence has no questions key. An empty list means the key was present
             * but empty.
             */
            private List<QuestionsBean> questions;
            /**
             * Typed as the position record declared just below, not as CommentsBean.SentenceBean,
             * which shares the simple name.
             */
            private SentenceBean sentence;

            public List<QuestionsBean> getQuestions() {
                return questions;
            }

            public void setQuestions(List<QuestionsBean> questions) {
                this.questions = questions;
            }

            public SentenceBean getSentence() {
                return sentence;
            }

            public void setSentence(SentenceBean sentence) {
                this.sentence = sentence;
            }

            /**
             * Holds four int position fields. Absent keys give 0, so an offset of 0 can mean
             * either the start of the text or a missing value.
             */
            public static class SentenceBean implements Serializable {

                /**
                 * gsid and sid are stored separately, and nothing in this class links one to the
                 * other.
                 */
                private int gsid;
                private int length;
                private int offset;
                private int sid;

                public int getGsid() {
                    return gsid;
                }

                public void setGsid(int gsid) {
                    this.gsid = gsid;
                }

                public int getLength() {
                    return length;
                }

                public void setLength(int length) {
                    this.length = length;
                }

                public int getOffset() {
                    return offset;
                }

                public void setOffset(int offset) {
                    this.offset = offset;
                }

                public int getSid() {
                    return sid;
                }

                public void setSid(int sid) {
                    this.sid = sid;
                }
            }

            /**
             * Uses boxed Integer for id, length and offset, unlike the int fields of the sentence
             * record. An absent numeric key here gives null rather than 0.
             */
            public static class QuestionsBean implements Serializable {

                @SerializedName("color_type")
                private String colorType;
                @SerializedName("grade")
                private String grade;
                @SerializedName("grammar")
                private String grammar;
                /**
                 * A boxed Integer bound to "id". Unboxing a null from a missing key throws
                 * NullPointerException.
                 */
                @SerializedName("id")
                private Integer id;
                @SerializedName("is_show_button")
                private String isShowButton;
                /**
                 * The JSON key is issueType in camel case, unlike the snake_case keys around it.
                 * Changing the annotation string changes which key is read.
                 */
                @SerializedName("issueType")
                private String issueType;
                /**
                 * Check for null before slicing text with length and offset. A missing key leaves
                 * null here, where the SentenceBean fields would give 0.
                 */
                @SerializedName("length")
                private Integer length;
                @SerializedName("message")
                private String message;
                @SerializedName("offset")
                private Integer offset;
                @SerializedName("text")
                private String text;
                /**
                 * Named unitId in Java and bound to unit_id. It is held as text even when the
                 * payload sends a number.
                 */
                @SerializedName("unit_id")
                private String unitId;
                @SerializedName("version")
                private String version;

                public String getColorType() {
                    return colorType;
                }

                public void setColorType(String colorType) {
                    this.colorType = colorType;
                }

                public String getGrade() {
                    return grade;
                }

                public void setGrade(String grade) {
                    this.grade = grade;
                }

                public String getGrammar() {
                    return grammar;
                }

                public void setGrammar(String grammar) {
                    this.grammar = grammar;
                }

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getIsShowButton() {
                    return isShowButton;
                }

                public void setIsShowButton(String is_show_button) {
                    this.isShowButton = is_show_button;
                }

                public String getIssueType() {
                    return issueType;
                }

                public void setIssueType(String issueType) {
                    this.issueType = issueType;
                }

                public Integer getLength() {
                    return length;
                }

                public void setLength(Integer length) {
                    this.length = length;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public Integer getOffset() {
                    return offset;
                }

                public void setOffset(Integer offset) {
                    this.offset = offset;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getUnitId() {
                    return unitId;
                }

                public void setUnitId(String unit_id) {
                    this.unitId = unit_id;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }
        }
    }

    /**
     * Holds four Double parts. Each is null when its key is missing, and nothing here sums them or
     * compares them with the outer score.
     */
    public static class SubScoreBean implements Serializable {

        @SerializedName("grammar")
        private Double grammar;
        @SerializedName("structure")
        private Double structure;
        @SerializedName("topic")
        private Double topic;
        @SerializedName("word")
        private Double word;

        /**
         * Returns a Double that may be null. Assigning it to a double unboxes it and throws
         * NullPointerException when the key was absent.
         */
        public Double getGrammar() {
            return grammar;
        }

        public void setGrammar(Double grammar) {
            this.grammar = grammar;
        }

        /**
         * Same nullable Double rule: use getStructure() != null ? getStructure() : 0.0 when a
         * default is wanted.
         */
        public Double getStructure() {
            return structure;
        }

        public void setStructure(Double structure) {
            this.structure = structure;
        }

        public Double getTopic() {
            return topic;
        }

        public void setTopic(Double topic) {
            this.topic = topic;
        }

        public Double getWord() {
            return word;
        }

        public void setWord(Double word) {
            this.word = word;
        }
    }

    /**
     * A smaller related-entry shape holding only an id array, a word, and the against and same
     * lists. Each element of related_arr_last becomes one instance.
     */
    public static class RelatedArrLastDTO implements Serializable {

        @SerializedName("against")
        private List<AgainstDTO> against;
        @SerializedName("id")
        private List<Integer> idX;
        /**
         * A wildcard list, so entries keep Gson's default shapes, with maps for objects and Double
         * for numbers. They are not typed beans like the against entries.
         */
        @SerializedName("same")
        private List<?> same;
        @SerializedName("word")
        private String word;

        public List<AgainstDTO> getAgainst() {
            return against;
        }

        public void setAgainst(List<AgainstDTO> against) {
            this.against = against;
        }

        public List<Integer> getIdX() {
            return idX;
        }

        public void setIdX(List<Integer> idX) {
            this.idX = idX;
        }

        public List<?> getSame() {
            return same;
        }

        public void setSame(List<?> same) {
            this.same = same;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        /**
         * Only an "id" array and a word per entry. Unlike the other against classes, it has no
         * star or grade data.
         */
        public static class AgainstDTO implements Serializable {

            /**
             * Bound to "id" and expecting an array. A single number at this key makes Gson reject
             * the payload with JsonSyntaxException.
             */
            @SerializedName("id")
            private List<Integer> idX;
            @SerializedName("word")
            private String word;

            public List<Integer> getIdX() {
                return idX;
            }

            public void setIdX(List<Integer> idX) {
                this.idX = idX;
            }

            /**
             * Returns the word text as parsed, or null when the entry had no word key.
             */
            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }
    }
}
