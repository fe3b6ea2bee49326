/*
 * Holds the state of one section of a test: identifiers and display text, the item count qsNum,
 * per-item scoring, the learner's answers, a correctness list answerTF, and per-item level and
 * mark lists. An item's points come from scorePerQuestion when that is non-zero and otherwise from
 * the scores list by index. computeTotalScore, computeUnansweredScore, getItemScore and
 * getUnansweredItemScore all follow that rule. initSignList, initLevelList, fillLevelList and
 * buildQuestionDescribe read qsNum when called, so qsNum needs to be set first.
 */
package com.brivetro.student1.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TestQuestion {
    private String testId;//测验Id

    public String getTypeText() {
        return typeText;
    }

    private String typeId;//测验类型ID

    public List<String> getUserAnswers() {
        return userAnswers;
    }

    private String subType;//测验子类型ID

    private int qsNum;// 此项下的题目数量

    public boolean isDone() {
        return isDone;
    }

    private int answerNum;// 答题数量

    public boolean isTStyle() {
        return tStyle;
    }

    private String typeText;//测验题目的类型文字描述

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public void setAnswerTF(List<Integer> answerTF) {
        this.answerTF = answerTF;
    }

    public void setScorePerQuestion(float scorePerQuestion) {
        this.scorePerQuestion = scorePerQuestion;
    }

    public void setErrorTestId(String errorTestId) {
        this.errorTestId = errorTestId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    private String subDescribe;// 此项的说明

    private String subTitle;// 本测试的小标题

    /**
     * After this call getInterfereNum returns -1 instead of the field's default 0.
     */
    public void resetInterfereNum() {
        this.interfereNum = -1;

    }

    public String getTypeId() {
        return typeId;
    }

    /**
     * An int used only by buildQuestionDescribe. The scoring methods read scorePerQuestion and
     * scores instead.
     */
    private int score;// 每个小题的分数

    public void setInterfereNum(int interfereNum) {
        this.interfereNum = interfereNum;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void resetLastTime() {
        // Stores the string "0", not null or an empty string.
        this.lastTime = "0";
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    private String questionDescribe;// 题目要求说明

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setPracticeTime(int practiceTime) {
        this.practiceTime = practiceTime;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setQsNum(int qsNum) {
        this.qsNum = qsNum;
    }

    private List<Integer> levelList;// 每个小题的等级

    /**
     * Builds the requirement text from score and qsNum, converting to float so the numbers print
     * with a decimal. For example, score 2 and qsNum 5 give "计5小题，每小题2.0分，共10.0分".
     */
    public void buildQuestionDescribe() {
        float perScore = score + 0.0f;
        this.questionDescribe = "计" + qsNum + "小题，每小题" + perScore + "分，共" + perScore * qsNum + "分";
    }

    public void ignore(int index) {
    }

    private List<Integer> signList;// 每个小题的标记

    /**
     * Prepends prefix and "、" to the current text. Before buildQuestionDescribe has run, the text
     * ends in "null", and each further call stacks another prefix.
     */
    public void prefixDescribe(String prefix) {
        this.questionDescribe = prefix + "、" + questionDescribe;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public void setRightTime(int rightTime) {
        this.rightTime = rightTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScores(List<Float> scores) {
        this.scores = scores;
    }

    /**
     * Replaces signList with qsNum entries of 1, so qsNum 3 gives [1, 1, 1].
     */
    public void initSignList(){
        signList=new ArrayList<>();
        for(int i=0;i<this.qsNum;i++)
            signList.add(1);
    }

    private int tNum;// 回答总数

    public void setSubDescribe(String subDescribe) {
        this.subDescribe = subDescribe;
    }

    /**
     * Adds up every item whatever its correctness, so scorePerQuestion 2 with four answerTF
     * entries gives 8.0. When scorePerQuestion is 0, it sums scores by index, so scores must be
     * non-null and at least as long as answerTF. A null answerTF gives 0.
     */
    public float computeTotalScore() {
        float score = 0;
        if (answerTF != null) {
            if (this.scorePerQuestion != 0) {
                score = scorePerQuestion * answerTF.size();
            } else {
                for (int i = 0; i < this.answerTF.size(); i++) {
                    score += scores.get(i);
                }
            }

        }
        return score;

    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    private List<String> userAnswers;// 小题所有答案

    public int getAnswerNum() {
        return answerNum;
    }

    private List<Integer> answerTF;// 每个小题的作答对错

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public List<Integer> getAnswerTF() {
        return answerTF;
    }

    /**
     * The loop runs to qsNum inclusive, so the list holds qsNum + 1 entries of -1; qsNum 5 gives 6
     * entries.
     */
    public void initLevelList(){
        this.levelList=new ArrayList<>();
        for(int i=0;i<=qsNum;i++)
            this.levelList.add(-1);
    }

    public float getScorePerQuestion() {
        return scorePerQuestion;
    }

    /**
     * Appends qsNum + 1 copies of level without clearing. Called after initLevelList, it doubles
     * the list length and leaves the -1 entries in front.
     */
    public void fillLevelList(int level){
        if(this.levelList==null)
            this.levelList=new ArrayList<>();
        for(int i=0;i<=qsNum;i++)
            this.levelList.add(level);
    }

    public String getErrorTestId() {
        return errorTestId;
    }

    /**
     * Replaces the entry by removing and reinserting it. The list must already exist, and position
     * must be within its current size, or the remove throws.
     */
    public void setLevelAt(int position,int level){
        this.levelList.remove(position);
        this.levelList.add(position,level);
    }

    public String getUnitName() {
        return unitName;
    }

    public void setTNum(int tNum) {
        this.tNum = tNum;
    }

    private String[] options;

    public int getInterfereNum() {
        return interfereNum;
    }

    public void setTStyle(boolean tStyle) {
        this.tStyle = tStyle;
    }

    private int rightTime;// 正确次数

    /**
     * When scorePerQuestion is 0, this reads scores at index, which must then be non-null and long
     * enough.
     */
    public float getItemScore(int index) {
        if (this.scorePerQuestion == 0) {
            return scores.get(index);
        } else {
            return this.scorePerQuestion;
        }
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    private List<Float> scores;

    /**
     * Returns the item's points only when its answerTF entry is 0, and 0 otherwise. A null
     * answerTF also gives 0, while an index past its end throws.
     */
    public float getUnansweredItemScore(int index) {
        if (answerTF != null) {
            if (answerTF.get(index) == 0) {//当前项不对

                if (this.scorePerQuestion == 0) {
                    return scores.get(index);
                } else {
                    return this.scorePerQuestion;
                }

            } else {
                return 0;
            }
        }else {
            return 0;
        }

    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    private int practiceTime;// 练习时间

    public String getSubTitleText() {
        return subTitle;
    }

    public void setUserAnswers(List<String> userAnswer) {
        this.userAnswers = userAnswer;
    }

    private float scorePerQuestion;// 为0时按 scores 中每小题的分数计算

    public int getPracticeTime() {
        return practiceTime;
    }


    private boolean isDone;//本测试是否已经完成

    private String sectionName;// 此项在整组中的位置

    public String getSectionName() {
        return sectionName;
    }

    private String errorTestId;// 错题对应的 testId

    public int getQsNum() {
        return qsNum;
    }

    private String unitName;
    /**
     * Starts at 0 and becomes -1 only through resetInterfereNum.
     */
    private int interfereNum;

    public String getQuestionDescribe() {
        return questionDescribe;
    }

    private String lastTime;

    /**
     * Sums the points of items whose answerTF entry is exactly 0. For example, scorePerQuestion 2
     * with answerTF [1, 0, 0] gives 4.0. With scorePerQuestion 0, it reads scores at each such
     * index instead.
     */
    public float computeUnansweredScore() {
        float score = 0;
        if (answerTF != null) {
            if (this.scorePerQuestion != 0) {
                for (int i = 0; i < this.answerTF.size(); i++) {
                    int answer = answerTF.get(i);
                    if (answer == 0) {
                        score += this.scorePerQuestion;
                    }
                }
            } else {
                for (int i = 0; i < this.answerTF.size(); i++) {
                    int answer = answerTF.get(i);
                    if (answer == 0) {
                        score += scores.get(i);
                    }
                }
            }

        }
        return score;
    }

    public String[] getOptions() {
        return options;
    }

    public int getRightTime() {
        return rightTime;
    }

    private boolean tStyle;// 题目样式

    public int getScore() {
        return score;
    }

    public List<Float> getScores() {
        return scores;
    }

    public List<Integer> getSignList() {
        return signList;
    }

    public String getSubDescribe() {
        return subDescribe;
    }

    public String getSubType() {
        return subType;
    }

    public String getTestId() {
        return testId;
    }

    public List<Integer> getLevelList() {
        return levelList;
    }

    public int getTNum() {
        return tNum;
    }

    /**
     * Writes every field to the log under the tag Ts_test_class. It then returns Object's default
     * identity string, not the logged text.
     */
    @Override
    public String toString() {
        Log.i("Ts_test_class","testId："+testId+"---TypeId："+typeId+"---SubType："+subType+
                "---QsNum："+qsNum+"---AnswerNum："+answerNum+"------TypeText："+typeText+
                "---SubDes："+subDescribe+"---Score："+score+
                "---questionDescribe："+questionDescribe+
                 "---tlevellist："+levelList+
                "---signlist："+signList+
                "---tnum："+tNum+
                "---isdone："+isDone+"---userAnswer："+userAnswers+"---AnswerTF："+answerTF
                +"---righttime："+rightTime
                +"---practicetime："+practiceTime
                +"---tstyle："+tStyle
                +"---errorTestId："+errorTestId
                +"---Interferenum："+interfereNum
                +"---lasttime："+lastTime);
        return super.toString();
    }

}
