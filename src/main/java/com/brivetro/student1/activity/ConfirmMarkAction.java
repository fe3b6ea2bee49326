/*
 * Runs when the user confirms the apply dialog. It reaches the history activity through
 * ReadMarkCallback and RecordItemListener and submits the row's record id with "1", handing the
 * reply to SubmitResultCallback.
 */
package com.brivetro.student1.activity;

import com.brivetro.student1.utils.CompositionDialogHelper;

class ConfirmMarkAction implements CompositionDialogHelper.AiAnalysisCallback {

    final ReadMarkCallback readCallback;

    ConfirmMarkAction(ReadMarkCallback parent) {

        this.readCallback = parent;
    }

    @Override
    public void onConfirm() {
        readCallback.listener.activity.mohuApi.submitSelfApply(
                readCallback.listener.records.get(readCallback.position).getId(),
                "1", new SubmitResultCallback(ConfirmMarkAction.this)
        );
    }
}
