/*
 * Holds everything known about one question item as a mutable bean: its text and audio lists,
 * per-question results and scores, position counters, display text and a block of fields for the
 * listening and speaking kind. Nothing is computed here; every value is put in by a setter and
 * read back unchanged by the matching getter. No constructor is declared, so a fresh instance has
 * null for every list, map, array and string, zero for every number and false for isStore until
 * callers fill them. Getters hand back the stored collection and array references themselves, so
 * editing a returned list edits this object's state.
 */
package com.brivetro.student1.entity;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization writes every non-null field, so each element placed in these lists, maps and
 * arrays must itself be serializable or writing the object fails with NotSerializableException.
 */
public class TestInfo implements Serializable {
    private String testId;
    private String qsContent;
    private List<String> mp3List;
    private String removeStr;// 需要从qs-content中删除的内容
    /**
     * Results are kept as TestResultInfo objects, which are Serializable, so these elements do not
     * block serializing this object.
     */
    private List<TestResultInfo> resultList;
    /**
     * Boxed Float elements may be null, and unboxing such an element into a float throws
     * NullPointerException.
     */
    private List<Float> scoreList;// 一小题中的多选框分数
    private List<Integer> levelList;
    private Map<String, String> zzzwMap;
    /**
     * Values are typed Object, so a reader has to check or cast each entry to its real type before
     * use.
     */
    private Map<String, Object> childMap_1400;
    /**
     * A plain float with no range check; 0 is both the default and a possible real score.
     */
    private float score;
    private int typeId;
    private int qsNum;
    /**
     * totalQuestionIndex and questionIndex are separate counters set independently; nothing here
     * ties one to the other.
     */
    private int totalQuestionIndex;
    private int questionIndex;
    private String title;
    private String mainIdea;
    private String hint;
    private int level;
    private String questionDescribe;
    private boolean isStore;// 表示是否是收藏的文章

    /**
     * 听说考试专属字段
     */
    private String structureId;
    private String subDes;
    private int subType;
    private int answerNum;// 答案的个数
    /**
     * LinkedTreeMap is the Gson map that keeps entries in insertion order, so iterating it returns
     * keys in the order they were added or parsed.
     */
    private LinkedTreeMap<String, Object> spokenWorldMap;// 听说单词练map
    private int sliderHeight;
    /**
     * The array is stored and returned as the same reference, so changing an element through the
     * getter changes this object.
     */
    private float[] spokenEachScore;

    private List<SpeakResultBean> spokenSenLevelList;
    /**
     * Nested lists: each outer element is its own list of word entries from SpeakResultBean, and
     * either level may be null or empty.
     */
    private List<List<SpeakResultBean.resultBean.textBean.wordBean>> spokenWorldsLevelInfo;

    private List<TestCtrlInfos> testCtrlInfosList;

    public int getAnswerNum() {
        return answerNum;
    }

    public Map<String, Object> getChildMap_1400() {
        return childMap_1400;
    }

    public String getHint() {
        return hint;
    }

    public int getLevel() {
        return level;
    }

    public List<Integer> getLevelList() {
        return levelList;
    }

    public String getMainIdea() {
        return mainIdea;
    }

    public List<String> getMp3List() {
        return mp3List;
    }

    public String getQsContent() {
        return qsContent;
    }

    public int getQsNum() {
        return qsNum;
    }

    public String getQuestionDescribe() {
        return questionDescribe;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public String getRemoveStr() {
        return removeStr;
    }

    public List<TestResultInfo> getResultList() {
        return resultList;
    }

    public float getScore() {
        return score;
    }

    public List<Float> getScoreList() {
        return scoreList;
    }

    public int getSliderHeight() {
        return sliderHeight;
    }

    public float[] getSpokenEachScore() {
        return spokenEachScore;
    }

    public List<SpeakResultBean> getSpokenSenLevelList() {
        return spokenSenLevelList;
    }

    public LinkedTreeMap<String, Object> getSpokenWorldMap() {
        return spokenWorldMap;
    }

    public List<List<SpeakResultBean.resultBean.textBean.wordBean>> getSpokenWorldsLevelInfo() {
        return spokenWorldsLevelInfo;
    }

    public String getStructureId() {
        return structureId;
    }

    public String getSubDes() {
        return subDes;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * The accessor pair is named testCtrlInfos while the field is testCtrlInfosList, so
     * field-based mappers see the longer name.
     */
    public List<TestCtrlInfos> getTestCtrlInfos() {
        return testCtrlInfosList;
    }

    public String getTestId() {
        return testId;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalQuestionIndex() {
        return totalQuestionIndex;
    }

    public int getTypeId() {
        return typeId;
    }

    public Map<String, String> getZzzwMap() {
        return zzzwMap;
    }

    /**
     * The boolean field isStore is exposed through isStore() and setStore(), giving the bean
     * property name store.
     */
    public boolean isStore() {
        return isStore;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public void setChildMap_1400(Map<String, Object> childMap_1400) {
        this.childMap_1400 = childMap_1400;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelList(List<Integer> levelList) {
        this.levelList = levelList;
    }

    public void setMainIdea(String mainIdea) {
        this.mainIdea = mainIdea;
    }

    public void setMp3List(List<String> mp3List) {
        this.mp3List = mp3List;
    }

    public void setQsContent(String qsContent) {
        this.qsContent = qsContent;
    }

    public void setQsNum(int qsNum) {
        this.qsNum = qsNum;
    }

    public void setQuestionDescribe(String questionDescribe) {
        this.questionDescribe = questionDescribe;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setRemoveStr(String removeStr) {
        this.removeStr = removeStr;
    }

    public void setResultList(List<TestResultInfo> resultList) {
        this.resultList = resultList;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScoreList(List<Float> scoreList) {
        this.scoreList = scoreList;
    }

    public void setSliderHeight(int sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    public void setSpokenEachScore(float[] spokenEachScore) {
        this.spokenEachScore = spokenEachScore;
    }

    public void setSpokenSenLevelList(List<SpeakResultBean> spokenSenLevelList) {
        this.spokenSenLevelList = spokenSenLevelList;
    }

    public void setSpokenWorldMap(LinkedTreeMap<String, Object> spokenWorldMap) {
        this.spokenWorldMap = spokenWorldMap;
    }

    public void setSpokenWorldsLevelInfo(List<List<SpeakResultBean.resultBean.textBean.wordBean>> spokenWorldsLevelInfo) {
        this.spokenWorldsLevelInfo = spokenWorldsLevelInfo;
    }

    public void setStore(boolean isStore) {
        this.isStore = isStore;
    }

    public void setStructureId(String structureId) {
        this.structureId = structureId;
    }

    public void setSubDes(String subDes) {
        this.subDes = subDes;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTestCtrlInfos(List<TestCtrlInfos> testCtrlInfos) {
        this.testCtrlInfosList = testCtrlInfos;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalQuestionIndex(int totalQuestionIndex) {
        this.totalQuestionIndex = totalQuestionIndex;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setZzzwMap(Map<String, String> zzzwMap) {
        this.zzzwMap = zzzwMap;
    }
}
