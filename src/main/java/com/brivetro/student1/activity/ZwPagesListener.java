/*
 * Takes the page list from the cloud config fetcher, downloads the first page's image into the
 * activity's "pen/" image folder and hands the result to ZwPageDownloadCallback. Only the first
 * entry is used. A null or empty list, or a fetch error, only logs, so initCanvas is not reached
 * from here.
 */
package com.brivetro.student1.activity;

import android.util.Log;
import android.widget.LinearLayout;

import com.brivetro.student1.entity.ZwPagesBean;
import com.brivetro.student1.utils.CloudConfigFetcher;
import com.brivetro.student1.utils.DocumentDownloader;
import com.brivetro.student1.utils.FileUtils;

import java.io.File;
import java.util.List;

/**
 * ZW Pages 回调
 */
class ZwPagesListener implements CloudConfigFetcher.ZwPagesCallback {

    final TestActivity activity;
    final LinearLayout layout;

    ZwPagesListener(TestActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onZwPagesLoaded(ZwPagesBean result) {
        List<ZwPagesBean.Data> data = result.getData();
        if (data != null && data.size() > 0) {
            // The URL is a fixed static image base plus the page's img name; the same name is used
            // for the local file, so each page image gets its own file.
            String url = "http://static.studyhub.example/images/pen/page/" + data.get(0).getImg();
            File imageFile = FileUtils.createFileInDir(activity.imageDir + "pen/", data.get(0).getImg());
            Log.d("TestActivity", "getZWPages:onSuccess: " + imageFile.getAbsolutePath());
            new DocumentDownloader(activity).download(url, imageFile.getAbsolutePath(),
                    new ZwPageDownloadCallback(this));
        }
    }

    @Override
    public void onError(String msg) {
        Log.d("TestActivity", "getZWPages: " + msg);
    }
}
