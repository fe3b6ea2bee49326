/*
 * Runs the last step of the single-page chain. Once the overlay file has content, it decodes the
 * overlay and the saved background and merges them. It stores the result in pageBitmaps, shows it
 * in the row's image view, and passes the row position with the page map to setZwBitmap.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.util.Log;

import com.brivetro.student1.entity.ZwBitmapBean;
import com.brivetro.student1.utils.DocumentDownloader;

import java.io.File;

class ImgDownloadCallback implements DocumentDownloader.DownloadCallback {
    private final BgDownloadCallback parent;
    private final File bgFile;

    ImgDownloadCallback(BgDownloadCallback parent, File bgFile) {
        this.parent = parent;
        this.bgFile = bgFile;
    }

    @Override
    public void onSuccess(File imgFile) {
        Log.d("HomeworkPracticeDetailA", "zhibiPic:onSuccess:img " + imgFile.getAbsolutePath() + imgFile.exists() + imgFile.length());
        if (imgFile.exists() && imgFile.length() > 0) {
            Bitmap bgBitmap = parent.observer.adapter.loadBitmap(bgFile.getAbsolutePath());
            Bitmap imgBitmap = parent.observer.adapter.loadBitmap(imgFile.getAbsolutePath());
            Bitmap bitmap = parent.observer.adapter.mergeBitmaps(bgBitmap, imgBitmap);
            // The key is always 0 because this chain only runs for records with exactly one page.
            parent.observer.adapter.pageBitmaps.put(0, bitmap);
            parent.observer.imageView.setImageBitmap(bitmap);
            parent.observer.adapter.setZwBitmap(new ZwBitmapBean(parent.observer.position, parent.observer.adapter.pageBitmaps));
        }
    }

    @Override
    public void onError(String error) {
        Log.d("HomeworkPracticeDetailA", "zhibiPic1:onError: " + error);
    }
}
