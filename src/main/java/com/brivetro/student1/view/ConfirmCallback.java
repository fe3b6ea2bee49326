/*
 * Handles acceptance of the mismatch dialog shown by MatchCheckObserver. It sends the same
 * default-book change request as the observer's direct path, reading the popup's context,
 * preferences and listener through owner.owner, and then reports the switch. It does not dismiss
 * the popup, because the observer dismissed it before showing the dialog.
 */
package com.brivetro.student1.view;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.StuHttpManager;

class ConfirmCallback implements ActionCallback {
    final MatchCheckObserver owner;

    ConfirmCallback(MatchCheckObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        new StuHttpManager(owner.owner.context).changeDefaultBook(String.valueOf(MyApplication.getUserId()),
                owner.owner.preferences.getString3("versionId"), String.valueOf(owner.gradeId),
                owner.unitId, MyApplication.getInstance().getVersionAliasId(), null);
        if (owner.owner.switchListener != null) {
            owner.owner.switchListener.onSwitch(owner.gradeId, owner.unitId, owner.windowType, owner.divideType);
        }
    }
}
