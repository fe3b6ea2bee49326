/*
 * Handles the answer to submitWeiKeHomework. A failure shows its message as a toast, and success
 * opens the micro-lecture learning screen with the returned bean and the values held by
 * HomeworkLaunchAction.
 */
package com.brivetro.student1.fragment;

import android.widget.Toast;

import com.brivetro.student1.activity.MicroHomeWorkLearnActivity;
import com.brivetro.student1.entity.WeiKeHomeworkBean;
import com.brivetro.student1.utils.StuHttpManager;

class WeiKeLaunchCallback implements StuHttpManager.WeiKeHomeworkCallback {
    final HomeworkLaunchAction action;
    /**
     * Submit status read from the list when the request was sent, passed alongside the action's
     * own isSubmit.
     */
    final boolean submitted;

    WeiKeLaunchCallback(HomeworkLaunchAction action, boolean submitted) {
        this.action = action;
        this.submitted = submitted;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Toast.makeText(action.fragment.activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(WeiKeHomeworkBean weiKeHomeworkBean) {
        MicroHomeWorkLearnActivity.startMicroHomework(action.fragment.activity, action.homeworkId, submitted,
                weiKeHomeworkBean, action.isVipHw, action.limitMinutes, action.scoreDisplayed,
                action.practiceMinutes, action.testsBean, action.isEnd, action.isSubmit,
                action.title, action.unitIds, action.config);
    }
}
