/*
 * No-argument callback that ScoreResultPopup runs after its popup has been dismissed.
 */
package com.brivetro.student1.view;

public interface ScoreResultDismissCallback {
    public void onDismiss();
}
