/*
 * Receives the permission result for a listed document. Only when it is granted does it open
 * PreviewFileActivity with the context, URL and name held by the MaterialClickListener; the other
 * two outcomes only log.
 */
package app.adapter;

import android.util.Log;

import com.brivetro.student1.activity.PreviewFileActivity;
import com.brivetro.student1.utils.PermissionUtils;

class PermissionCallback implements  PermissionUtils.PermissionCallback {
    final MaterialClickListener clickListener;

    PermissionCallback(MaterialClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onProceed() {
        Log.e("msg","goToSet");
    }

    @Override
    public void onGranted() {
        PreviewFileActivity.start(clickListener.adapter.context, clickListener.url, clickListener.name);
    }

    @Override
    public void cancel() {
        Log.e("msg","cancel");
    }
}
