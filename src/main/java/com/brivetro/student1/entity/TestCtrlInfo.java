/*
 * Plain mutable holder of seven values, with no JSON annotations and no Serializable marker. The
 * ints actType, itemOrder, mp3Type, qsIndex and watTime start at 0, and hint and mp3Path start at
 * null, until the setters run.
 */
package com.brivetro.student1.entity;

public class TestCtrlInfo {

  /**
   * TestCtrlInfos stores actType and watTime as Strings, so moving values between the two classes
   * needs Integer.parseInt and String.valueOf.
   */
  private int actType;
  private String hint;
  private int itemOrder;
  private String mp3Path;
  private int mp3Type;
  private int qsIndex;
  private int watTime;

  public int getActType() {
    return actType;
  }

  public String getHint() {
    return hint;
  }

  public int getItemOrder() {
    return itemOrder;
  }

  public String getMp3Path() {
    return mp3Path;
  }

  public int getMp3Type() {
    return mp3Type;
  }

  public int getQsIndex() {
    return qsIndex;
  }

  public int getWatTime() {
    return watTime;
  }

  public void setActType(int actType) {
    this.actType = actType;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setItemOrder(int itemOrder) {
    this.itemOrder = itemOrder;
  }

  public void setMp3Path(String mp3Path) {
    this.mp3Path = mp3Path;
  }

  public void setMp3Type(int mp3Type) {
    this.mp3Type = mp3Type;
  }

  public void setQsIndex(int qsIndex) {
    this.qsIndex = qsIndex;
  }

  public void setWatTime(int watTime) {
    this.watTime = watTime;
  }
}
