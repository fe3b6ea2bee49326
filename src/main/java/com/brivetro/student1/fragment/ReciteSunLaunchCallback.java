/*
 * Opens the recite practice screen in its sun mode once record-audio permission is granted. Unlike
 * the repeat variant, it passes wordOrders and no phonetic flag. onProceed and cancel do nothing.
 */
package com.brivetro.student1.fragment;

import android.content.Intent;

import com.brivetro.student1.activity.Recite_Practice_2_Activity;
import com.brivetro.student1.utils.PermissionUtils;

import java.io.Serializable;
import java.util.ArrayList;

class ReciteSunLaunchCallback implements PermissionUtils.PermissionCallback {
    final HomeworkLaunchAction action;

    ReciteSunLaunchCallback(HomeworkLaunchAction action) {
        this.action = action;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(action.fragment.activity, Recite_Practice_2_Activity.class);
        intent.putExtra("workId", action.homeworkId);
        intent.putExtra("activity", "sun");
        intent.putExtra("isVipHw", action.isVipHw);
        intent.putExtra("isSubmit", action.isSubmit);
        intent.putExtra("isEnd", action.isEnd);
        intent.putExtra("ScoreLinePer", action.fragment.getScoreLine(action.config));
        intent.putStringArrayListExtra("testIds", (ArrayList<String>) action.testIds);
        // wordOrders is the empty ArrayList built by launchTestWithTests, so the screen receives
        // no order entries.
        intent.putStringArrayListExtra("wordOrders", (ArrayList<String>) action.wordOrders);
        intent.putExtra("PracticeTestsBeanWordData", (Serializable) action.testsBean.getInfo().getTests().getWordData());
        action.fragment.activity.startActivity(intent);
    }

    @Override
    public void onProceed() {
    }

    @Override
    public void cancel() {
    }
}
