/*
 * Handles a tap on a course-material button by choosing a preview path from the URL's extension.
 * An extension outside the adapter's allowed list opens DoublePreviewOrPlayActivity directly. A
 * listed one first asks the hosting activity, which must be an ActivityManager, for the
 * phone-state permission, then previews through PermissionCallback once the permission is granted.
 */
package app.adapter;

import android.view.View;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.DoublePreviewOrPlayActivity;

import java.util.Collections;

class MaterialClickListener implements View.OnClickListener {
    final CourseMaterialAdapter adapter;
    final String url;
    final String name;

    MaterialClickListener(CourseMaterialAdapter adapter, String url, String name) {
        this.adapter = adapter;
        this.url = url;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        String extension = adapter.getFileExtension(this.url);
        Collections.addAll(adapter.allowedExtensions, CourseMaterialAdapter.SUPPORTED_EXTENSIONS);
        // 扩展名不含点，白名单中的格式带点
        if (!adapter.allowedExtensions.contains("." + extension)) {
            DoublePreviewOrPlayActivity.startPreview(adapter.context, url, name);
        } else {
            ((ActivityManager) adapter.context).checkPermission(new String[] {android.Manifest.permission.READ_PHONE_STATE} , "2", new PermissionCallback(this));
        }
    }
}
