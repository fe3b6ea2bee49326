/*
 * Handles the Allow button of the permission popup built by HomeFragment. It closes that popup,
 * queues a waiting popup with the same message on the UI thread, then requests the listed
 * permissions with request code 0.
 */
package com.brivetro.student1.fragment;

import android.view.View;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;

class PermissionClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final PopupWindow popupWindow;
    final String finalMessage;
    final String[] strings;

    PermissionClickListener(HomeFragment homeFragment, PopupWindow popupWindow, String finalMessage, String[] strings) {
        this.fragment = homeFragment;
        this.popupWindow = popupWindow;
        this.finalMessage = finalMessage;
        this.strings = strings;
    }

    @Override
    public void onClick(View v) {

        popupWindow.dismiss();
        fragment.getActivity().runOnUiThread(new ShowPopupRunnable(this));
        //申请权限
        ActivityCompat.requestPermissions(fragment.getActivity(), strings, 0);

    }
}
