/*
 * Receives the reply to the first apply request for one row. On success it ignores the returned
 * string and shows the confirmation dialog, whose confirm action is a ConfirmMarkAction. On error
 * it shows a toast. It keeps the row position for later steps.
 */
package com.brivetro.student1.activity;

import android.widget.Toast;

import com.brivetro.student1.utils.CompositionRepository;

class ReadMarkCallback implements CompositionRepository.StringResultCallback {

    final RecordItemListener listener;
    final int position;

    ReadMarkCallback(RecordItemListener parent, int pos) {
        this.listener = parent;
        this.position = pos;
    }

    @Override
    public void onResult(String serverTime) {
        listener.activity.dialogs.showAiApplyConfirm(new ConfirmMarkAction(ReadMarkCallback.this));
    }

    @Override
    public void onError(String errMessage) {
        Toast.makeText(listener.activity, errMessage, Toast.LENGTH_SHORT).show();
    }
}
