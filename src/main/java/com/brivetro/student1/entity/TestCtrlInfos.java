/*
 * Serializable holder of actType and watTime as Strings, the same names TestCtrlInfo stores as
 * ints; both start null.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

public class TestCtrlInfos implements Serializable {

  private String actType;
  private String watTime;

  public String getActType() {
    return actType;
  }

  public String getWatTime() {
    return watTime;
  }

  public void setActType(String actType) {
    this.actType = actType;
  }

  public void setWatTime(String watTime) {
    this.watTime = watTime;
  }
}
