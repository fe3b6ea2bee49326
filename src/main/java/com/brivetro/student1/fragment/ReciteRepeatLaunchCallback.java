/*
 * Opens the recite practice screen in its repeat mode once record-audio permission is granted. It
 * takes the homework values from the HomeworkLaunchAction it holds, including a phonetic flag and
 * a score line parsed from configs. The empty onProceed and cancel leave the user on the list.
 */
package com.brivetro.student1.fragment;

import android.content.Intent;

import com.brivetro.student1.activity.Recite_Practice_2_Activity;
import com.brivetro.student1.utils.PermissionUtils;

import java.io.Serializable;
import java.util.ArrayList;

class ReciteRepeatLaunchCallback implements PermissionUtils.PermissionCallback {
    final HomeworkLaunchAction action;

    ReciteRepeatLaunchCallback(HomeworkLaunchAction action) {
        this.action = action;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(action.fragment.activity, Recite_Practice_2_Activity.class);
        intent.putExtra("workId", action.homeworkId);
        intent.putExtra("activity", "repeat");
        intent.putExtra("isVipHw", action.isVipHw);
        intent.putExtra("isSubmit", action.isSubmit);
        intent.putExtra("isEnd", action.isEnd);
        intent.putExtra("ScoreLinePer", action.fragment.getScoreLine(action.config));
        intent.putExtra("isPhonetic", action.fragment.isPhoneticConfig(action.fragment.homeworks.get(action.position).getConfig()));
        // The cast holds because the fragment builds testIds as an ArrayList; the word data must
        // be Serializable to travel in the intent.
        intent.putStringArrayListExtra("testIds", (ArrayList<String>) action.testIds);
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
