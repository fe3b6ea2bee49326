/*
 * Holds a set of settings decoded by Gson from one JSON object, each field tied to its key through
 * @SerializedName. Fields mix String and boxed Integer types, so the declared type of each field,
 * not its name, decides whether a caller compares text or numbers. Any key missing from the JSON
 * leaves its field null. The class does not implement Serializable, so it cannot be written by
 * Java serialization.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class ConfigBean {

    /**
     * pigai_score is kept as text while is_pigai below is an Integer, so the two keys that share
     * the pigai name need different handling.
     */
    @SerializedName("pigai_score")
    private String pigaiScore;
    /**
     * Integer fields such as this one are null when the key is missing, and unboxing one to int
     * then throws NullPointerException.
     */
    @SerializedName("homeworkModel")
    private Integer homeworkModel;
    @SerializedName("selfCorrect")
    private String selfCorrect;
    @SerializedName("scoreDisplay")
    private Integer scoreDisplay;
    @SerializedName("composition_answer")
    private String compositionAnswer;
    @SerializedName("submit_type")
    private Integer submitType;
    @SerializedName("isVIP")
    private Integer isVIP;
    @SerializedName("composition_img")
    private String compositionImg;
    /**
     * practiceTimes is an Integer but minPracticeTimes is a String, so comparing them needs a
     * parse such as Integer.parseInt(minPracticeTimes), which throws NumberFormatException on null
     * or non-numeric text.
     */
    @SerializedName("practiceTimes")
    private Integer practiceTimes;
    @SerializedName("zhibi")
    private String zhibi;
    @SerializedName("is_pigai")
    private Integer isPigai;
    @SerializedName("minPracticeTimes")
    private String minPracticeTimes;
    @SerializedName("use_zb")
    private String useZb;
    /**
     * The keys composition1 to composition3 are the same keys that CorrectRecordBean maps, but
     * here they are read from this settings object rather than from a single record.
     */
    @SerializedName("composition1")
    private String composition1;
    @SerializedName("composition2")
    private String composition2;
    @SerializedName("composition3")
    private String composition3;
    /**
     * isWritten and isTest are Integer flags, not booleans; a check such as
     * Integer.valueOf(1).equals(getIsTest()) reads the number without unboxing a null.
     */
    @SerializedName("isWritten")
    private Integer isWritten;
    @SerializedName("isTest")
    private Integer isTest;
    @SerializedName("compositionScore")
    private String compositionScore;
    /**
     * only_img is declared as a String, so any check on it compares text.
     */
    @SerializedName("only_img")
    private String onlyImg;

    public String getPigaiScore() {
        return pigaiScore;
    }

    public void setPigaiScore(String pigaiScore) {
        this.pigaiScore = pigaiScore;
    }

    /**
     * Returns the boxed value unchanged; no default replaces a missing key.
     */
    public Integer getHomeworkModel() {
        return homeworkModel;
    }

    public void setHomeworkModel(Integer homeworkModel) {
        this.homeworkModel = homeworkModel;
    }

    public String getSelfCorrect() {
        return selfCorrect;
    }

    public void setSelfCorrect(String selfCorrect) {
        this.selfCorrect = selfCorrect;
    }

    public Integer getScoreDisplay() {
        return scoreDisplay;
    }

    public void setScoreDisplay(Integer scoreDisplay) {
        this.scoreDisplay = scoreDisplay;
    }

    public String getCompositionAnswer() {
        return compositionAnswer;
    }

    public void setCompositionAnswer(String compositionAnswer) {
        this.compositionAnswer = compositionAnswer;
    }

    public Integer getSubmitType() {
        return submitType;
    }

    public void setSubmitType(Integer submitType) {
        this.submitType = submitType;
    }

    public Integer getIsVIP() {
        return isVIP;
    }

    public void setIsVIP(Integer isVIP) {
        this.isVIP = isVIP;
    }

    public String getCompositionImg() {
        return compositionImg;
    }

    public void setCompositionImg(String compositionImg) {
        this.compositionImg = compositionImg;
    }

    public Integer getPracticeTimes() {
        return practiceTimes;
    }

    public void setPracticeTimes(Integer practiceTimes) {
        this.practiceTimes = practiceTimes;
    }

    public String getZhibi() {
        return zhibi;
    }

    public void setZhibi(String zhibi) {
        this.zhibi = zhibi;
    }

    public Integer getIsPigai() {
        return isPigai;
    }

    public void setIsPigai(Integer isPigai) {
        this.isPigai = isPigai;
    }

    public String getMinPracticeTimes() {
        return minPracticeTimes;
    }

    public void setMinPracticeTimes(String minPracticeTimes) {
        this.minPracticeTimes = minPracticeTimes;
    }

    public String getUseZb() {
        return useZb;
    }

    public void setUseZb(String useZb) {
        this.useZb = useZb;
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

    public Integer getIsWritten() {
        return isWritten;
    }

    public void setIsWritten(Integer isWritten) {
        this.isWritten = isWritten;
    }

    public Integer getIsTest() {
        return isTest;
    }

    public void setIsTest(Integer isTest) {
        this.isTest = isTest;
    }

    public String getCompositionScore() {
        return compositionScore;
    }

    public void setCompositionScore(String compositionScore) {
        this.compositionScore = compositionScore;
    }

    public String getOnlyImg() {
        return onlyImg;
    }

    public void setOnlyImg(String onlyImg) {
        this.onlyImg = onlyImg;
    }
}
