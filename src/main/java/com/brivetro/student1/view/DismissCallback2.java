package com.brivetro.student1.view;

/**
 * No-argument listener that ScoreResultPopup calls after its popup is dismissed.
 */
public interface DismissCallback2 {
    public void onDismiss();
}
