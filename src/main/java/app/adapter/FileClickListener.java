/*
 * On a tap, requests the phone-state permission from the hosting activity; FilePermissionCallback
 * opens the file once it is granted.
 */
package app.adapter;

import android.view.View;

import com.brivetro.student1.activity.ActivityManager;

class FileClickListener implements View.OnClickListener {
    final String fileUrl;
    final String fileName;
    final CoursewareAdapter adapter;

    FileClickListener(CoursewareAdapter adapter,String fileUrl,String fileName) {
        this.adapter = adapter;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to ActivityManager, so the list must live inside such an
        // activity.
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        ((ActivityManager) adapter.context).checkPermission(permissions,"2", new FilePermissionCallback(this));

    }
}
