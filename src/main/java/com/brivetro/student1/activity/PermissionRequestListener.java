/*
 * Allow-button handler for the permission popup: closes that popup, shows the guide popup with the
 * same message, then requests the permissions with code 0.
 */
package com.brivetro.student1.activity;

import android.view.View;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;

class PermissionRequestListener implements View.OnClickListener {

    final PrivacyActivity activity;
    final PopupWindow popup;
    final String message;
    final String[] permissions;

    PermissionRequestListener(PrivacyActivity activity, PopupWindow popup, String message, String[] permissions) {
        this.activity = activity;
        this.popup = popup;
        this.message = message;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // Clicks run on the UI thread, so the guide popup appears before the request.
        activity.runOnUiThread(new ShowPopupRunnable(PermissionRequestListener.this));
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }
}
