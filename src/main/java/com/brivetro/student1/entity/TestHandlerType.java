/*
 * Lists twelve constants, each with an int code; codes equal ordinal()+1 except DO_BACKGROUND (12)
 * and REQUEST_HAINAN (11).
 */
package com.brivetro.student1.entity;

public enum TestHandlerType {
  THE_LAST(1),
  THE_NEXT(2),
  THE_SMART(3),
  SUBMIT(4),
  JS_ERROR(5),
  SHOW_KEYBOARD_GENERAL(6),
  SHOW_KEYBOARD_BOOK(7),
  CLOSE_KEYBOARD(8),
  SET_BACKGROUND(9),
  STORE(10),
  DO_BACKGROUND(12),
  REQUEST_HAINAN(11);

  private int type;
  TestHandlerType(int type) {
    this.type = type;
  }
}
