/*
 * Final step of the apply chain. On success it toasts the server message, sets the row's
 * composition1 to "2" in the shared records list and, when the adapter exists, calls
 * notifyDataSetChanged. On error it only shows a toast.
 */
package com.brivetro.student1.activity;

import android.widget.Toast;

import com.brivetro.student1.utils.SelfCompositionApi;

class SubmitResultCallback implements SelfCompositionApi.SubmitSelfApplyCallback {

    final ConfirmMarkAction confirmAction;

    SubmitResultCallback(ConfirmMarkAction parent) {

        this.confirmAction = parent;
    }

    @Override
    public void onSuccess(String message) {
        Toast.makeText(confirmAction.readCallback.listener.activity, message, Toast.LENGTH_SHORT).show();
        // The change is made only to the in-memory list, so the row redraws without a new request.
        confirmAction.readCallback.listener.records.get(confirmAction.readCallback.position).setComposition1("2");
        if (confirmAction.readCallback.listener.activity.listAdapter != null) {
            confirmAction.readCallback.listener.activity.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errMessage) {
        Toast.makeText(confirmAction.readCallback.listener.activity, errMessage, Toast.LENGTH_SHORT).show();
    }
}
