/*
 * Holds a parsed JSON response whose top level carries a "data" array plus "_ip" and "_server"
 * strings. Gson fills the fields by reflection from the @SerializedName keys, and each element of
 * the array becomes one nested Data record. Data has one flat set of fields for several kinds of
 * item, grouped by the inline comments, and any key missing from an element leaves its field null.
 * Both classes implement Serializable, so a parsed response and its list can pass through Java
 * serialization as one object graph. Nothing here validates or computes; it only stores what the
 * JSON supplied.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field makes instances serialized before the change unreadable afterwards.
 */
public class GeneralKnowledges implements Serializable {


    /**
     * Gson builds an ArrayList for this List-typed field; an empty JSON array gives an empty list,
     * while a missing or null "data" key leaves the field null.
     */
    @SerializedName("data")
    private List<Data> data;
    /**
     * The JSON keys start with an underscore and differ from the Java field names, so the
     * annotation alone ties them together; renaming the field is harmless, but changing the
     * annotation string stops the value from being read.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes elements
     * changes this object.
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
     * Gson sets fields directly and does not call these setters; they only matter to code that
     * builds or edits an instance by hand.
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
     * Static, so Gson can create instances without an enclosing GeneralKnowledges; it must also be
     * Serializable, because otherwise serializing the outer object would throw
     * NotSerializableException on the first list element.
     */
    public static class Data implements Serializable {
        @SerializedName("category_id")
        private String categoryId;
        @SerializedName("id")
        private String id;
        /**
         * Boxed Integer, so a missing key stays null; assigning the getter's result to an int
         * unboxes it and throws NullPointerException in that case.
         */
        @SerializedName("knowledge_type")
        private Integer knowledgeType;
        @SerializedName("knowledge_id")
        private String knowledgeId;

        /**
         * Integer here but String in GeneralPractices for the same key. A JSON 3 or "3" reads as
         * 3, while 2.5 or a non-numeric string makes Gson throw JsonSyntaxException and the whole
         * response fails to parse.
         */
        @SerializedName("level")
        private Integer level;
        @SerializedName("md5")
        private String md5;
        /**
         * Kept as raw text with no date parsing, so any ordering or comparison on it is by string,
         * not by time.
         */
        @SerializedName("last_time")
        private String lastTime;
        @SerializedName("method")
        private String method;

        /**
         * time and score follow the same Integer rules as level: null when absent, and a
         * non-integer value aborts parsing.
         */
        @SerializedName("time")
        private Integer time;
        @SerializedName("score")
        private Integer score;
        @SerializedName("test_id")
        private String testId;
//句子属性
        @SerializedName("text")
        private String text;
        /**
         * Field is chText but the key is "ch_text", the same key GeneralPractices stores in a
         * field named ch_text, so both classes read identical JSON here.
         */
        @SerializedName("ch_text")
        private String chText;
        @SerializedName("en_text")
        private String enText;
        @SerializedName("chunk")
        private String chunk;
        /**
         * Both paths are stored exactly as sent; nothing here resolves them against a base
         * location or checks that they exist.
         */
        @SerializedName("picture_path")
        private String picturePath;
        @SerializedName("voice_path")
        private String voicePath;
        @SerializedName("special_mark")
        private String specialMark;
        /**
         * The three ids are Strings, so a JSON number such as 12 arrives as the text "12" and must
         * be parsed before use as a number.
         */
        @SerializedName("prefix_id")
        private String prefixId;
        @SerializedName("root_id")
        private String rootId;
        @SerializedName("suffix_id")
        private String suffixId;
        //单词属性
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
         * String even when the JSON sends a number, since Gson turns a numeric value into its text
         * for a String field; parse it before doing arithmetic.
         */
        @SerializedName("attr_num")
        private String attrNum;

        /**
         * Each getter returns the field as stored, so any key absent from the JSON element yields
         * null and callers need to check before use.
         */
        public String getAgainst() {
            return against;
        }

        public String getAttrNum() {
            return attrNum;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getChText() {
            return chText;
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

        public String getEnText() {
            return enText;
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

        public Integer getLevel() {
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

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setChText(String chText) {
            this.chText = chText;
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

        public void setEnText(String enText) {
            this.enText = enText;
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

        public void setLevel(Integer level) {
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
