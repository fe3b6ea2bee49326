/*
 * Handles the result of the permission request made by FileClickListener. Only a grant leads
 * anywhere: it opens PreviewFileActivity with the stored URL and name. The other two outcomes are
 * just logged.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;

import com.brivetro.student1.activity.PreviewFileActivity;
import com.brivetro.student1.utils.PermissionUtils;

class FilePermissionCallback implements PermissionUtils.PermissionCallback {

    final FileClickListener listener;

    FilePermissionCallback(FileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProceed() {
        Log.e("msg", "goToSet");
    }

    @Override
    public void onGranted() {
        // The context is reached through the listener's adapter, so this callback keeps no state
        // of its own.
        Context context = listener.adapter.context;
        PreviewFileActivity.start(context,listener.fileUrl,listener.fileName);
    }

    @Override
    public void cancel() {
        Log.e("msg", "cancel");
    }
}
