/*
 * Runs on the UI thread to show HomeFragment's waiting popup with the message held by the given
 * PermissionClickListener.
 */
package com.brivetro.student1.fragment;

class ShowPopupRunnable implements Runnable {
    final PermissionClickListener listener;

    ShowPopupRunnable(PermissionClickListener permissionClickListener) {
        this.listener = permissionClickListener;
    }

    @Override
    public void run() {
        listener.fragment.showPopupMessage(listener.finalMessage);
    }
}
