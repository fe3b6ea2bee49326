/*
 * Receives the micro-lecture homework response for a type "50" practice and opens
 * MicroHomeWorkLearnActivity with the launch values held by the PracticeStartListener that created
 * it; a failure shows the error as a toast.
 */
package com.brivetro.student1.fragment;

import android.widget.Toast;

import com.brivetro.student1.activity.MicroHomeWorkLearnActivity;
import com.brivetro.student1.entity.WeiKeHomeworkBean;
import com.brivetro.student1.utils.StuHttpManager;

class MicroLectureLaunchCallback implements StuHttpManager.WeiKeHomeworkCallback {
    final PracticeStartListener launcher;
    /**
     * Submit status computed when the request was sent, passed alongside launcher.submitted.
     */
    final boolean submitted;

    MicroLectureLaunchCallback(PracticeStartListener launcher, boolean isSubmit) {
        this.launcher = launcher;
        this.submitted = isSubmit;
    }

    @Override
    public void onSuccess(WeiKeHomeworkBean bean) {
        MicroHomeWorkLearnActivity.startMicroHomework(launcher.fragment.mainActivity,
                launcher.workId, submitted, bean, launcher.isVipHw,
                launcher.practiceTimesLimit, launcher.scoreDisplayed, launcher.practiceMinutes,
                launcher.testsBean, launcher.ended, launcher.submitted,
                launcher.title, launcher.unitIds, launcher.config);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        Toast.makeText(launcher.fragment.mainActivity, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
