/*
 * Runs when an attempt's practice resources finish downloading and opens the matching result
 * screen, unless ActivityManager.isActive is true. Type 8 first loads the attempt's composition
 * status and continues in ResultCallback. Other types open the regular result screen at once with
 * no status, and type 50 is marked as a speaking test.
 */
package com.brivetro.student1.activity;

import android.widget.Toast;

import com.brivetro.student1.entity.PracticeTestsBean;

import app.net.callback.SimpleCallback;

class StartCallback implements SimpleCallback {
    final  HomeworkPracticeDetailActivity detailActivity;
    final String submitStatus;
    final  int index ;
    final  PracticeTestsBean practiceTestsBean;


    StartCallback(HomeworkPracticeDetailActivity detailActivity, String submitStatus, int index,  PracticeTestsBean practiceTestsBean) {
        this.detailActivity = detailActivity;
        this.submitStatus = submitStatus;
        this.index = index;
        this.practiceTestsBean = practiceTestsBean;
    }


    @Override
    public void onComplete() {
         if (!ActivityManager.isActive) {
             // A status of "4" and a submit status of "1" become the two flags the result screens
             // take.
             final boolean isStatusFour= "4".equals(detailActivity.status);
             final boolean isSubmitted= "1".equals(submitStatus);
            if ("8".equals(detailActivity.practiceType)) {
                detailActivity.compositionRepository.loadCompositionStatus(detailActivity.homeworkDetails.get(index).getPrid(), new ResultCallback(this, isStatusFour, isSubmitted));
            }else {
                if ("50".equals(detailActivity.practiceType)) {
                    detailActivity.isSpeakingTest = true;
                } else {
                    detailActivity.isSpeakingTest = false;
                }
                // Both score strings are parsed as floats here, so a non-numeric score throws.
                ResultActivity.startActivityForHwForRecord(detailActivity, detailActivity.workId, detailActivity.isSpeakingTest, detailActivity.isVipHw, detailActivity.isCloudHw, detailActivity.homeworkDetails.get(index).getPrid() + "", "", null,
                        detailActivity.hwModel, detailActivity.canPracticeTimes, detailActivity.isScoreDisplay, detailActivity.limitMinutes, practiceTestsBean,
                        isStatusFour, isSubmitted, detailActivity.homeworkTitle, detailActivity.unitIds, Float.parseFloat(detailActivity.score),  detailActivity.config,Float.parseFloat(detailActivity.homeworkDetails.get(index).getScore()),
                        detailActivity.homeworkDetails.get(index).getDuration_time(),detailActivity.isSelfCorrect, detailActivity.compositionCompleted,detailActivity.practiceTimes);
            }
         }
    }

    /**
     * A failed download only shows its message.
     */
    @Override
    public void onFail(String msg) {
        Toast.makeText(detailActivity,msg, Toast.LENGTH_SHORT).show();
    }
}
