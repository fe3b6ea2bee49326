/*
 * Finishes one page of a multi-page record. It merges the page's background and overlay, stores
 * the bitmap under its page index in pageBitmaps, and puts page 0 into the row's image view.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.util.Log;

import com.brivetro.student1.entity.ZwBitmapBean;
import com.brivetro.student1.utils.DocumentDownloader;

import java.io.File;

class MultiImgDownloadCallback implements DocumentDownloader.DownloadCallback {
    private final MultiBgDownloadCallback parent;
    private final File bgFile;

    MultiImgDownloadCallback(MultiBgDownloadCallback parent, File bgFile) {
        this.parent = parent;
        this.bgFile = bgFile;
    }

    @Override
    public void onSuccess(File imgFile) {
        Log.d("HomeworkPracticeDetailA", "zhibiPic:onSuccess:img " + imgFile.getAbsolutePath() + imgFile.exists());
        if (imgFile.exists()) {
            Bitmap bgBitmap = parent.observer.adapter.loadBitmap(bgFile.getAbsolutePath());
            Bitmap imgBitmap = parent.observer.adapter.loadBitmap(imgFile.getAbsolutePath());
            Bitmap bitmap = parent.observer.adapter.mergeBitmaps(bgBitmap, imgBitmap);
            // Only page 0 goes on screen, which matches the 1/N label set when the record arrived.
            if (parent.index==0){
                parent.observer.imageView.setImageBitmap(bitmap);
            }
            parent.observer.adapter.pageBitmaps.put(parent.index, bitmap);
            // The page with the last index publishes the map, whatever order the downloads finish
            // in. With three pages, index 2 calls setZwBitmap even if index 1 is still pending.
            if (parent.index == parent.answerImgUrls.size() - 1) {
                parent.observer.adapter.setZwBitmap(new ZwBitmapBean(parent.observer.position, parent.observer.adapter.pageBitmaps));
            }
        }

    }

    @Override
    public void onError(String error) {
        Log.d("HomeworkPracticeDetailA", "zhibiPic1:onError: " + error);
    }
}
