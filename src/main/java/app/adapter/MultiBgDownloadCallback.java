/*
 * Runs the background step for one page of a record with several pages. Once the background file
 * exists, it starts that page's overlay download and passes itself on, so the next step can read
 * the page index and the full URL list.
 */
package app.adapter;

import android.util.Log;

import com.brivetro.student1.utils.DocumentDownloader;

import java.io.File;
import java.util.List;

class MultiBgDownloadCallback implements DocumentDownloader.DownloadCallback {
    final AnswerRecordObserver observer;
    final File imgFile;
    final String imgUrl;
    final int index;
    final List answerImgUrls;

    MultiBgDownloadCallback(AnswerRecordObserver observer, String imgUrl, File imgFile, int index, List answerImgUrls) {
        this.observer = observer;
        this.imgUrl = imgUrl;
        this.imgFile = imgFile;
        this.index = index;
        this.answerImgUrls = answerImgUrls;

    }

    @Override
    public void onSuccess(File bgFile) {
        Log.d("HomeworkPracticeDetailA", "zhibiPic:onSuccess:bg " + bgFile.getAbsolutePath() + bgFile.exists());
        // Only existence is checked here, so a zero-length background file still goes on to
        // decoding and merging.
        if (bgFile.exists()) {
            observer.adapter.downloader.download(imgUrl, imgFile.getAbsolutePath(), new MultiImgDownloadCallback(this, bgFile));
        }
    }

    @Override
    public void onError(String error) {
        Log.d("HomeworkPracticeDetailA", "zhibiPic2:onError: " + error);
    }
}
