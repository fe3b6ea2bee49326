/*
 * Handles the rationale popup's confirm button. It closes the popup, shows the explanation as a
 * tip unless flag is "5", and then asks the system for the stored permissions with request code 0.
 */
package com.brivetro.student1.utils.permission;

import android.view.View;

import androidx.core.app.ActivityCompat;

class RetryClickListener implements View.OnClickListener {

    final PermissionHelper helper;
    final String flag;
    final String message;
    final String[] permissions;

    RetryClickListener(PermissionHelper helper, String flag, String message,
                       String[] permissions) {
        this.helper = helper;
        this.flag = flag;
        this.message = message;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View v) {
        helper.popup.dismiss();
        // flag "5" requests without showing the tip popup
        if (!flag.equals("5")) {
            helper.activity.runOnUiThread(new TipRunnable(this));
        }
        ActivityCompat.requestPermissions(helper.activity, permissions, 0);
    }
}
