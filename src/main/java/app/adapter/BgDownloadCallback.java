/*
 * Runs the background step of the single-page chain. Once the background file arrives with
 * content, it starts the overlay download into the prepared file and hands the background file on
 * for merging.
 */
package app.adapter;

import android.util.Log;

import com.brivetro.student1.utils.DocumentDownloader;

import java.io.File;

class BgDownloadCallback implements DocumentDownloader.DownloadCallback {
    final AnswerRecordObserver observer;
    final File imgFile;
    final String imgUrl;

    BgDownloadCallback(AnswerRecordObserver observer, String imgUrl, File imgFile) {
        this.observer = observer;
        this.imgUrl = imgUrl;
        this.imgFile = imgFile;
    }

    @Override
    public void onSuccess(File bgFile) {
        Log.d("HomeworkPracticeDetailA", "zhibiPic:onSuccess:bg " + bgFile.getAbsolutePath() + bgFile.exists() + bgFile.length());
        // A missing or empty background file ends the chain here, so no page bitmap is stored.
        if (bgFile.exists() && bgFile.length() > 0) {
            observer.adapter.downloader.download(imgUrl, imgFile.getAbsolutePath(), new ImgDownloadCallback(this, bgFile));
        }
    }

    @Override
    public void onError(String error) {
        Log.d("HomeworkPracticeDetailA", "zhibiPic2:onError: " + error);
    }
}
