/*
 * Receives the test-record reply for one adapter row and starts downloading its answer pages. Each
 * page is a chain: fetch the background image, then from its callback fetch the overlay image,
 * then merge both into a bitmap stored in the adapter's shared pageBitmaps map. Records with one
 * page use the single-page callbacks. Records with more pages use the multi-page ones, which carry
 * the page index so pages may finish in any order.
 */
package app.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.entity.TestsRecordBean;
import com.brivetro.student1.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Holds the row's views, position and formatter so the callbacks can reach them through their
 * observer field.
 */
class AnswerRecordObserver extends BaseObserver<TestsRecordBean> {
    final TextView pageText;
    final int position;
    final SimpleDateFormat sdf;
    final ImageView imageView;
    final HomeworkPracticeAdapter adapter;

    AnswerRecordObserver(HomeworkPracticeAdapter adapter, TextView pageText, SimpleDateFormat sdf, ImageView imageView, int position) {
        this.adapter = adapter;
        this.pageText = pageText;
        this.sdf = sdf;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    protected void onSuccess(TestsRecordBean bean) {
        Log.d("HomeworkPracticeDetailA", "zhibiPic:onSuccess:testBean " + bean);
        List<TestsRecordBean.TsTestRecord> tsTestRecord = bean.getTsTestRecord();
        // Only the first test record is read. An empty list leaves the row untouched.
        if (tsTestRecord.size() > 0) {
            List<TestsRecordBean.TsTestRecord.AnswerImgUrl> answerImgUrls = tsTestRecord.get(0).getAnswerImgUrl();
            // The label starts at page 1 of the URL count: three URLs give 1/3, and no URLs give
            // 1/0.
            pageText.setText("第1/" + answerImgUrls.size() + "页");
            if (answerImgUrls.size() > 0 && answerImgUrls.size() == 1) {
                TestsRecordBean.TsTestRecord.AnswerImgUrl answerImgUrl = answerImgUrls.get(0);
                String bgUrl = answerImgUrl.getBgUrl();
                String imgUrl = answerImgUrl.getImgUrl();
                String time = sdf.format(System.currentTimeMillis());
                File bgFile = FileUtils.createFileInDir(adapter.imageDir, time + "bg.png");
                File imgFile = FileUtils.createFileInDir(adapter.imageDir, time + "img.png");
                adapter.downloader.download(bgUrl, bgFile.getAbsolutePath(), new BgDownloadCallback(this, imgUrl, imgFile));
            } else if (answerImgUrls.size() > 1) {
                for (int i = 0; i < answerImgUrls.size(); i++) {
                    TestsRecordBean.TsTestRecord.AnswerImgUrl answerImgUrl = answerImgUrls.get(i);
                    String bgUrl = answerImgUrl.getBgUrl();
                    String imgUrl = answerImgUrl.getImgUrl();
                    String time = sdf.format(System.currentTimeMillis());
                    // The index keeps file names apart, since the timestamp only changes once a
                    // second. Page 2 gets <time>_2_bg.png and <time>_2_img.png.
                    File bgFile = FileUtils.createFileInDir(adapter.imageDir, time + "_" + i + "_bg.png");
                    File imgFile = FileUtils.createFileInDir(adapter.imageDir, time + "_" + i + "_img.png");
                    adapter.downloader.download(bgUrl, bgFile.getAbsolutePath(), new MultiBgDownloadCallback(this, imgUrl, imgFile, i, answerImgUrls));
                }
            }
        }

    }

    @Override
    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    protected void onFailure(String error) {
        Log.d("ts", "zhibiPic:onFailure: " + error);
    }
}
