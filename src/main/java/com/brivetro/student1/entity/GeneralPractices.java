/*
 * Holds a parsed JSON response with a "data" array plus "_ip" and "_server" strings, filled by
 * Gson from the @SerializedName keys. The nested Data reads the same keys as the element type of
 * GeneralKnowledges, plus "category", but stores "level" as a String, so values that would break
 * an Integer field still parse here. Absent keys leave fields null, and both classes implement
 * Serializable so the response and its list serialize as one graph. The class only carries data;
 * any interpretation happens in its callers.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID the serial form depends on the class structure, so changing
 * fields breaks reading data serialized before the change.
 */
public class GeneralPractices implements Serializable {


    /**
     * An empty JSON array yields an empty ArrayList; a missing "data" key yields null, so callers
     * check for both before iterating.
     */
    @SerializedName("data")
    private List<Data> data;
    /**
     * The annotation maps the underscore-prefixed key onto a normally named field; keep the
     * annotation string as it is when renaming the field.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    /**
     * Hands out the stored list itself, so a caller's changes to it are visible through this
     * object.
     */
    public List<Data> getData() {
        return data;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    /**
     * Gson fills fields reflectively and never goes through these setters; they are for code that
     * builds instances by hand.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Must stay static for Gson to instantiate it on its own, and Serializable so that serializing
     * the outer list does not throw NotSerializableException.
     */
    public static class Data implements Serializable {

        /**
         * Read independently of category_id; nothing here checks that the two agree.
         */
        @SerializedName("category")
        private String category;

        @SerializedName("category_id")
        private String categoryId;

        @SerializedName("id")
        private String id;

        /**
         * Boxed, so a missing key gives null, and unboxing that null into an int throws
         * NullPointerException.
         */
        @SerializedName("knowledge_type")
        private Integer knowledgeType;

        @SerializedName("knowledge_id")
        private String knowledgeId;

        /**
         * String, so a JSON 3 arrives as "3" and 2.5 as "2.5" rather than failing as it would in
         * an Integer field; Integer.parseInt on "2.5" then throws NumberFormatException, so pick
         * the parser to match the data.
         */
        @SerializedName("level")
        private String level;

        /**
         * Stored exactly as sent; nothing in this class compares it against any content.
         */
        @SerializedName("md5")
        private String md5;

        /**
         * Raw text with no date conversion; comparisons on it are string comparisons.
         */
        @SerializedName("last_time")
        private String lastTime;

        @SerializedName("method")
        private String method;

        /**
         * time and score use the same boxed Integer rules, and a non-integer JSON value here makes
         * Gson throw JsonSyntaxException for the whole response.
         */
        @SerializedName("time")
        private Integer time;

        @SerializedName("score")
        private Integer score;

        @SerializedName("test_id")
        private String testId;

        @SerializedName("text")
        private String text;

        /**
         * Named ch_text with getter getCh_text, while GeneralKnowledges names the same key chText,
         * so code copying between the two classes must pair getCh_text with getChText, and
         * likewise for en_text.
         */
        @SerializedName("ch_text")
        private String ch_text;

        @SerializedName("en_text")
        private String en_text;

        @SerializedName("chunk")
        private String chunk;

        /**
         * The picture and voice paths are plain strings with no resolution or existence check.
         */
        @SerializedName("picture_path")
        private String picturePath;

        @SerializedName("voice_path")
        private String voicePath;

        @SerializedName("special_mark")
        private String specialMark;

        /**
         * The ids are Strings, so a numeric JSON value such as 12 becomes "12" and must be parsed
         * if treated as a number.
         */
        @SerializedName("prefix_id")
        private String prefixId;

        @SerializedName("root_id")
        private String rootId;

        @SerializedName("suffix_id")
        private String suffixId;

        @SerializedName("phonetic_en")
        private String phoneticEn;

        @SerializedName("phonetic_am")
        private String phoneticAm;

        @SerializedName("meaning")
        private String meaning;

        @SerializedName("three_single")
        private String threeSingle;

        //根词缀属性
        @SerializedName("mnemonic")
        private String mnemonic;

        @SerializedName("most")
        private String most;

        @SerializedName("same")
        private String same;

        @SerializedName("more")
        private String more;

        @SerializedName("derive")
        private String derive;

        //搭配属性
        @SerializedName("discriminate")
        private String discriminate;

        @SerializedName("against")
        private String against;

        //词属性
        @SerializedName("plural")
        private String plural;

        @SerializedName("past_participle")
        private String pastParticiple;

        @SerializedName("present_participle")
        private String presentParticiple;

        @SerializedName("past")
        private String past;

        /**
         * String even for numeric JSON input, so convert it before any arithmetic.
         */
        @SerializedName("attr_num")
        private String attrNum;

        /**
         * Getters return fields unchanged, and any key absent from the JSON element comes back as
         * null.
         */
        public String getAgainst() {
            return against;
        }

        public String getAttrNum() {
            return attrNum;
        }

        public String getCategory() {
            return category;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCh_text() {
            return ch_text;
        }

        public String getChunk() {
            return chunk;
        }

        public String getDerive() {
            return derive;
        }

        public String getDiscriminate() {
            return discriminate;
        }

        public String getEn_text() {
            return en_text;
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

        public String getMd5() {
            return md5;
        }

        public String getMeaning() {
            return meaning;
        }

        public String getMethod() {
            return method;
        }

        public String getMnemonic() {
            return mnemonic;
        }

        public String getMore() {
            return more;
        }

        public String getMost() {
            return most;
        }

        public String getPast() {
            return past;
        }

        public String getPastParticiple() {
            return pastParticiple;
        }

        public String getPhoneticAm() {
            return phoneticAm;
        }

        public String getPhoneticEn() {
            return phoneticEn;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getPlural() {
            return plural;
        }

        public String getPrefixId() {
            return prefixId;
        }

        public String getPresentParticiple() {
            return presentParticiple;
        }

        public String getRootId() {
            return rootId;
        }

        public String getSame() {
            return same;
        }

        public Integer getScore() {
            return score;
        }

        public String getSpecialMark() {
            return specialMark;
        }

        public String getSuffixId() {
            return suffixId;
        }

        public String getTestId() {
            return testId;
        }

        public String getText() {
            return text;
        }

        public String getThreeSingle() {
            return threeSingle;
        }

        public Integer getTime() {
            return time;
        }

        public String getVoicePath() {
            return voicePath;
        }

        public void setAgainst(String against) {
            this.against = against;
        }

        public void setAttrNum(String attrNum) {
            this.attrNum = attrNum;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCh_text(String ch_text) {
            this.ch_text = ch_text;
        }

        public void setChunk(String chunk) {
            this.chunk = chunk;
        }

        public void setDerive(String derive) {
            this.derive = derive;
        }

        public void setDiscriminate(String discriminate) {
            this.discriminate = discriminate;
        }

        public void setEn_text(String en_text) {
            this.en_text = en_text;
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

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setMnemonic(String mnemonic) {
            this.mnemonic = mnemonic;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public void setMost(String most) {
            this.most = most;
        }

        public void setPast(String past) {
            this.past = past;
        }

        public void setPastParticiple(String pastParticiple) {
            this.pastParticiple = pastParticiple;
        }

        public void setPhoneticAm(String phoneticAm) {
            this.phoneticAm = phoneticAm;
        }

        public void setPhoneticEn(String phoneticEn) {
            this.phoneticEn = phoneticEn;
        }

        public void setPicturePath(String picturePath) {
            this.picturePath = picturePath;
        }

        public void setPlural(String plural) {
            this.plural = plural;
        }

        public void setPrefixId(String prefixId) {
            this.prefixId = prefixId;
        }

        public void setPresentParticiple(String presentParticiple) {
            this.presentParticiple = presentParticiple;
        }

        public void setRootId(String rootId) {
            this.rootId = rootId;
        }

        public void setSame(String same) {
            this.same = same;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public void setSpecialMark(String specialMark) {
            this.specialMark = specialMark;
        }

        public void setSuffixId(String suffixId) {
            this.suffixId = suffixId;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setThreeSingle(String threeSingle) {
            this.threeSingle = threeSingle;
        }

        public void setTime(Integer time) {
            this.time = time;
        }

        public void setVoicePath(String voicePath) {
            this.voicePath = voicePath;
        }
    }
}
