/*
 * No-argument click callback that ScoreResultPopup runs when either of its buttons is tapped.
 */
package com.brivetro.student1.view;

public interface ActionClickCallback {
    void onClick();
}
