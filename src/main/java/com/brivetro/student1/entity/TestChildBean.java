/*
 * Represents one question item that Gson fills from JSON, plus one flag kept only on the client.
 * The class implements Serializable, so an instance can be written with Java object serialization;
 * its fields are Strings, an int, a boolean and a List<String>. Annotated fields are filled from
 * their keys, while isHaved has no annotation and is set through setHaved unless the JSON happens
 * to contain a key named "isHaved".
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TestChildBean implements Serializable {
  @SerializedName("answer_num")
  private String answerNum;

  @SerializedName("hint")
  private String hint;

  @SerializedName("id")
  private String id;

  @SerializedName("main_idea")
  private String mainIdea;

  @SerializedName("main_type")
  private String mainType;

  @SerializedName("main_type_name")
  private String mainTypeName;

  @SerializedName("question_content")
  private String questionContent;

  @SerializedName("question_num")
  private String questionNum;

  @SerializedName("stem")
  private String stem;

  @SerializedName("struct_part_id")
  private String structPartId;

  @SerializedName("sub_type")
  private String subType;

  /**
   * Holds one string per element of the JSON array, and stays null when the key is absent, so
   * check it before iterating.
   */
  @SerializedName("score")
  private List<String> score;

  /**
   * Gson reads this key into an int and accepts either a number such as 3 or a numeric string such
   * as "3"; a missing key leaves it at 0.
   */
  @SerializedName("test_order")
  private int testOrder;//题目顺序

  private boolean isHaved;//是否答过

  public String getAnswerNum() {
    return answerNum;
  }

  public String getHint() {
    return hint;
  }

  public String getId() {
    return id;
  }

  public String getMainIdea() {
    return mainIdea;
  }

  public String getMainType() {
    return mainType;
  }

  public String getMainTypeName() {
    return mainTypeName;
  }

  public String getQuestionContent() {
    return questionContent;
  }

  public String getQuestionNum() {
    return questionNum;
  }

  public List<String> getScore() {
    return score;
  }

  public String getStem() {
    return stem;
  }

  public String getStructPartId() {
    return structPartId;
  }

  public String getSubType() {
    return subType;
  }

  public int getTestOrder() {
    return testOrder;
  }

  public boolean isHaved() {
    return isHaved;
  }

  public void setAnswerNum(String answerNum) {
    this.answerNum = answerNum;
  }

  /**
   * The setter is setHaved and the getter isHaved, so JavaBeans introspection sees a boolean
   * property named "haved".
   */
  public void setHaved(boolean haved) {
    isHaved = haved;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMainIdea(String mainIdea) {
    this.mainIdea = mainIdea;
  }

  public void setMainType(String mainType) {
    this.mainType = mainType;
  }

  public void setMainTypeName(String mainTypeName) {
    this.mainTypeName = mainTypeName;
  }

  public void setQuestionContent(String questionContent) {
    this.questionContent = questionContent;
  }

  public void setQuestionNum(String questionNum) {
    this.questionNum = questionNum;
  }

  public void setScore(List<String> score) {
    this.score = score;
  }

  public void setStem(String stem) {
    this.stem = stem;
  }

  public void setStructPartId(String structPartId) {
    this.structPartId = structPartId;
  }

  public void setSubType(String subType) {
    this.subType = subType;
  }

  public void setTestOrder(int testOrder) {
    this.testOrder = testOrder;
  }
}
