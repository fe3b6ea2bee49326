/*
 * Receives the composition status of a type-8 attempt opened through StartCallback and opens the
 * result screen with it. All attempt and homework data is read straight from the detail activity
 * that StartCallback holds. In Zhibi mode it uses the Zhibi result screen and passes the adapter's
 * stored bitmaps and the attempt bean only when those bitmaps belong to the same attempt index;
 * otherwise both are null. Outside Zhibi mode it opens the regular result screen and passes the
 * practice count. A load error is shown as a toast and opens nothing.
 */
package com.brivetro.student1.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.utils.CompositionRepository;

import java.util.ArrayList;
import java.util.List;

class ResultCallback implements CompositionRepository.CompositionStatusCallback {

    /**
     * Supplies the activity, the attempt index and the tests bean. The two flags are the values
     * StartCallback derived from the activity's status and the submit status.
     */
    final StartCallback  startCallback;
    final boolean isStatusFour;
    final boolean isSubmitted;


    /**
     * Stores the flags computed when the download finished, so the status answer uses those values
     * and not later ones.
     */
    ResultCallback(StartCallback startCallback, boolean isStatusFour, boolean isSubmitted) {
        this.startCallback = startCallback;
        this.isStatusFour  = isStatusFour;
        this.isSubmitted  = isSubmitted;
    }

    @Override
    public void onStatusLoaded(CompositionStatusBean statusBean) {
        // Composition results are always opened as non-speaking attempts.
        startCallback.detailActivity.isSpeakingTest = false;
        if(startCallback.detailActivity.isZhibi){
            List<Bitmap> bitmaps = new ArrayList<>();
            if (startCallback.detailActivity.homeworkPracticeAdapter != null && startCallback.detailActivity.homeworkPracticeAdapter.getZwBitmap() != null ) {
                int pindexp = startCallback.detailActivity.homeworkPracticeAdapter.getZwBitmap().getIndex();
                // Bitmaps are attached only when they were captured for the attempt being opened.
                if(pindexp == startCallback.index) {
                    // Collected in the iteration order of the bitmap map's key set.
                    for (Integer i : startCallback.detailActivity.homeworkPracticeAdapter.getZwBitmap().getBitmaps().keySet()) {
                        bitmaps.add(startCallback.detailActivity.homeworkPracticeAdapter.getZwBitmap().getBitmaps().get(i));
                    }
                    // Each launch parses the homework score and the attempt score as floats, so a
                    // non-numeric value throws NumberFormatException before the screen opens.
                    ResultActivity.startActivityForHwForRecordForZhibi(startCallback.detailActivity, startCallback.detailActivity.workId, startCallback.detailActivity.isSpeakingTest, startCallback.detailActivity.isVipHw, startCallback.detailActivity.isCloudHw, startCallback.detailActivity.homeworkDetails.get(startCallback.index).getPrid() + "", "", statusBean,
                            startCallback.detailActivity.hwModel, startCallback.detailActivity.canPracticeTimes, startCallback.detailActivity.isScoreDisplay, startCallback.detailActivity.limitMinutes, startCallback.practiceTestsBean, isStatusFour, isSubmitted,
                            startCallback.detailActivity.homeworkTitle, startCallback.detailActivity.unitIds, Float.parseFloat(startCallback.detailActivity.score), startCallback.detailActivity.config,Float.parseFloat(startCallback.detailActivity.homeworkDetails.get(startCallback.index).getScore()),
                            startCallback.detailActivity.homeworkDetails.get(startCallback.index).getDuration_time(),startCallback.detailActivity.isSelfCorrect, startCallback.detailActivity.compositionCompleted, bitmaps,startCallback.detailActivity.homeworkDetails.get(startCallback.index));
                }else {
                    ResultActivity.startActivityForHwForRecordForZhibi(startCallback.detailActivity, startCallback.detailActivity.workId, startCallback.detailActivity.isSpeakingTest, startCallback.detailActivity.isVipHw, startCallback.detailActivity.isCloudHw, startCallback.detailActivity.homeworkDetails.get(startCallback.index).getPrid() + "", "", statusBean,
                            startCallback.detailActivity.hwModel, startCallback.detailActivity.canPracticeTimes, startCallback.detailActivity.isScoreDisplay, startCallback.detailActivity.limitMinutes, startCallback.practiceTestsBean, isStatusFour, isSubmitted,
                            startCallback.detailActivity.homeworkTitle, startCallback.detailActivity.unitIds, Float.parseFloat(startCallback.detailActivity.score), startCallback.detailActivity.config,Float.parseFloat(startCallback.detailActivity.homeworkDetails.get(startCallback.index).getScore()),
                            startCallback.detailActivity.homeworkDetails.get(startCallback.index).getDuration_time(),startCallback.detailActivity.isSelfCorrect, startCallback.detailActivity.compositionCompleted, null,null);
                }
            }else {
                ResultActivity.startActivityForHwForRecordForZhibi(startCallback.detailActivity, startCallback.detailActivity.workId, startCallback.detailActivity.isSpeakingTest, startCallback.detailActivity.isVipHw, startCallback.detailActivity.isCloudHw, startCallback.detailActivity.homeworkDetails.get(startCallback.index).getPrid() + "", "", statusBean,
                        startCallback.detailActivity.hwModel, startCallback.detailActivity.canPracticeTimes, startCallback.detailActivity.isScoreDisplay, startCallback.detailActivity.limitMinutes, startCallback.practiceTestsBean, isStatusFour, isSubmitted,
                        startCallback.detailActivity.homeworkTitle, startCallback.detailActivity.unitIds, Float.parseFloat(startCallback.detailActivity.score), startCallback.detailActivity.config,Float.parseFloat(startCallback.detailActivity.homeworkDetails.get(startCallback.index).getScore()),
                        startCallback.detailActivity.homeworkDetails.get(startCallback.index).getDuration_time(),startCallback.detailActivity.isSelfCorrect, startCallback.detailActivity.compositionCompleted, null,null );
            }
        }else {
            // Outside Zhibi mode no bitmaps are passed, but the activity's practice count is.
            ResultActivity.startActivityForHwForRecord(startCallback.detailActivity, startCallback.detailActivity.workId, startCallback.detailActivity.isSpeakingTest, startCallback.detailActivity.isVipHw, startCallback.detailActivity.isCloudHw, startCallback.detailActivity.homeworkDetails.get(startCallback.index).getPrid() + "", "", statusBean,
                    startCallback.detailActivity.hwModel, startCallback.detailActivity.canPracticeTimes, startCallback.detailActivity.isScoreDisplay, startCallback.detailActivity.limitMinutes, startCallback.practiceTestsBean,isStatusFour, isSubmitted,
                    startCallback.detailActivity.homeworkTitle, startCallback.detailActivity.unitIds, Float.parseFloat(startCallback.detailActivity.score), startCallback.detailActivity.config,Float.parseFloat(startCallback.detailActivity.homeworkDetails.get(startCallback.index).getScore()),
                    startCallback.detailActivity.homeworkDetails.get(startCallback.index).getDuration_time(),startCallback.detailActivity.isSelfCorrect, startCallback.detailActivity.compositionCompleted, startCallback.detailActivity.practiceTimes);
        }
    }

    /**
     * Only reports the error; no result screen is opened.
     */
    @Override
    public void onError(String error) {
        Toast.makeText(startCallback.detailActivity, error, Toast.LENGTH_SHORT).show();
    }
}
