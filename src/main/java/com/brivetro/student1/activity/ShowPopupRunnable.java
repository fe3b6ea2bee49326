/*
 * Shows the guide popup on the listener's activity with the listener's message when run.
 */
package com.brivetro.student1.activity;

class ShowPopupRunnable implements Runnable {
    final PermissionRequestListener listener;

    ShowPopupRunnable(PermissionRequestListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {
        listener.activity.showPopup(listener.message);
    }
}
