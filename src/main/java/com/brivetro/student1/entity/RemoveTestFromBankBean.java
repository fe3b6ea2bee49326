/*
 * Holds a reply about removing saved questions: _ip and _server strings, plus a delete object
 * whose ts_personal_question list holds one record per question. Each record has user and test
 * ids, a save reason and time, and category fields. Every value, ids included, is a String, and
 * the accessors just store and return them. With no SerializedName annotations, Gson's default
 * naming matches JSON keys to these exact field names, case included.
 */
package com.brivetro.student1.entity;

import java.util.List;

/**
 * 从题库中移除收藏的题
 */

public class RemoveTestFromBankBean {

  private String _ip;
  private String _server;
  private deleteBean delete;

  public deleteBean getDelete() {
    return delete;
  }

  public String get_ip() {
    return _ip;
  }

  public String get_server() {
    return _server;
  }

  public void setDelete(deleteBean delete) {
    this.delete = delete;
  }

  public void set_ip(String _ip) {
    this._ip = _ip;
  }

  public void set_server(String _server) {
    this._server = _server;
  }

  /**
   * deleteBean is a non-static inner class, and TsPersonalQuestionBean is nested inside it the
   * same way. Building them by hand therefore needs outer instances: bean.new deleteBean(), then
   * delete.new TsPersonalQuestionBean().
   */
  public class deleteBean {

    private List<TsPersonalQuestionBean> ts_personal_question;

    public List<TsPersonalQuestionBean> getTs_personal_question() {
      return ts_personal_question;
    }

    public void setTs_personal_question(List<TsPersonalQuestionBean> ts_personal_question) {
      this.ts_personal_question = ts_personal_question;
    }

    public class TsPersonalQuestionBean {

      private String id;
      private String user_id;
      private String testid;
      private String savereason;
      private String savetime;
      private String type;
      /**
       * SaveUnit, MainType, SaveGrade and PracticeType begin with capitals while the other fields
       * do not. Because the field names decide the matching keys, changing their case changes the
       * mapping.
       */
      private String SaveUnit;
      private String MainType;
      private String SaveGrade;
      private String PracticeType;
      private String temp2;
      private String temp3;

      public String getId() {
        return id;
      }

      public String getMainType() {
        return MainType;
      }

      public String getPracticeType() {
        return PracticeType;
      }

      public String getSaveGrade() {
        return SaveGrade;
      }

      public String getSaveUnit() {
        return SaveUnit;
      }

      public String getSavereason() {
        return savereason;
      }

      public String getSavetime() {
        return savetime;
      }

      public String getTemp2() {
        return temp2;
      }

      public String getTemp3() {
        return temp3;
      }

      public String getTestid() {
        return testid;
      }

      public String getType() {
        return type;
      }

      public String getUser_id() {
        return user_id;
      }

      public void setId(String id) {
        this.id = id;
      }

      /**
       * The setter parameters share their fields' names, so this. is required; without it the
       * assignment would only write each parameter back to itself.
       */
      public void setMainType(String MainType) {
        this.MainType = MainType;
      }

      public void setPracticeType(String PracticeType) {
        this.PracticeType = PracticeType;
      }

      public void setSaveGrade(String SaveGrade) {
        this.SaveGrade = SaveGrade;
      }

      public void setSaveUnit(String SaveUnit) {
        this.SaveUnit = SaveUnit;
      }

      public void setSavereason(String savereason) {
        this.savereason = savereason;
      }

      public void setSavetime(String savetime) {
        this.savetime = savetime;
      }

      public void setTemp2(String temp2) {
        this.temp2 = temp2;
      }

      public void setTemp3(String temp3) {
        this.temp3 = temp3;
      }

      public void setTestid(String testid) {
        this.testid = testid;
      }

      public void setType(String type) {
        this.type = type;
      }

      public void setUser_id(String user_id) {
        this.user_id = user_id;
      }
    }
  }
}
